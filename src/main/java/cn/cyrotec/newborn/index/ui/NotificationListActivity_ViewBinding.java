/*
 * Wires a NotificationListActivity to its inflated layout. The constructor copies the title text
 * view and the list into the activity's fields and sends back-button clicks to onBackEvent. unbind
 * later clears those fields and the listener. Binding has to happen first, and unbind can run only
 * once.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class NotificationListActivity_ViewBinding<T extends NotificationListActivity> implements Unbinder {
  protected T target;

  private View titleBackIbView;

  @UiThread
  public NotificationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class, so the layout must contain both views with these types.
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    // The view is kept only so unbind can detach its listener, because the activity has no field
    // for the back button.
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
    // A second unbind finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.listview = null;

    titleBackIbView.setOnClickListener(null);
    titleBackIbView = null;

    this.target = null;
  }
}
