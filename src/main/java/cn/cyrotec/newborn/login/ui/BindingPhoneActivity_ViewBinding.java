/*
 * Wires BindingPhoneActivity to its layout. The constructor looks up each required view, casts it
 * into the activity's fields and attaches focus, text and click listeners that forward to the
 * activity's annotated handlers. It keeps each view that got a listener, plus both TextWatcher
 * instances, so unbind can detach exactly those listeners and clear the activity's view fields.
 * unbind may run only once per binding; a second call throws.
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

public class BindingPhoneActivity_ViewBinding<T extends BindingPhoneActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Each view that received a listener is held in a field like this one, since unbind must reach
   * the same views to remove their listeners.
   */
  private View view2131493001;

  /**
   * The watcher instance must be kept because removeTextChangedListener removes by identity, and a
   * new watcher would not match.
   */
  private TextWatcher view2131493001TextWatcher;

  private View view2131493006;

  private TextWatcher view2131493006TextWatcher;

  private View view2131493003;

  private View view2131493007;

  /**
   * Title back button; the activity has no field for it, only the onBackEvent click handler, so
   * this is its only reference.
   */
  private View view2131493019;

  @UiThread
  public BindingPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit', method 'onPhoneFocusChangedEvent', and method 'onPhoneTextChanged'");
    target.phoneEdit = Utils.castView(view, R.id.phone_edit, "field 'phoneEdit'", CustomEdit.class);
    view2131493001 = view;
    // Focus changes forward only the hasFocus flag to the activity's handler.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneFocusChangedEvent(p1);
      }
    });
    // Only onTextChanged forwards, passing the full current text, so the handler sees the new
    // length on every edit; the before and after hooks are empty.
    view2131493001TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493001TextWatcher);
    view = Utils.findRequiredView(source, R.id.security_edit, "field 'securityEdit', method 'onSecurityFocusChangedEvent', and method 'onSecurityTextChanged'");
    target.securityEdit = Utils.castView(view, R.id.security_edit, "field 'securityEdit'", CustomEdit.class);
    view2131493006 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSecurityFocusChangedEvent(p1);
      }
    });
    view2131493006TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSecurityTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493006TextWatcher);
    view = Utils.findRequiredView(source, R.id.security_btn, "field 'securityBtn' and method 'onSecurityEvent'");
    target.securityBtn = Utils.castView(view, R.id.security_btn, "field 'securityBtn'", CustomTextView.class);
    view2131493003 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onRegisterEvent'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", ImageButton.class);
    view2131493007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterEvent();
      }
    });
    // findRequiredView without a cast, because the back button is used only for its click.
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    view2131493019 = view;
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
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.phoneImg = null;
    target.phoneEdit = null;
    target.securityEdit = null;
    target.securityBtn = null;
    target.submitBtn = null;

    // Listeners are removed before the references are dropped, while the views can still be
    // reached.
    view2131493001.setOnFocusChangeListener(null);
    ((TextView) view2131493001).removeTextChangedListener(view2131493001TextWatcher);
    view2131493001TextWatcher = null;
    view2131493001 = null;
    view2131493006.setOnFocusChangeListener(null);
    ((TextView) view2131493006).removeTextChangedListener(view2131493006TextWatcher);
    view2131493006TextWatcher = null;
    view2131493006 = null;
    view2131493003.setOnClickListener(null);
    view2131493003 = null;
    view2131493007.setOnClickListener(null);
    view2131493007 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;

    // Clearing target last marks the binding as used up for the guard above.
    this.target = null;
  }
}
