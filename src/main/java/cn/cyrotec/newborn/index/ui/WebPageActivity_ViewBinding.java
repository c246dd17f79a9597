/*
 * Binds a WebPageActivity to its layout: the web view and the title bar's title and action text
 * views go into the activity's fields, and taps on the back image call onBackEvent. A missing id
 * or a view of the wrong type makes the constructor throw. unbind clears the three fields, removes
 * the click listener and refuses a second call.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;

public class WebPageActivity_ViewBinding<T extends WebPageActivity> implements Unbinder {
  protected T target;

  private View titleBackImgvView;

  @UiThread
  public WebPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", TextView.class);
    // Only the view is needed here, not a field, since the tap is routed to a method.
    View view = Utils.findRequiredView(source, R.id.title_back_imgv, "method 'onBackEvent'");
    titleBackImgvView = view;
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

    target.webview = null;
    target.titleTitleTv = null;
    target.titleActionTv = null;

    // Removing the listener frees the reference it holds to the activity.
    titleBackImgvView.setOnClickListener(null);
    titleBackImgvView = null;

    this.target = null;
  }
}
