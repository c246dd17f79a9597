/*
 * Connects SpecialtyListActivity to its layout. It fills the title, divider and five tab fields,
 * and builds the three five-element view lists in tab order. It routes clicks on four tab
 * containers, the third tab's background and the back button to onTabEvent or onBackEvent. Each
 * clickable view is kept in its own field so unbind can remove its listener. unbind then nulls
 * every bound field on the activity and can run only once.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.MenuLayout;

public class SpecialtyListActivity_ViewBinding<T extends SpecialtyListActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can clear the listeners. They are the same view objects
   * stored in the activity's fields or lists.
   */
  private View nvxingTabView;

  private View nanxingTabView;

  private View beiyunTabView;

  private View buyunbuyuTabView;

  private View liangxingBgView;

  private View titleBackIbView;

  @UiThread
  public SpecialtyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // The view is fetched once and used twice: castView checks that it is a MenuLayout before it
    // becomes the field value, and the same view becomes the click source.
    view = Utils.findRequiredView(source, R.id.nvxing_tab, "field 'nvxingTab' and method 'onTabEvent'");
    target.nvxingTab = Utils.castView(view, R.id.nvxing_tab, "field 'nvxingTab'", MenuLayout.class);
    nvxingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onTabEvent can switch on its id.
        target.onTabEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nanxing_tab, "field 'nanxingTab' and method 'onTabEvent'");
    target.nanxingTab = Utils.castView(view, R.id.nanxing_tab, "field 'nanxingTab'", MenuLayout.class);
    nanxingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEvent(p0);
      }
    });
    // This tab is bound as a field only, with no click listener. The third tab's clicks come from
    // the liangxing_bg view below.
    target.liangxingTab = Utils.findRequiredViewAsType(source, R.id.liangxing_tab, "field 'liangxingTab'", MenuLayout.class);
    view = Utils.findRequiredView(source, R.id.beiyun_tab, "field 'beiyunTab' and method 'onTabEvent'");
    target.beiyunTab = Utils.castView(view, R.id.beiyun_tab, "field 'beiyunTab'", MenuLayout.class);
    beiyunTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyunbuyu_tab, "field 'buyunbuyuTab' and method 'onTabEvent'");
    target.buyunbuyuTab = Utils.castView(view, R.id.buyunbuyu_tab, "field 'buyunbuyuTab'", MenuLayout.class);
    buyunbuyuTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEvent(p0);
      }
    });
    // The same liangxing_bg view is looked up again below as the third entry of mTabBgLayoutList,
    // so one view serves as both click target and tab background.
    view = Utils.findRequiredView(source, R.id.liangxing_bg, "method 'onTabEvent'");
    liangxingBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    titleBackIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
    // listOf keeps the argument order, so indices 0 to 4 line up with tabIndex in the activity.
    // Each lookup throws if its id is absent or the view has the wrong type.
    target.mTabBgLayoutList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.nvxing_bg, "field 'mTabBgLayoutList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.nanxing_bg, "field 'mTabBgLayoutList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.liangxing_bg, "field 'mTabBgLayoutList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.beiyun_bg, "field 'mTabBgLayoutList'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.buyunbuyu_bg, "field 'mTabBgLayoutList'", FrameLayout.class));
    target.mTabImgList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.nvxing_img, "field 'mTabImgList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.nanxing_img, "field 'mTabImgList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.liangxing_img, "field 'mTabImgList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.beiyun_img, "field 'mTabImgList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.buyunbuyu_img, "field 'mTabImgList'", ImageView.class));
    // The top views are declared as plain Views, so these lookups do no cast.
    target.mTabTopImgList = Utils.listOf(
        Utils.findRequiredView(source, R.id.nv_top_bg, "field 'mTabTopImgList'"), 
        Utils.findRequiredView(source, R.id.nan_top_bg, "field 'mTabTopImgList'"), 
        Utils.findRequiredView(source, R.id.liang_top_bg, "field 'mTabTopImgList'"), 
        Utils.findRequiredView(source, R.id.beiyun_top_bg, "field 'mTabTopImgList'"), 
        Utils.findRequiredView(source, R.id.buyunbuyu_top_bg, "field 'mTabTopImgList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.line = null;
    target.nvxingTab = null;
    target.nanxingTab = null;
    target.liangxingTab = null;
    target.beiyunTab = null;
    target.buyunbuyuTab = null;
    // selectTab reads these lists, so it must not run after unbind.
    target.mTabBgLayoutList = null;
    target.mTabImgList = null;
    target.mTabTopImgList = null;

    // Listeners are detached before the fields are dropped. Each anonymous listener holds the
    // target, and would keep the activity reachable from the views.
    nvxingTabView.setOnClickListener(null);
    nvxingTabView = null;
    nanxingTabView.setOnClickListener(null);
    nanxingTabView = null;
    beiyunTabView.setOnClickListener(null);
    beiyunTabView = null;
    buyunbuyuTabView.setOnClickListener(null);
    buyunbuyuTabView = null;
    liangxingBgView.setOnClickListener(null);
    liangxingBgView = null;
    titleBackIbView.setOnClickListener(null);
    titleBackIbView = null;

    this.target = null;
  }
}
