/*
 * Drives a login screen with two modes: phone plus password (type 1) and phone plus SMS code (type
 * 2), with a tab button toggling between them. Text-change handlers keep three validity flags
 * (phone exactly 11 characters, password or code longer than 5). These flags and the current mode
 * decide whether the next button and the code button are enabled, and focus handlers use them to
 * highlight icons. Login, code requests and third-party authorization go through LoginPresenter,
 * which reports back through the LoginView callbacks. A successful login ends in switchActivity,
 * which either broadcasts the result or opens MainActivity.
 */
package cn.cyrotec.newborn.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.login.UserManager;
import cn.cyrotec.newborn.login.presenter.LoginPresenter;
import cn.cyrotec.newborn.login.view.LoginView;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.phone_edit)
    CustomEdit phoneEdit;

    @BindView(R.id.pwd_edit)
    CustomEdit pwdEdit;

    @BindView(R.id.pwd_img)
    ImageView pwdImg;

    @BindView(R.id.phone_img)
    ImageView phoneImg;

    @BindView(R.id.tab_btn)
    CustomButton tabBtn;

    @BindView(R.id.next_btn)
    ImageButton nextBtn;

    @BindView(R.id.yzm_edit)
    CustomEdit yzmEdit;

    @BindView(R.id.yzm_img)
    ImageView yzmImg;

    @BindView(R.id.security_btn)
    CustomTextView securityBtn;

    private LoginPresenter mLoginPresenter;
    /**
     * Login mode: 1 means password login, 2 means SMS code login. onTabLoginEvent toggles it, and
     * onLoginEvent uses it to choose the presenter call.
     */
    private int type = 1;
    private InputMethodManager imm;
    /**
     * Each flag records whether its field currently passes the length check. The focus handlers
     * also read them, so an icon stays highlighted after focus leaves a valid field.
     */
    private boolean phoneEditFlag = false;
    private boolean pwdEditFlag = false;
    private boolean securityFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }



    /**
     * Creates the presenter only if none exists, clears stored user info on every creation of this
     * screen, and starts the code button in its non-clickable grey style.
     */
    private void initView(){
        imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mLoginPresenter==null)
            mLoginPresenter = new LoginPresenter(this,this);
        delUserInfo();
        setSecurityBtnStyle(1);
    }

    @OnClick(R.id.agree_btn)
    public void onAgreenEvent(){
        startActivity(UserAgreementActivity.newInstance(this,false));
    }

    /**
     * Style 1 is grey and not clickable, style 2 is clickable with accent text, and style 3 is not
     * clickable with white text. Any other value leaves the button unchanged.
     */
    @Override
    public void setSecurityBtnStyle(int style) {
        switch (style){
            case 1:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.btn_bg);
                securityBtn.setTextColor(Color.parseColor("#909090"));
                break;
            case 2:
                securityBtn.setClickable(true);
                securityBtn.setBackgroundResource(R.drawable.yzm_bg);
                securityBtn.setTextColor(Color.parseColor("#F37663"));
                break;
            case 3:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.security_btn_bg2);
                securityBtn.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void setPhoneIsEdit(boolean flag) {
        if (flag){
            phoneEdit.setEnabled(true);
        }else{
            phoneEdit.setEnabled(false);
        }
    }

    /**
     * Posted through runOnUiThread so a caller on another thread can update the label; on the main
     * thread it runs at once.
     */
    @Override
    public void setSecurityBtnText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                securityBtn.setText(text);
            }
        });
    }

    /**
     * Hides the keyboard, asks the presenter for a code for the phone text as typed, and enables
     * the code field right away, before any reply arrives.
     */
    @OnClick(R.id.security_btn)
    public void onSecurityEvent(){
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(),0);
        String phone=String.valueOf(phoneEdit.getText());
        mLoginPresenter.securityCode(phone);
        yzmEdit.setEnabled(true);
    }

    private void delUserInfo(){
        UserManager.delUserInfo(this);
    }

    private void delUM(){
        switchActivity();
    }

    private void switchActivity(){
        // When "flag" is set, the launching intent and its extras go back as a local broadcast
        // with action "cn.cyrotec.newborn.login" and MainActivity is not opened. Either way
        // this screen finishes.
        if (getIntent().getBooleanExtra("flag",false)){
            Intent intent=getIntent();
            intent.setAction("cn.cyrotec.newborn.login");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }else {
            Intent intent=MainActivity.newInstance(this,0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * isIntentMain is stored as the "flag" extra that switchActivity reads. With true, a
     * successful login is sent back as a local broadcast instead of opening MainActivity.
     */
    public static Intent newInstance(Context context,boolean isIntentMain){
        Intent intent=new Intent(context,LoginActivity.class);
        intent.putExtra("flag",isIntentMain);
        return intent;
    }

    /**
     * Switching to code mode (type 1 to 2) shows the code layout and resets the code button only
     * when the phone is incomplete, so a valid phone keeps the button clickable. Switching back
     * sets type to 1 before clearing the phone text. That text change calls
     * onPhoneTextChangedEvent with length 0, which sees type 1 and so leaves the code button style
     * alone, but it clears phoneEditFlag and disables the next button.
     */
    @OnClick(R.id.tab_btn)
    public void onTabLoginEvent(){
        if (type==1){
            type=2;
            tabBtn.setText("OR 账号密码登录");
            findViewById(R.id.pwd_layout).setVisibility(View.GONE);
            findViewById(R.id.yzm_layout).setVisibility(View.VISIBLE);
            if (!phoneEditFlag)
                setSecurityBtnStyle(1);
            if (phoneEditFlag && securityFlag)
                setLoginBtnStyle(true);
            else setLoginBtnStyle(false);
        }else {
            tabBtn.setText("OR 手机号快捷登录");
            findViewById(R.id.pwd_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.yzm_layout).setVisibility(View.GONE);
            type=1;
            if (phoneEditFlag && pwdEditFlag)
                setLoginBtnStyle(true);
            else setLoginBtnStyle(false);
            phoneEdit.setText("");
        }
    }

    @OnClick(R.id.register_btn)
    public void onRegisterEvent(){
            startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.forget_pwd)
    public void onForgetPwdEvent(){
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * Spaces are stripped from every input before it is sent. The next button is made
     * non-clickable until the current mode's fields are valid, so this normally runs only with an
     * 11-character phone.
     */
    @OnClick(R.id.next_btn)
    public void onLoginEvent(){
        if (type==1){
            String phone=String.valueOf(phoneEdit.getText()).replace(" ","");
            String pwd=String.valueOf(pwdEdit.getText()).replace(" ","");
            mLoginPresenter.login(phone,pwd);
        }else {
            String phone=String.valueOf(phoneEdit.getText()).replace(" ","");
            String code=String.valueOf(yzmEdit.getText()).replace(" ","");
            mLoginPresenter.securityCodeLogin(phone,code);
        }
    }


    @OnFocusChange(R.id.phone_edit)
    public void onLoginFocusEvent(boolean hasFocus){
        if (hasFocus || phoneEditFlag)
            phoneImg.setImageResource(R.mipmap.icon_phone_yes);
        else
            phoneImg.setImageResource(R.mipmap.icon_phone_no);
    }

    @OnFocusChange(R.id.pwd_edit)
    public void onPwdFocusEvent(boolean hasFocus){
        if (hasFocus || pwdEditFlag)
            pwdImg.setImageResource(R.mipmap.icon_pwd_yes);
        else
            pwdImg.setImageResource(R.mipmap.icon_pwd_no);
    }

    @OnFocusChange(R.id.yzm_edit)
    public void onYzmFocusEvent(boolean hasFocus){
        if (hasFocus || securityFlag)
            yzmImg.setImageResource(R.mipmap.icon_yzm_yes);
        else
            yzmImg.setImageResource(R.mipmap.icon_yzm_no);
    }

    /**
     * The second field's length is read directly instead of from its flag. Example: in password
     * mode, once the 11th phone digit is typed with "abc123" already entered as the password
     * (length 6 > 5), the next button turns on. In code mode, a complete phone also makes the code
     * button clickable (style 2), and any other length makes it grey again.
     */
    @OnTextChanged(R.id.phone_edit)
    public void onPhoneTextChangedEvent(CharSequence text){
        if (text.length()==11){
            phoneEditFlag = true;
            if (type!=1)
            setSecurityBtnStyle(2);
            if ((type == 1 ? pwdEdit : yzmEdit).getText().length()>5)
                setLoginBtnStyle(true);
            else
                setLoginBtnStyle(false);
        }else {
            if (type!=1)
            setSecurityBtnStyle(1);
            phoneEditFlag = false;
            setLoginBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.pwd_edit)
    public void OnPwdTextChangedEvent(CharSequence text){
        // More than 5 means at least 6 characters. The next button also needs a complete phone,
        // which is checked through phoneEditFlag.
        if (text.length()>5){
            pwdEditFlag = true;

            if (phoneEditFlag)
                setLoginBtnStyle(true);
            else
                setLoginBtnStyle(false);
        }else {
            pwdEditFlag = false;
            setLoginBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.yzm_edit)
    public void OnYzmTextChangedEvent(CharSequence text){
        if (text.length()>5){
            securityFlag = true;

            if (phoneEditFlag)
                setLoginBtnStyle(true);
            else
                setLoginBtnStyle(false);
        }else {
            securityFlag = false;
            setLoginBtnStyle(false);
        }
    }

    /**
     * Changes both the icon and clickability, so a disabled button also stops onLoginEvent from
     * running.
     */
    private void setLoginBtnStyle(boolean flag){
        if (flag){
            nextBtn.setImageResource(R.mipmap.icon_next_yes);
            nextBtn.setClickable(true);
        }else {
            nextBtn.setImageResource(R.mipmap.icon_next_no);
            nextBtn.setClickable(false);
        }
    }


    @Nullable
    @OnClick(R.id.title_back_ib)
    public void onBackEvent(){
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoginPresenter!=null)
            mLoginPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoginPresenter!=null)
            mLoginPresenter.onResume();
    }

    /**
     * Called by the presenter after a successful login. It leads to switchActivity, which closes
     * this screen.
     */
    @Override
    public void loginSucResult() {
        delUM();
    }

    @OnClick({R.id.qq_login, R.id.wechat_login, R.id.sina_login})
    public void onThirdLoginEvent(View view){
        // The QQ id maps to QQ and the WeChat id to WEIXIN; any other id bound here, which can
        // only be the Sina button, maps to SINA.
        SHARE_MEDIA platform = view.getId() == R.id.qq_login ? SHARE_MEDIA.QQ
                : view.getId() == R.id.wechat_login ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.SINA;
        mLoginPresenter.threadUMAuth(this, platform, UMShareAPI.get(this));
    }

    /**
     * Called when a third-party login needs a phone number bound; the openId returned by
     * authorization is passed to that screen.
     */
    @Override
    public void startBindPhone(String openId) {
        startActivity(BindingPhoneActivity.newInstance(this,openId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every activity result to UMShareAPI, so the authorization screens it opened for
        // threadUMAuth can deliver their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
