/*
 * Password-reset screen: the user enters an 11-character phone number, requests a verification
 * code, types the code and the new password twice, then submits to ForgetPwdPresenter. The
 * presenter calls back through setSecurityBtnStyle, setSecurityBtnText, setPhoneIsEdit and result.
 * Four text callbacks each recheck all four fields from their live text and enable submit only
 * when every field is valid. Four boolean flags record each field's own validity for the focus
 * callbacks that swap the field icons. onPause hides the soft keyboard and then forwards the pause
 * to the presenter.
 */
package cn.cyrotec.newborn.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.login.presenter.ForgetPwdPresenter;
import cn.cyrotec.newborn.login.view.ForgetPwdView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView {
    @BindView(R.id.phone_edit)
    CustomEdit phoneEdit;
    @BindView(R.id.pwd_edit)
    CustomEdit pwdEdit;
    @BindView(R.id.pwd_again_edit)
    CustomEdit pwdAgainEdit;
    @BindView(R.id.security_edit)
    CustomEdit securityEdit;
    @BindView(R.id.security_btn)
    CustomTextView securityBtn;
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.title_action_tv)
    CustomTextView titleActionTv;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.security_img)
    ImageView securityImg;
    @BindView(R.id.pwd_img)
    ImageView pwdImg;
    @BindView(R.id.pwd_again_img)
    ImageView pwdAgainImg;
    @BindView(R.id.submit_btn)
    ImageButton submitBtn;

    /**
     * Each flag records whether its own field is valid: phone exactly 11 characters, code not
     * empty, each password longer than 5. They drive only the focus icons, not the submit button.
     */
    private boolean phoneFlag = false;
    private boolean securityFlag = false;
    private boolean pwdFlag = false;
    private boolean pwdAgainFlag = false;

    private ForgetPwdPresenter mForgetPasswordPresenter;
    /**
     * Fetched in initView and used in onPause to hide the keyboard.
     */
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mForgetPasswordPresenter = new ForgetPwdPresenter(this,this);
        // Start with the code button unclickable and submit disabled until the inputs pass the
        // checks.
        setSecurityBtnStyle(1);
        setSubmitBtnStyle(false);
    }

    @OnClick(R.id.security_btn)
    public void onSecurityEvent() {
        String phone = String.valueOf(phoneEdit.getText());
        mForgetPasswordPresenter.securityCode(phone);
        // The code field is enabled once a code has been requested; nothing in this class disables
        // it again.
        securityEdit.setEnabled(true);
    }

    @OnClick(R.id.submit_btn)
    public void onRegisterEvent() {
        String phone = String.valueOf(phoneEdit.getText());
        // Spaces are removed from both passwords and the code but not from the phone; both
        // passwords go to the presenter, and this class does not compare them.
        String pwd = String.valueOf(pwdEdit.getText()).replace(" ", "");
        String pwd2 = String.valueOf(pwdAgainEdit.getText()).replace(" ", "");
        String code = String.valueOf(securityEdit.getText()).replace(" ", "");
        mForgetPasswordPresenter.forgetPwd(phone, pwd, pwd2, code);
    }

    // 根据输入字符显示redit与btn的状态
    @OnTextChanged(R.id.phone_edit)
    public void onPhoneTextChangedEvent(CharSequence charSequence) {
        // Submit needs all four conditions: phone exactly 11 characters, code at least 1, and both
        // passwords at least 6 (length > 5). For example, with the phone complete, code "1234" and
        // passwords "abc123" and "abc12", submit stays off until the second password reaches 6
        // characters.
        if (charSequence.length() == 11) {
            phoneFlag = true;
            setSecurityBtnStyle(2);
            if (securityEdit.getText().length() > 0 && pwdEdit.getText().length() > 5 && pwdAgainEdit.getText().length() > 5)
                setSubmitBtnStyle(true);
            else
                setSubmitBtnStyle(false);
        } else {
            setSecurityBtnStyle(1);
            phoneFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.security_edit)
    public void onSecurityTextChanged(CharSequence charSequence) {
        if (charSequence.length() > 0) {
            securityFlag = true;
            // Each callback repeats the full four-field check, so whichever field changes last
            // decides the button state.
            if (phoneEdit.getText().length() == 11 && pwdEdit.getText().length() > 5 && pwdAgainEdit.getText().length() > 5) {
                setSubmitBtnStyle(true);
            } else
                setSubmitBtnStyle(false);
        } else {
            securityFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.pwd_edit)
    public void onPwdTextChanged(CharSequence charSequence) {
        // A 6-character password passes and a 5-character one does not; the same threshold applies
        // to the repeat field.
        if (charSequence.length() > 5) {
            pwdFlag = true;
            if (securityEdit.getText().length() > 0 && phoneEdit.getText().length() == 11 && pwdAgainEdit.getText().length() > 5) {
                setSubmitBtnStyle(true);
            } else
                setSubmitBtnStyle(false);
        } else {
            pwdFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.pwd_again_edit)
    public void onPwdAgainTextChanged(CharSequence charSequence) {
        if (charSequence.length() > 5) {
            pwdAgainFlag = true;
            if (securityEdit.getText().length() > 0 && phoneEdit.getText().length() == 11 && pwdEdit.getText().length() > 5) {
                setSubmitBtnStyle(true);
            } else
                setSubmitBtnStyle(false);
        } else {
            pwdAgainFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnFocusChange(R.id.phone_edit)
    public void onPhoneFocusEvent(boolean hasFocus) {
        // Losing focus while the field is invalid shows the "no" icon; gaining focus, or leaving a
        // valid field, shows "yes". The next three handlers follow the same pattern, each with its
        // own flag and icon.
        if (!hasFocus && !phoneFlag)
            phoneImg.setImageResource(R.mipmap.icon_phone_no);
        else
            phoneImg.setImageResource(R.mipmap.icon_phone_yes);
    }

    @OnFocusChange(R.id.security_edit)
    public void onSecurityFocusEvent(boolean hasFocus) {
        if (!hasFocus && !securityFlag)
            securityImg.setImageResource(R.mipmap.icon_yzm_no);
        else
            securityImg.setImageResource(R.mipmap.icon_yzm_yes);
    }

    @OnFocusChange(R.id.pwd_edit)
    public void onPwdFocusEvent(boolean hasFocus) {
        if (!hasFocus && !pwdFlag)
            pwdImg.setImageResource(R.mipmap.icon_pwd_no);
        else
            pwdImg.setImageResource(R.mipmap.icon_pwd_yes);
    }

    @OnFocusChange(R.id.pwd_again_edit)
    public void onPwdAgainFocusEvent(boolean hasFocus) {
        if (!hasFocus && !pwdAgainFlag)
            pwdAgainImg.setImageResource(R.mipmap.icon_pwd_no);
        else
            pwdAgainImg.setImageResource(R.mipmap.icon_pwd_yes);
    }

    private void initTitle() {
        titleTitleTv.setText("忘记密码");
        titleActionTv.setVisibility(View.GONE);
    }

    /**
     * Only the text callbacks and initView call this; clickability changes together with the
     * image, so the "no" image always means the button cannot be tapped.
     */
    public void setSubmitBtnStyle(boolean flag) {
        if (flag) {
            submitBtn.setImageResource(R.mipmap.icon_next_yes);
            submitBtn.setClickable(true);
        } else {
            submitBtn.setImageResource(R.mipmap.icon_next_no);
            submitBtn.setClickable(false);
        }
    }

    @Override
    public void setSecurityBtnStyle(int flag) {
        // Style 1: unclickable, normal background, one text color. Style 2: clickable, normal
        // background, another text color. Style 3: unclickable, alternate background, white text.
        // Any other value changes nothing.
        switch (flag) {
            case 3:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.security_btn_bg2);
                securityBtn.setTextColor(Color.WHITE);
                break;
            case 2:
                securityBtn.setClickable(true);
                securityBtn.setBackgroundResource(R.drawable.yzm_bg);
                securityBtn.setTextColor(Color.parseColor("#F37663"));
                break;
            case 1:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.yzm_bg);
                securityBtn.setTextColor(Color.parseColor("#909090"));
                break;
        }
    }

    @Nullable
    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        // The title back button leaves directly, without a confirmation step.
        onBackPressed();
    }

    @Override
    public void setSecurityBtnText(String text) {
        securityBtn.setText(text);
    }

    @Override
    public void result() {
        // Called by the presenter; finishes this screen.
        finish();
    }

    @Override
    public void setPhoneIsEdit(boolean isEdit) {
        // Called by the presenter to lock or unlock the phone field.
        if (isEdit)
            phoneEdit.setEnabled(true);
        else
            phoneEdit.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for each edit field's window token, so the keyboard does not stay
        // open after the screen is left.
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(securityEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(pwdAgainEdit.getWindowToken(), 0);
        }
        // The presenter is told after the keyboard is hidden; onResume forwards to it the same
        // way.
        mForgetPasswordPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForgetPasswordPresenter.onResume();
    }
}
