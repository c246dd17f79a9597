/*
 * Fills SpecialtyDetailActivity's six view fields from the inflated layout and sends back-button
 * clicks to onBackEvent. unbind nulls those fields and detaches the click listener, and it may run
 * only once per binding.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class SpecialtyDetailActivity_ViewBinding<T extends SpecialtyDetailActivity> implements Unbinder {
  protected T target;

  private View titleBackIbView;

  @UiThread
  public SpecialtyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LinearLayout.class);
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    // The divider is looked up as a plain View because the field is declared as View, so no type
    // check applies.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    titleBackIbView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onBackEvent only once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomLayout = null;
    // After unbind, the activity's webview field is null, which the null checks in its onPause,
    // onResume and onDestroy already allow for.
    target.webview = null;
    target.mLoadLayout = null;
    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.line = null;

    titleBackIbView.setOnClickListener(null);
    titleBackIbView = null;

    this.target = null;
  }
}
