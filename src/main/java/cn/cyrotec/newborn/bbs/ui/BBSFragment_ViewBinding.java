/*
 * Binds BBSFragment's four view fields to views in the inflated layout by id and attaches a
 * debounced click listener to the back button that calls onBackEvent. Each lookup fails with an
 * exception if the id is missing or the view has the wrong type. unbind nulls every bound field,
 * detaches the click listener and forgets the target, so it works only once.
 */
package cn.cyrotec.newborn.bbs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class BBSFragment_ViewBinding<T extends BBSFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button view so unbind can remove the listener set in the constructor.
   */
  private View view2131493019;

  @UiThread
  public BBSFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // One lookup serves both the field cast and the click listener, so the same view gets both.
    view = Utils.findRequiredView(source, R.id.title_back_ib, "field 'titleBackIb' and method 'onBackEvent'");
    target.titleBackIb = Utils.castView(view, R.id.title_back_ib, "field 'titleBackIb'", ImageButton.class);
    view2131493019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.titleBackIb = null;
    target.titleActionTv = null;
    target.titleTitleTv = null;

    view2131493019.setOnClickListener(null);
    view2131493019 = null;

    this.target = null;
  }
}
