/*
 * Binds MainActivity's tab host and three tab icons from a source view and routes clicks on each
 * icon to its tab-switch handler. The icon views are kept so unbind can detach the listeners and
 * clear the activity's fields. unbind is single-use: a second call throws.
 */
package cn.cyrotec.newborn.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View tabIndexView;

  private View tabMineView;

  private View tabBBSView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The tab host is optional: if source lacks it, the field is set to null instead of failing,
    // while the three icons below are required.
    target.tabhost = Utils.findOptionalViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
    view = Utils.findRequiredView(source, R.id.tab_index, "method 'onTabIndexClickEvent'");
    target.tabIndex = Utils.castView(view, R.id.tab_index, "field 'tabIndex'", ImageView.class);
    tabIndexView = view;
    // Each icon uses a debouncing listener, so a click that follows too closely on an earlier one
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabIndexClickEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onTabMineClickEvent'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", ImageView.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMineClickEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bbs, "field 'tabBBS' and method 'onTabBBSClickEvent'");
    target.tabBBS = Utils.castView(view, R.id.tab_bbs, "field 'tabBBS'", ImageView.class);
    tabBBSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBBSClickEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes this guard allow a single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabhost = null;
    target.tabIndex = null;
    target.tabMine = null;
    target.tabBBS = null;

    // The listeners are removed because each one captures the activity through target.
    tabIndexView.setOnClickListener(null);
    tabIndexView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
    tabBBSView.setOnClickListener(null);
    tabBBSView = null;

    this.target = null;
  }
}
