/*
 * Runs the registration screen: the user enters a phone number, requests a verification code, sets
 * a password and accepts the user agreement. Four boolean flags track which inputs are acceptable,
 * and text-change, focus and agreement handlers update them and refresh the submit button, which
 * is enabled only when all four hold. Network work is delegated to RegisterPresenter, which calls
 * back through the RegisterView methods to restyle the code button, change its text, lock the
 * phone field or open the next screen. Lifecycle calls are forwarded to the presenter in onPause
 * and onResume.
 */
package cn.cyrotec.newborn.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.login.presenter.RegisterPresenter;
import cn.cyrotec.newborn.login.view.RegisterView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

/**
 * 输入手机号、密码、验证码实现注册的主体activity
 */

public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.phone_img)
    ImageView phoneImg;

    @BindView(R.id.phone_edit)
    CustomEdit phoneEdit;

    @BindView(R.id.pwd_img)
    ImageView pwdImg;

    @BindView(R.id.pwd_edit)
    CustomEdit pwdEdit;

    @BindView(R.id.security_img)
    ImageView securityImg;

    @BindView(R.id.security_edit)
    CustomEdit securityEdit;

    @BindView(R.id.agreement_img)
    ImageView agreementImg;

    @BindView(R.id.security_btn)
    CustomTextView securityBtn;

    @BindView(R.id.submit_btn)
    ImageButton submitBtn;

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;

    @BindView(R.id.title_action_tv)
    TextView titleActionTv;

    private RegisterPresenter mRegisterPresenter;
    private InputMethodManager imm;

    /**
     * Set by the phone text handler when the number has exactly 11 characters.
     */
    private boolean phoneFlag = false;
    private boolean securityFlag = false;
    /**
     * Set when the password is longer than 5 characters, so 6 is the minimum.
     */
    private boolean pwdFlag = false;
    /**
     * Once set, nothing in this class clears it again.
     */
    private boolean agreementFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

    }

    /**
     * Dereferences the bound view fields, so it must run after setContentView; the code button
     * starts unclickable and submit starts disabled.
     */
    private void initView() {
        initTitle();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mRegisterPresenter = new RegisterPresenter(this,this);
        setSecurityBtnStyle(1);
        setSubmitBtnStyle(false);
    }

    //获取验证码
    @OnClick(R.id.security_btn)
    public void onSecurityEvent() {
        // Hides the keyboard, hands the phone text to the presenter for checking, then enables the
        // code field whatever the presenter's result.
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        String phone = String.valueOf(phoneEdit.getText());
        mRegisterPresenter.checkMobile(phone);
        securityEdit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*点击注册按钮*/
    @OnClick(R.id.submit_btn)
    public void onRegisterEvent() {
        String phone = String.valueOf(phoneEdit.getText());
        // Spaces are removed from the password and code but not from the phone number.
        String pwd = String.valueOf(pwdEdit.getText()).replace(" ", "");
        String code = String.valueOf(securityEdit.getText()).replace(" ", "");
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        mRegisterPresenter.register(phone, pwd, code);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent delivered to this instance is treated as the user accepting the
        // agreement, with the same effect as tapping the agreement image.
        super.onNewIntent(intent);
        setIntent(intent);
        agreementFlag = true;
        agreementImg.setImageResource(R.mipmap.icon_read_yes);
        if (agreementFlag && phoneFlag && pwdFlag && securityFlag) {
            setSubmitBtnStyle(true);
        }
    }

    //进入用户协议页面
    @OnClick(R.id.agreement)
    public void onAgreementClickEvent() {
        // The true flag is passed to the agreement screen; its meaning is defined there.
        Intent intent = UserAgreementActivity.newInstance(this,true);
        startActivity(intent);
    }

    //同意用户协议
    @OnClick(R.id.agreement_img)
    public void onAgreementImgClickEvent() {
        agreementFlag = true;
        agreementImg.setImageResource(R.mipmap.icon_read_yes);
        if (agreementFlag && phoneFlag && pwdFlag && securityFlag) {
            setSubmitBtnStyle(true);
        }
    }

    private void initTitle(){
        titleTitleTv.setText("注册");
        titleActionTv.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.phone_edit)
    public void onPhoneFocusEvent(boolean hasFocus) {
        // The "no" icon shows only when the field has lost focus and is still invalid; while
        // focused it always shows "yes".
        if (!hasFocus && !phoneFlag) {
            phoneImg.setImageResource(R.mipmap.icon_phone_no);
        } else {
            phoneImg.setImageResource(R.mipmap.icon_phone_yes);
        }
    }

    @OnFocusChange(R.id.pwd_edit)
    public void onPwdFocusEvent(boolean hasFocus) {
        if (!hasFocus && !pwdFlag) {
            pwdImg.setImageResource(R.mipmap.icon_pwd_no);
        } else {
            pwdImg.setImageResource(R.mipmap.icon_pwd_yes);
        }
    }

    @OnFocusChange(R.id.security_edit)
    public void onSecurityFocusEvent(boolean hasFocus) {
        if (!hasFocus && !securityFlag) {
            securityImg.setImageResource(R.mipmap.icon_yzm_no);
        } else {
            securityImg.setImageResource(R.mipmap.icon_yzm_yes);
        }
    }
    /*next btn*/
    public void setSubmitBtnStyle(boolean flag) {
        // Both the image and the clickability change, so a disabled button ignores taps rather
        // than merely looking grey.
        if (flag) {
            submitBtn.setImageResource(R.mipmap.icon_next_yes);
            submitBtn.setClickable(true);
        } else {
            submitBtn.setImageResource(R.mipmap.icon_next_no);
            submitBtn.setClickable(false);
        }
    }

    @OnTextChanged(R.id.phone_edit)
    public void onPhoneTextChangedEvent(CharSequence charSequence) {
        // Example: "13800000000" has 11 characters, so the code button becomes clickable (style
        // 2); submit also needs a non-empty code, a password of at least 6 characters and the
        // agreement. Any other length resets the code button to style 1.
        if (charSequence.length() == 11) {
            phoneFlag = true;
            setSecurityBtnStyle(2);
            if (securityEdit.getText().length() > 0 && pwdEdit.getText().length() > 5 && agreementFlag) {
                setSubmitBtnStyle(true);
            } else {
                setSubmitBtnStyle(false);
            }
        } else {
            setSecurityBtnStyle(1);
            phoneFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.pwd_edit)
    public void onPwdTextChangedEvent(CharSequence charSequence) {
        if (charSequence.length() > 5) {
            pwdFlag = true;
            // Checks the other fields' current text lengths rather than their flags, except for
            // the agreement.
            if (securityEdit.getText().length() > 0 && phoneEdit.getText().length() == 11 && agreementFlag) {
                setSubmitBtnStyle(true);
            } else {
                setSubmitBtnStyle(false);
            }
        } else {
            pwdFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @OnTextChanged(R.id.security_edit)
    public void onSecurityTextChangedEvent(CharSequence charSequence) {
        // Any non-empty code counts as valid here; its correctness is left to the presenter.
        if (charSequence.length() > 0) {
            securityFlag = true;
            if (phoneEdit.getText().length() == 11 && pwdEdit.getText().length() > 5 && agreementFlag) {
                setSubmitBtnStyle(true);
            } else {
                setSubmitBtnStyle(false);
            }
        } else {
            securityFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    @Nullable
    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }

    // 1: 手机号未输入完整, 2: 可获取验证码, 3: 已发送验证码
    @Override
    public void setSecurityBtnStyle(int style) {
        // Values other than 1, 2 and 3 leave the button unchanged.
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
            // Style 3 is unclickable; typing in the phone field can still switch it back to style
            // 1 or 2.
            case 3:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.security_btn_bg2);
                securityBtn.setTextColor(Color.WHITE);
                break;
        }

    }

    @Override
    public void setPhoneIsEdit(boolean enabled) {
        if (enabled) {
            phoneEdit.setEnabled(true);
        } else {
            phoneEdit.setEnabled(false);
        }
    }

    @Override
    public void setSecurityBtnText(final String text) {
        // Posted to the UI thread, so the presenter may call this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                securityBtn.setText(text);
            }
        });
    }

    @Override
    public void registerResult(Class<?> mClass) {
        // Opens whatever screen the presenter chose, then finishes this one so Back does not
        // return to registration.
        startActivity(new Intent(this,mClass));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // imm is set in initView; the null check covers a pause before it is assigned.
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        }
        mRegisterPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRegisterPresenter.onResume();
    }
}
