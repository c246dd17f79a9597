/*
 * Binds the login screen's views to a LoginActivity and routes their events to its handler
 * methods. The constructor looks up each view by id in the given source view, stores it on the
 * activity's fields where there is one, and attaches click, focus or text listeners that call back
 * into the activity. It also keeps each view and text watcher in its own fields so that unbind can
 * detach exactly those listeners. unbind clears the activity's fields and all listeners, then
 * drops the target; a second call throws.
 */
package cn.cyrotec.newborn.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity that receives the bound views and events; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields exists only so unbind can remove the listener attached here; they
   * are nulled there.
   */
  private View tabBtnView;

  private View phoneEditView;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher phoneEditTextWatcher;

  private View pwdEditView;
  private TextWatcher pwdEditTextWatcher;

  private View yzmEditView;
  private TextWatcher yzmEditTextWatcher;

  private View nextBtnView;

  private View securityBtnView;

  private View agreeTvView;

  private View registerView;

  private View forgetPwdView;

  private View backView;

  private View qqLoginView;

  private View wechatLoginView;

  private View sinaLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The looked-up view is cast for the activity's typed field but stored uncast in tabBtnView
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.tab_btn, "field 'tabBtn' and method 'onTabLoginEvent'");
    target.tabBtn = Utils.castView(view, R.id.tab_btn, "field 'tabBtn'", CustomButton.class);
    tabBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset has run,
    // so a rapid double tap calls onTabLoginEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabLoginEvent();
      }
    });
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit', method 'onLoginFocusEvent', and method 'onPhoneTextChangedEvent'");
    target.phoneEdit = Utils.castView(view, R.id.phone_edit, "field 'phoneEdit'", CustomEdit.class);
    phoneEditView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onLoginFocusEvent(p1);
      }
    });
    // Only onTextChanged forwards anything, passing the full current text; the other two callbacks
    // are intentionally empty.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    // The password field gets the same focus and text wiring as the phone field, with its own
    // watcher instance.
    target.pwdImg = Utils.findRequiredViewAsType(source, R.id.pwd_img, "field 'pwdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit', method 'onPwdFocusEvent', and method 'OnPwdTextChangedEvent'");
    target.pwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'pwdEdit'", CustomEdit.class);
    pwdEditView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdFocusEvent(p1);
      }
    });
    pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnPwdTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
    // The code field is wired the same way as the phone and password fields.
    target.yzmImg = Utils.findRequiredViewAsType(source, R.id.yzm_img, "field 'yzmImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.yzm_edit, "field 'yzmEdit', method 'onYzmFocusEvent', and method 'OnYzmTextChangedEvent'");
    target.yzmEdit = Utils.castView(view, R.id.yzm_edit, "field 'yzmEdit'", CustomEdit.class);
    yzmEditView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onYzmFocusEvent(p1);
      }
    });
    yzmEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnYzmTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(yzmEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onLoginEvent'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", ImageButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_btn, "field 'securityBtn' and method 'onSecurityEvent'");
    target.securityBtn = Utils.castView(view, R.id.security_btn, "field 'securityBtn'", CustomTextView.class);
    securityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityEvent();
      }
    });
    // Views from here on have no field on the activity; they are bound only for their click
    // handler.
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onAgreenEvent'");
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreenEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_action_tv, "method 'onRegisterEvent'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onForgetPwdEvent'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
    // All three third-party login buttons call the same handler and pass the clicked view, so the
    // activity must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onThirdLoginEvent'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdLoginEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onThirdLoginEvent'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdLoginEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_login, "method 'onThirdLoginEvent'");
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdLoginEvent(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the activity keeps references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind twice, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields assigned in the constructor are cleared; method-only views had no field set.
    target.tabBtn = null;
    target.phoneImg = null;
    target.phoneEdit = null;
    target.pwdImg = null;
    target.pwdEdit = null;
    target.yzmImg = null;
    target.yzmEdit = null;
    target.nextBtn = null;
    target.securityBtn = null;

    tabBtnView.setOnClickListener(null);
    tabBtnView = null;
    ((View) phoneEditView).setOnFocusChangeListener(null);
    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
    ((View) pwdEditView).setOnFocusChangeListener(null);
    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    pwdEditTextWatcher = null;
    pwdEditView = null;
    ((View) yzmEditView).setOnFocusChangeListener(null);
    ((TextView) yzmEditView).removeTextChangedListener(yzmEditTextWatcher);
    yzmEditTextWatcher = null;
    yzmEditView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    securityBtnView.setOnClickListener(null);
    securityBtnView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    backView.setOnClickListener(null);
    backView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;

    // Cleared last so a failure above leaves the binding in a state where unbind can be retried.
    this.target = null;
  }
}
