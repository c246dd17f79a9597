/*
 * Connects SetActivity to its layout. The constructor stores the title view in the activity's
 * field and puts click listeners on four views, each of which calls the matching activity handler.
 * Each clicked view is kept in a field so that unbind can remove its listener. The constructor
 * must run before unbind, and unbind may run only once.
 */
package cn.cyrotec.newborn.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clicked view, kept only so that unbind can detach its listener.
   */
  private View view2131493087;

  private View view2131493088;

  private View view2131493089;

  private View view2131493019;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.set_pwd, "method 'onSetPwdEvent'");
    view2131493087 = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread runs
    // its reset. A quick double tap therefore starts SetPwdActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPwdEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.yjfk, "method 'onYjfkEvent'");
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYjfkEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitEvent'");
    view2131493089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    view2131493019 = view;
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
    // A second unbind is rejected here, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131493088.setOnClickListener(null);
    view2131493088 = null;
    view2131493089.setOnClickListener(null);
    view2131493089 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
