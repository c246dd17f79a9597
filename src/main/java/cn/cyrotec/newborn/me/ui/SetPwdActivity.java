/*
 * A password-change form with three fields: old password, new password and the new password
 * repeated. Each text change checks all three lengths and enables the submit button only when
 * every field has more than 5 characters. Focus changes switch each field's icon. Submit strips
 * spaces and passes the three strings to SetPwdPresenter. The SetPwdView callback result() then
 * logs the user out to the login screen.
 */
package cn.cyrotec.newborn.me.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.me.presenter.SetPwdPresenter;
import cn.cyrotec.newborn.me.view.SetPwdView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class SetPwdActivity extends BaseActivity implements SetPwdView{
	
	/**标题**/
	@BindView(R.id.title_title_tv)
	CustomTextView titleTitleTv;
	
	@BindView(R.id.title_action_tv)
	CustomTextView titleActionTv;
	
	/**新密码图标**/
	@BindView(R.id.pwd_img)
	ImageView pwdImg;
	
	@BindView(R.id.jiu_pwd_img)
	ImageView jiupwdImg;
	
	@BindView(R.id.jiu_pwd_edit)
	CustomEdit jiupwdEdit;
	
	/**新密码**/
	@BindView(R.id.pwd_edit)
	CustomEdit pwdEdit;
	
	/**重复密码图标**/
	@BindView(R.id.pwd_again_img)
	ImageView pwdAgainImg;
	
	/**重复密码**/
	@BindView(R.id.pwd_again_edit)
	CustomEdit pwdAgainEdit;
	
	/**提交**/
	@BindView(R.id.submit_btn)
	ImageButton  submitBtn;
	
	/**
	 * These flags record whether each field's text was longer than 5 characters at its last
	 * change. Only the focus handlers read them, to choose an icon. Enabling submit reads the
	 * lengths directly instead.
	 */
	private boolean jiupwdFlag = false;
	private boolean pwdFlag = false;
	private boolean pwdAgainFlag = false;
	
	/**
	 * The presenter is created in initView, so it exists before any click can reach
	 * onRegisterEvent.
	 */
	private SetPwdPresenter mSetPwdPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd);
		ButterKnife.bind(this);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		initTitle();
		
		mSetPwdPresenter = new SetPwdPresenter(this, this);
		setSubmitBtnStyle(false);
	}
	
	/**
	 * 提交修改密码
	 */
	@OnClick(R.id.submit_btn)
	public void onRegisterEvent(){
		// replace removes every space, including inner ones. The length checks counted those
		// spaces, so "a b c " (6 characters) enables submit but sends "abc".
		String pwd = String.valueOf(pwdEdit.getText()).replace(" ", "");
		String pwd2 = String.valueOf(pwdAgainEdit.getText()).replace(" ", "");
		String jiupwd = String.valueOf(jiupwdEdit.getText()).replace(" ", "");
		// The presenter receives the arguments in the order old, new, repeat, which differs from
		// the order the local variables are read in.
		mSetPwdPresenter.setPwd(jiupwd, pwd, pwd2);
	}
	
	/**
	 * 验证旧密码
	 * @param s
	 */
	@OnTextChanged(R.id.jiu_pwd_edit)
	public void onjiuPwdTextChanged(CharSequence s){
		// For example, when the sixth character is typed the length becomes 6, which is greater
		// than 5, so the flag becomes true. Submit is enabled only if the other two fields are
		// also longer than 5. Deleting back to 5 characters disables it again.
		if(s.length() > 5){
			jiupwdFlag = true;
			if(pwdAgainEdit.getText().length() > 5 && pwdEdit.getText().length() > 5){
				setSubmitBtnStyle(true);
			}else{
				setSubmitBtnStyle(false);
			}
		}else{
			jiupwdFlag = false;
			setSubmitBtnStyle(false);
		}
	}
	
	/**
	 * 验证输入密码
	 * @param s
	 */
	@OnTextChanged(R.id.pwd_edit)
	public void onPwdTextChanged(CharSequence s){
		// Uses the same greater-than-5 rule, checking the repeat and old-password fields.
		if(s.length() > 5){
			pwdFlag = true;
			if(pwdAgainEdit.getText().length() > 5 && jiupwdEdit.getText().length() > 5){
				setSubmitBtnStyle(true);
			}else{
				setSubmitBtnStyle(false);
			}
		}else{
			pwdFlag = false;
			setSubmitBtnStyle(false);
		}
	}
	
	/**
	 * 验证重复密码
	 * @param s
	 */
	@OnTextChanged(R.id.pwd_again_edit)
	public void onPwdAgainTextChanged(CharSequence s){
		// Uses the same greater-than-5 rule, checking the new and old-password fields. Equality
		// with the new password is not checked here.
		if(s.length() > 5){
			pwdAgainFlag = true;
			if(pwdEdit.getText().length() > 5 && jiupwdEdit.getText().length() > 5){
				setSubmitBtnStyle(true);
			}else{
				setSubmitBtnStyle(false);
			}
		}else{
			pwdAgainFlag = false;
			setSubmitBtnStyle(false);
		}
	}
	
	/**
	 * 旧密码逻辑处理
	 * @param hasFocus
	 */
	@OnFocusChange(R.id.jiu_pwd_edit)
    public void onjiuPwdFocusEvent(boolean hasFocus){
    	// The icon shows "yes" while the field has focus. After focus leaves, it stays "yes" only
    	// if the text had more than 5 characters.
    	if(hasFocus || jiupwdFlag){
    		jiupwdImg.setImageResource(R.mipmap.icon_pwd_yes);
    	}else{
    		jiupwdImg.setImageResource(R.mipmap.icon_pwd_no);
    	}
    }
	
	@OnFocusChange(R.id.pwd_edit)
    public void onPwdFocusEvent(boolean hasFocus){
    	if(hasFocus || pwdFlag){
    		pwdImg.setImageResource(R.mipmap.icon_pwd_yes);
    	}else{
    		pwdImg.setImageResource(R.mipmap.icon_pwd_no);
    	}
    }
	
	/**
	 * 重复密码逻辑处理
	 * @param hasFocus
	 */
	@OnFocusChange(R.id.pwd_again_edit)
    public void onPwdAgainFocusEvent(boolean hasFocus){
    	if(hasFocus || pwdAgainFlag){
    		pwdAgainImg.setImageResource(R.mipmap.icon_pwd_yes);
    	}else{
    		pwdAgainImg.setImageResource(R.mipmap.icon_pwd_no);
    	}
    }
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		titleTitleTv.setText("修改密码");
		titleActionTv.setVisibility(View.GONE);
	}
	
	/**
	 * 设置提交按钮状态
	 */
	public void setSubmitBtnStyle(boolean flag){
		// Binding sets a click listener, which makes the button clickable; initView calls this
		// method to disable it until the three fields pass.
		if(flag){
			submitBtn.setImageResource(R.mipmap.icon_next_yes);
			// setClickable(false) stops this view from handling taps, so onRegisterEvent is not
			// reached while any field is 5 characters or fewer.
			submitBtn.setClickable(true);
		}else{
			submitBtn.setImageResource(R.mipmap.icon_next_no);
			submitBtn.setClickable(false);
		}
	}
	
	/**
	 * 退出Activity
	 */
	@Nullable
	@OnClick(R.id.title_back_ib)
	public void onBackEvent(){
		onBackPressed();
	}

	@Override
	public void result() {
		// This mirrors SetActivity's exit: every tracked activity is finished, so login opens with
		// no screen beneath it.
		getActivityManager().finishAll();
		startActivity(LoginActivity.newInstance(this, false));
	}
	
@Override
protected void onPause() {
	super.onPause();
}
	
}
