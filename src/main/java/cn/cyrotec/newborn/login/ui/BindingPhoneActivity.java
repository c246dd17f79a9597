/*
 * Screen shown after a third-party login that asks the user to attach a phone number: the user
 * types an 11-character phone number, requests a verification code, types the code and submits.
 * Text and focus callbacks keep the code button, the submit button and the field icon in step with
 * the input. BindingPhonePresenter makes the requests and calls back through setSecurityBtnStyle,
 * setSecurityBtnText and result. The login type arrives in the "type" intent extra set by
 * newInstance; it is sent along on submit and named in the leave-confirmation dialog. Both the
 * title back button and the hardware back key go through that dialog.
 */
package cn.cyrotec.newborn.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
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
import cn.cyrotec.newborn.login.presenter.BindingPhonePresenter;
import cn.cyrotec.newborn.login.view.BindingPhoneView;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneView {
    @BindView(R.id.phone_edit)
    CustomEdit phoneEdit;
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
    @BindView(R.id.submit_btn)
    ImageButton submitBtn;

    /**
     * Built in initView after the views are bound; onPause and onResume are forwarded to it.
     */
    private BindingPhonePresenter mBindPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and initView already uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle();
        mBindPhonePresenter = new BindingPhonePresenter(this,this);
        // Starting state: code button in style 1 (not clickable) and submit disabled until
        // onPhoneTextChanged sees 11 characters.
        setSecurityBtnStyle(1);
        setSubmitBtnStyle(false);
    }

    private void initTitle() {
        titleTitleTv.setText("绑定手机号");
        titleActionTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.security_btn)
    public void onSecurityEvent() {
        // The number is passed as typed with no check here; the button only becomes clickable
        // through style 2, once 11 characters are entered.
        String phone = String.valueOf(phoneEdit.getText());
        mBindPhonePresenter.securityCode(phone);
    }

    @OnClick(R.id.submit_btn)
    public void onRegisterEvent() {
        String phone = String.valueOf(phoneEdit.getText());
        // Spaces are stripped from the code but not from the phone number; the "type" extra stored
        // by newInstance goes to the presenter as the third argument.
        String code = String.valueOf(securityEdit.getText()).replace(" ", "");
        mBindPhonePresenter.bindPhone(phone, code, getIntent().getStringExtra("type"));
    }

    @OnFocusChange(R.id.phone_edit)
    public void onPhoneFocusChangedEvent(boolean hasFocus) {
        // Shows the "no" icon only when the field loses focus while phoneFlag is false; gaining
        // focus, or leaving with 11 characters typed, shows the "yes" icon.
        if (!hasFocus && !phoneFlag)
            phoneImg.setImageResource(R.mipmap.icon_phone_no);
        else
            phoneImg.setImageResource(R.mipmap.icon_phone_yes);
    }

    @OnFocusChange(R.id.security_edit)
    public void onSecurityFocusChangedEvent(boolean hasFocus) {
        if (!hasFocus && !phoneFlag)
            phoneImg.setImageResource(R.mipmap.icon_yzm_no);
        else
            phoneImg.setImageResource(R.mipmap.icon_yzm_yes);
    }

    // 根据输入字符显示redit与btn的状态
    @OnTextChanged(R.id.phone_edit)
    public void onPhoneTextChanged(CharSequence charSequence) {
        // The phone counts as complete at exactly 11 characters. For example, typing the 11th
        // character while code "1234" is already entered makes the code button clickable and
        // enables submit; deleting one character turns both off again.
        if (charSequence.length() == 11) {
            phoneFlag = true;
            setSecurityBtnStyle(2);
            if (securityEdit.getText().length() > 0) {
                setSubmitBtnStyle(true);
            } else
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
            // Reads the live phone text, so submit is enabled only when both fields pass,
            // whichever one changed last.
            if (phoneEdit.getText().length() == 11) {
                setSubmitBtnStyle(true);
            } else
                setSubmitBtnStyle(false);
        } else {
            securityFlag = false;
            setSubmitBtnStyle(false);
        }
    }

    /**
     * Written by the text callbacks; phoneFlag feeds the focus icons, so leaving a complete phone
     * field keeps the "yes" icon.
     */
    private boolean phoneFlag = false;
    private boolean securityFlag = false;

    @Override
    public void setSecurityBtnStyle(int flag) {
        // Style 1: not clickable, normal background. Style 2: clickable, normal background. Style
        // 3: not clickable, alternate background. Any other value leaves the button unchanged.
        // Called here and by the presenter through BindingPhoneView.
        switch (flag) {
            case 3:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.security_btn_bg2);
                break;
            case 2:
                securityBtn.setClickable(true);
                securityBtn.setBackgroundResource(R.drawable.yzm_bg);
                break;
            case 1:
                securityBtn.setClickable(false);
                securityBtn.setBackgroundResource(R.drawable.yzm_bg);
                break;
        }
    }

    @Override
    public void setSecurityBtnText(String text) {
        securityBtn.setText(text);
    }

    @Override
    public void result() {
        // Opens MainActivity through its factory with argument 0; this screen is not finished
        // here.
        startActivity(MainActivity.newInstance(this, 0));
    }

    /**
     * The disabled branch also resets the background; the enabled branch changes only the image
     * and clickability.
     */
    public void setSubmitBtnStyle(boolean flag) {
        if (flag) {
            submitBtn.setImageResource(R.mipmap.icon_next_yes);
            submitBtn.setClickable(true);
        } else {
            submitBtn.setBackgroundResource(R.drawable.btn_bg);
            submitBtn.setImageResource(R.mipmap.icon_next_no);
            submitBtn.setClickable(false);
        }
    }

    @Nullable
    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        showDialog();
    }

    private void showDialog() {
        // Expects the "type" extra set by newInstance. The three known login types are mapped to
        // display names for the message (QQ, WeChat, Sina Weibo); any other value is shown as
        // given.
        String type = (getIntent().getStringExtra("type"));
        if(type.equals("qq")) {
            type = "QQ";
        }
        else if(type.equals("wechat")) {
            type = "微信";
        }
        else if(type.equals("weblog")) {
            type = "新浪微博";
        }
        // The dialog asks whether to give up the third-party login and go back. The negative
        // button, labelled confirm, leaves through onBackPressed; the positive one, labelled
        // cancel, only closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您已使用" + type + "（第三方）登录，确定放弃并返回？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is intercepted and consumed (returns true), so the dialog
        // appears instead of the screen closing; every other key or action goes to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        showDialog();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBindPhonePresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBindPhonePresenter.onResume();
    }

    /**
     * Factory used to launch this screen; the type is stored under "type", which showDialog and
     * onRegisterEvent read back.
     */
    public static Intent newInstance(Context mContext, String type) {
        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
}
