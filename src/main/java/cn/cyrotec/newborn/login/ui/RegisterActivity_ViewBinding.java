/*
 * Wires the register screen's views to a RegisterActivity. The constructor looks up each view in
 * the given source view and stores it in the activity's fields. It also attaches focus, text and
 * click listeners that forward to the activity's handler methods. The binding keeps its own
 * reference to every view that got a listener, plus each TextWatcher instance, because unbind
 * needs them to detach exactly those listeners. unbind may run once after construction: it clears
 * the activity's fields, removes all listeners and drops the target, so a second call fails.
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
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach this view again; every View field below follows the same
   * pattern.
   */
  private View phoneEditView;

  /**
   * The exact watcher instance must be kept, because removeTextChangedListener removes by identity
   * and a new watcher would leave this one attached; the other TextWatcher fields follow the same
   * rule.
   */
  private TextWatcher phoneEditTextWatcher;

  private View securityEditView;

  private TextWatcher securityEditTextWatcher;

  private View securityBtnView;

  private View pwdEditView;

  private TextWatcher pwdEditTextWatcher;

  private View submitBtnView;

  private View agreementImgView;

  private View agreementTvView;

  private View titleBackIbView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", TextView.class);
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    // One lookup serves both the phoneEdit field and its two listeners, so the same view object is
    // cast, stored and listened to.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit', method 'onPhoneFocusEvent', and method 'onPhoneTextChangedEvent'");
    target.phoneEdit = Utils.castView(view, R.id.phone_edit, "field 'phoneEdit'", CustomEdit.class);
    phoneEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Passes only the has-focus flag; the view argument is dropped because this listener sits
        // on one view only.
        target.onPhoneFocusEvent(p1);
      }
    });
    // Only onTextChanged forwards, handing the whole current text to the activity on every edit;
    // the before and after callbacks do nothing.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    target.securityImg = Utils.findRequiredViewAsType(source, R.id.security_img, "field 'securityImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.security_edit, "field 'securityEdit', method 'onSecurityFocusEvent', and method 'onSecurityTextChangedEvent'");
    target.securityEdit = Utils.castView(view, R.id.security_edit, "field 'securityEdit'", CustomEdit.class);
    securityEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSecurityFocusEvent(p1);
      }
    });
    securityEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSecurityTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(securityEditTextWatcher);
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops a click that follows
    // too closely on an earlier one.
    view = Utils.findRequiredView(source, R.id.security_btn, "field 'securityBtn' and method 'onSecurityEvent'");
    target.securityBtn = Utils.castView(view, R.id.security_btn, "field 'securityBtn'", CustomTextView.class);
    securityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityEvent();
      }
    });
    target.pwdImg = Utils.findRequiredViewAsType(source, R.id.pwd_img, "field 'pwdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit', method 'onPwdFocusEvent', and method 'onPwdTextChangedEvent'");
    target.pwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'pwdEdit'", CustomEdit.class);
    pwdEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdFocusEvent(p1);
      }
    });
    pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChangedEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onRegisterEvent'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", ImageButton.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_img, "field 'agreementImg' and method 'onAgreementImgClickEvent'");
    target.agreementImg = Utils.castView(view, R.id.agreement_img, "field 'agreementImg'", ImageView.class);
    agreementImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementImgClickEvent();
      }
    });
    // agreement_tv is bound only for its click handler; the activity has no field for it, so
    // unbind removes its listener but nulls no target field.
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onAgreementClickEvent'");
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClickEvent();
      }
    });
    // The title bar's back button is likewise bound for its click only.
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    titleBackIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target doubles as the bound flag: it is null only after an earlier unbind, so a second
    // call throws here instead of reaching the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds any of the bound views.
    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.phoneImg = null;
    target.phoneEdit = null;
    target.securityImg = null;
    target.securityEdit = null;
    target.securityBtn = null;
    target.pwdImg = null;
    target.pwdEdit = null;
    target.submitBtn = null;
    target.agreementImg = null;

    // Listeners are removed from the views too, because each anonymous listener captures target
    // and would otherwise keep the activity reachable from the views.
    phoneEditView.setOnFocusChangeListener(null);
    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;

    securityEditView.setOnFocusChangeListener(null);
    ((TextView) securityEditView).removeTextChangedListener(securityEditTextWatcher);
    securityEditTextWatcher = null;
    securityEditView = null;

    securityBtnView.setOnClickListener(null);
    securityBtnView = null;

    pwdEditView.setOnFocusChangeListener(null);
    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    pwdEditTextWatcher = null;
    pwdEditView = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    agreementImgView.setOnClickListener(null);
    agreementImgView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    titleBackIbView.setOnClickListener(null);
    titleBackIbView = null;

    // Cleared last, so the guard above trips only once every listener and field has been released.
    this.target = null;
  }
}
