/*
 * Binds a SpecialtyListFragment's listview field to the SuperRecyclerView with id listview in
 * source; unbind nulls that field and the stored target.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class SpecialtyListFragment_ViewBinding<T extends SpecialtyListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialtyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
