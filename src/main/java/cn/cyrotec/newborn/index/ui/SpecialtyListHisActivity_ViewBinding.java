/*
 * Binds a SpecialtyListHisActivity to its layout: the tab strip, pager and loading frame found in
 * source go into the activity's fields, and taps on the title back image call onBackEvent. Each
 * lookup throws if its id is missing or its view has another type, so the constructor either binds
 * everything or fails. unbind undoes all of it in one pass and throws if called again.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;

public class SpecialtyListHisActivity_ViewBinding<T extends SpecialtyListHisActivity> implements Unbinder {
  protected T target;

  private View titleBackImgvView;

  @UiThread
  public SpecialtyListHisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.title_back_imgv, "method 'onBackEvent'");
    titleBackImgvView = view;
    // Debounced: a second tap arriving before the main thread re-enables clicks is dropped, so
    // onBackEvent runs once.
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

    target.tabLayout = null;
    target.viewpager = null;
    target.mLoadLayout = null;

    titleBackImgvView.setOnClickListener(null);
    titleBackImgvView = null;

    this.target = null;
  }
}
