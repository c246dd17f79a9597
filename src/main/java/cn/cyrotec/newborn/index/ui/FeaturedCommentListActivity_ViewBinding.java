/*
 * Connects FeaturedCommentListActivity's annotated fields and click handlers to views in the given
 * source view, and undoes that on unbind. The constructor assigns the three view fields, then
 * attaches click listeners that call onSubmitComment and onBackEvent. The two clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class FeaturedCommentListActivity_ViewBinding<T extends FeaturedCommentListActivity> implements Unbinder {
  protected T target;

  private View view2131493007;

  private View view2131493019;

  @UiThread
  public FeaturedCommentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", CustomEdit.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitComment'");
    view2131493007 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled, so
    // a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitComment();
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
    // Because target is set to null at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.commentEdit = null;
    target.listview = null;

    // Each listener is detached before its view reference is dropped, so the view no longer keeps
    // the target reachable through the anonymous listener.
    view2131493007.setOnClickListener(null);
    view2131493007 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;

    this.target = null;
  }
}
