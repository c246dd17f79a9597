/*
 * Wires a LiveCourseChatFragment to its layout: the constructor finds the list and the DivergeView
 * in source by id, stores them in the fragment's fields, and routes taps on the like image to
 * onLikeEvent. unbind clears those fields, detaches the listener and can run only once per
 * binding.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.DivergeView;

public class LiveCourseChatFragment_ViewBinding<T extends LiveCourseChatFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take back the click listener it was given.
   */
  private View imgLikeView;

  @UiThread
  public LiveCourseChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.mDivergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'mDivergeView'", DivergeView.class);
    // Throws if the layout has no view with this id, naming the bound method in the message.
    View view = Utils.findRequiredView(source, R.id.img_like, "method 'onLikeEvent'");
    imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.mDivergeView = null;

    imgLikeView.setOnClickListener(null);
    imgLikeView = null;

    this.target = null;
  }
}
