/*
 * Connects SetPwdActivity to its layout. The constructor fills nine view fields. On each of the
 * three edit fields it sets a focus listener and a TextWatcher that forward to the activity's
 * focus and text handlers. The submit and back views get debounced click listeners. Each view with
 * a listener, and each watcher, is kept in a field so that unbind can detach exactly what was
 * attached. After unbind the target is null, and a second call throws.
 */
package cn.cyrotec.newborn.me.ui;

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

public class SetPwdActivity_ViewBinding<T extends SetPwdActivity> implements Unbinder {
  protected T target;

  private View view2131493091;

  /**
   * The watcher instance is stored because removeTextChangedListener needs that same object. A
   * focus listener, by contrast, is cleared simply by setting null.
   */
  private TextWatcher view2131493091TextWatcher;

  private View view2131493033;

  private TextWatcher view2131493033TextWatcher;

  private View view2131493035;

  private TextWatcher view2131493035TextWatcher;

  private View view2131493007;

  private View view2131493019;

  @UiThread
  public SetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    target.pwdImg = Utils.findRequiredViewAsType(source, R.id.pwd_img, "field 'pwdImg'", ImageView.class);
    target.jiupwdImg = Utils.findRequiredViewAsType(source, R.id.jiu_pwd_img, "field 'jiupwdImg'", ImageView.class);
    // A single lookup serves the field, the focus handler and the text handler. castView throws
    // unless the view is a CustomEdit.
    view = Utils.findRequiredView(source, R.id.jiu_pwd_edit, "field 'jiupwdEdit', method 'onjiuPwdFocusEvent', and method 'onjiuPwdTextChanged'");
    target.jiupwdEdit = Utils.castView(view, R.id.jiu_pwd_edit, "field 'jiupwdEdit'", CustomEdit.class);
    view2131493091 = view;
    // Focus listeners are not debounced, so every focus gain and loss reaches the activity.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onjiuPwdFocusEvent(p1);
      }
    });
    // Only onTextChanged forwards, passing the field's full current text. The activity reads only
    // its length.
    view2131493091TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onjiuPwdTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493091TextWatcher);
    // The new-password field is wired the same way as the old-password field above.
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit', method 'onPwdFocusEvent', and method 'onPwdTextChanged'");
    target.pwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'pwdEdit'", CustomEdit.class);
    view2131493033 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdFocusEvent(p1);
      }
    });
    view2131493033TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493033TextWatcher);
    target.pwdAgainImg = Utils.findRequiredViewAsType(source, R.id.pwd_again_img, "field 'pwdAgainImg'", ImageView.class);
    // The repeat field gets the same focus and text wiring.
    view = Utils.findRequiredView(source, R.id.pwd_again_edit, "field 'pwdAgainEdit', method 'onPwdAgainFocusEvent', and method 'onPwdAgainTextChanged'");
    target.pwdAgainEdit = Utils.castView(view, R.id.pwd_again_edit, "field 'pwdAgainEdit'", CustomEdit.class);
    view2131493035 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPwdAgainFocusEvent(p1);
      }
    });
    view2131493035TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdAgainTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493035TextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onRegisterEvent'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", ImageButton.class);
    view2131493007 = view;
    // The listener is set even though the activity may later mark the button unclickable.
    // Clickability, not this listener, decides whether taps reach onRegisterEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterEvent();
      }
    });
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
    // Guards against a second unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from holding views after unbind.
    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.pwdImg = null;
    target.jiupwdImg = null;
    target.jiupwdEdit = null;
    target.pwdEdit = null;
    target.pwdAgainImg = null;
    target.pwdAgainEdit = null;
    target.submitBtn = null;

    // For each edit field, both the focus listener and the stored watcher are removed, because
    // either one keeps a reference to the activity.
    view2131493091.setOnFocusChangeListener(null);
    ((TextView) view2131493091).removeTextChangedListener(view2131493091TextWatcher);
    view2131493091TextWatcher = null;
    view2131493091 = null;
    view2131493033.setOnFocusChangeListener(null);
    ((TextView) view2131493033).removeTextChangedListener(view2131493033TextWatcher);
    view2131493033TextWatcher = null;
    view2131493033 = null;
    view2131493035.setOnFocusChangeListener(null);
    ((TextView) view2131493035).removeTextChangedListener(view2131493035TextWatcher);
    view2131493035TextWatcher = null;
    view2131493035 = null;
    view2131493007.setOnClickListener(null);
    view2131493007 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;

    // Clearing target last makes any later unbind call fail at the guard.
    this.target = null;
  }
}
