/*
 * Binds the password-reset screen's views to fields of a ForgetPwdActivity and forwards their
 * focus, text and click events to its methods. The constructor looks up each view by id in the
 * source view, stores it in the activity, and attaches listeners that call the matching handler.
 * It also keeps its own reference to every view that got a listener, plus each text watcher, so
 * that unbind can detach exactly those listeners. The constructor must run first; unbind may then
 * run once and clears every reference it set.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Activity that receives the views and events; set to null by unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each "Bound" field holds a view whose listener this object installed; each watcher field holds
   * the exact TextWatcher instance, because removeTextChangedListener only removes the same object
   * that was added.
   */
  private View phoneEditBound;
  private TextWatcher phoneEditWatcher;

  private View securityEditBound;
  private TextWatcher securityEditWatcher;
  private View securityBtnBound;

  private View pwdEditBound;
  private TextWatcher pwdEditWatcher;

  private View pwdAgainEditBound;
  private TextWatcher pwdAgainEditWatcher;

  private View submitBtnBound;
  private View backButtonBound;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    // The description string names the field and both handler methods; Butter Knife puts it in the
    // error it throws when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit', method 'onPhoneFocusEvent', and method 'onPhoneTextChangedEvent'");
    // castView checks that the found view is a CustomEdit and throws if it is not, so a layout
    // change that swaps the widget type fails here rather than later.
    target.phoneEdit = Utils.castView(view, R.id.phone_edit, "field 'phoneEdit'", CustomEdit.class);
    phoneEditBound = view;
    // Only the focus flag is forwarded to the activity; the view argument is dropped because each
    // listener is tied to one field.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneFocusEvent(p1);
      }
    });
    // Only onTextChanged forwards, passing the full current text; beforeTextChanged and
    // afterTextChanged are left empty.
    phoneEditWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneEditWatcher);
    target.securityImg = Utils.findRequiredViewAsType(source, R.id.security_img, "field 'securityImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.security_edit, "field 'securityEdit', method 'onSecurityFocusEvent', and method 'onSecurityTextChanged'");
    target.securityEdit = Utils.castView(view, R.id.security_edit, "field 'securityEdit'", CustomEdit.class);
    securityEditBound = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSecurityFocusEvent(p1);
      }
    });
    securityEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSecurityTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(securityEditWatcher);
    view = Utils.findRequiredView(source, R.id.security_btn, "field 'securityBtn' and method 'onSecurityEvent'");
    target.securityBtn = Utils.castView(view, R.id.security_btn, "field 'securityBtn'", CustomTextView.class);
    securityBtnBound = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the first one, so a double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityEvent();
      }
    });
    target.pwdImg = Utils.findRequiredViewAsType(source, R.id.pwd_img, "field 'pwdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit', method 'onPwdFocusEvent', and method 'onPwdTextChanged'");
    target.pwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'pwdEdit'", CustomEdit.class);
    pwdEditBound = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdFocusEvent(p1);
      }
    });
    pwdEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditWatcher);
    target.pwdAgainImg = Utils.findRequiredViewAsType(source, R.id.pwd_again_img, "field 'pwdAgainImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pwd_again_edit, "field 'pwdAgainEdit', method 'onPwdAgainFocusEvent', and method 'onPwdAgainTextChanged'");
    target.pwdAgainEdit = Utils.castView(view, R.id.pwd_again_edit, "field 'pwdAgainEdit'", CustomEdit.class);
    pwdAgainEditBound = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdAgainFocusEvent(p1);
      }
    });
    pwdAgainEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdAgainTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdAgainEditWatcher);
    // The submit button's click goes to onRegisterEvent, not to a reset-specific handler.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onRegisterEvent'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", ImageButton.class);
    submitBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterEvent();
      }
    });
    // The back button is looked up only to attach a click listener; no activity field receives it,
    // so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    backButtonBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so calling unbind twice throws here instead
    // of failing on the already-null bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.phoneImg = null;
    target.phoneEdit = null;
    target.securityImg = null;
    target.securityEdit = null;
    target.securityBtn = null;
    target.pwdImg = null;
    target.pwdEdit = null;
    target.pwdAgainImg = null;
    target.pwdAgainEdit = null;
    target.submitBtn = null;

    // Focus and click listeners are removed by setting null; text watchers need
    // removeTextChangedListener with the stored instance, because a view can hold several
    // watchers.
    phoneEditBound.setOnFocusChangeListener(null);
    ((TextView) phoneEditBound).removeTextChangedListener(phoneEditWatcher);
    phoneEditWatcher = null;
    phoneEditBound = null;

    securityEditBound.setOnFocusChangeListener(null);
    ((TextView) securityEditBound).removeTextChangedListener(securityEditWatcher);
    securityEditWatcher = null;
    securityEditBound = null;
    securityBtnBound.setOnClickListener(null);
    securityBtnBound = null;

    pwdEditBound.setOnFocusChangeListener(null);
    ((TextView) pwdEditBound).removeTextChangedListener(pwdEditWatcher);
    pwdEditWatcher = null;
    pwdEditBound = null;

    pwdAgainEditBound.setOnFocusChangeListener(null);
    ((TextView) pwdAgainEditBound).removeTextChangedListener(pwdAgainEditWatcher);
    pwdAgainEditWatcher = null;
    pwdAgainEditBound = null;
    submitBtnBound.setOnClickListener(null);
    submitBtnBound = null;
    backButtonBound.setOnClickListener(null);
    backButtonBound = null;

    // Done last so that a failure partway through leaves the target set and the bindings are not
    // reported as already cleared.
    this.target = null;
  }
}
