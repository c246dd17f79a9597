/*
 * Binds FeaturedListActivity's title texts and list to its fields, and sends taps on the back
 * button to onBackEvent through a debouncing listener. unbind clears those fields, removes the
 * listener and forgets the target, and it throws if called a second time.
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

public class FeaturedListActivity_ViewBinding<T extends FeaturedListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's listener; the activity has no field for this
   * view.
   */
  private View titleBackView;

  @UiThread
  public FeaturedListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
    // Throws if the layout has no title_back_ib, with the method name in the message.
    View view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    titleBackView = view;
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

    target.titleTitleTv = null;
    target.titleActionTv = null;
    target.listview = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    // With target null, the check at the start of unbind rejects any later call.
    this.target = null;
  }
}
