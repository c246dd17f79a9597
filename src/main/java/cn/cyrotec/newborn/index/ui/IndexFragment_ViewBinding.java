/*
 * Binds IndexFragment's list, notice icon and header text to its fields, and gives the icon a
 * debouncing click listener that calls onMoreNotificationEvent. unbind nulls those fields, removes
 * the listener and clears the target. A second call throws IllegalStateException.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the icon's click listener.
   */
  private View titleRightImgView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
    // One lookup serves both the field and the click handler, so the error message names both if
    // the id is missing.
    View view = Utils.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onMoreNotificationEvent'");
    target.titleRightImg = Utils.castView(view, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    titleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreNotificationEvent();
      }
    });
    // The header text is bound after the listener is set, but it must exist in the same layout or
    // this lookup throws.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.titleRightImg = null;
    target.tv = null;

    titleRightImgView.setOnClickListener(null);
    titleRightImgView = null;

    // Clearing target makes any later unbind fail the null check.
    this.target = null;
  }
}
