/*
 * Binds the banner row's pager, page counter, counter icon and three time labels into an
 * IndexAdapter.BannerViewHolder. Every lookup is a required one, so inflating a layout that lacks
 * any of these ids makes construction throw instead of leaving a null field. unbind() nulls the
 * six fields and the target, and calling it twice throws IllegalStateException.
 */
package cn.cyrotec.newborn.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomSizeViewPager;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class IndexAdapter$BannerViewHolder_ViewBinding<T extends IndexAdapter.BannerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexAdapter$BannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomSizeViewPager.class);
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.banner_count_tv, "field 'bannerTextView'", TextView.class);
    // bannerView is bound as a plain View with no cast, because only its rotation is animated.
    target.bannerView = Utils.findRequiredView(source, R.id.banner_count_img, "field 'bannerView'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", CustomTextView.class);
    target.timeZhTv = Utils.findRequiredViewAsType(source, R.id.time_zh, "field 'timeZhTv'", CustomTextView.class);
    target.timeEnTv = Utils.findRequiredViewAsType(source, R.id.time_en, "field 'timeEnTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.bannerTextView = null;
    target.bannerView = null;
    target.timeTv = null;
    target.timeZhTv = null;
    target.timeEnTv = null;

    this.target = null;
  }
}
