/*
 * Binds the detail screen's views to the fields of a FeaturedDetailActivity and routes taps to its
 * handler methods. The constructor looks up each view by resource id in the given root, casts it
 * to the declared type and stores it on the target. Six of the views also get a debouncing click
 * listener that calls the matching target method. unbind reverses this by nulling the target's
 * view fields, removing those six listeners and dropping the target, so it can run only once per
 * binding.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CommentMenuLayout;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class FeaturedDetailActivity_ViewBinding<T extends FeaturedDetailActivity> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; it is set to null at the end of unbind, and that
   * null is what a second unbind call checks for.
   */
  protected T target;

  /**
   * These six View fields keep each clickable view so unbind can detach its listener;
   * title_back_ib and submit_btn are kept only here, because the target has no field for them.
   */
  private View titleLayoutView;

  private View allCommentView;

  private View attentFabView;

  private View likeFabView;

  private View titleBackView;

  private View submitBtnView;

  /**
   * Must run after the layout holding every id below is set on source; a missing id, or a view of
   * another type, makes the Utils lookup throw with the field or method name in its message.
   */
  @UiThread
  public FeaturedDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", CommentMenuLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", CustomEdit.class);
    target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
    // The title bar and the all-comment text both call onMoreCommentEvent, so a tap on either runs
    // the same handler.
    View view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onMoreCommentEvent'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    titleLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCommentEvent();
      }
    });
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.all_comment, "field 'mAllCommentTV' and method 'onMoreCommentEvent'");
    target.mAllCommentTV = Utils.castView(view, R.id.all_comment, "field 'mAllCommentTV'", CustomTextView.class);
    allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCommentEvent();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.attent_fab, "field 'attentFab' and method 'onAttentEvent'");
    target.attentFab = Utils.castView(view, R.id.attent_fab, "field 'attentFab'", ImageView.class);
    attentFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_fab, "field 'likeFab' and method 'onLikeEvent'");
    target.likeFab = Utils.castView(view, R.id.like_fab, "field 'likeFab'", ImageView.class);
    likeFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeEvent();
      }
    });
    // Only a listener is attached here; the back button and the submit button are not stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitComment'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.bottomLayout = null;
    target.webview = null;
    target.listview = null;
    target.img = null;
    target.commentEdit = null;
    target.titleTitleTv = null;
    target.titleLayout = null;
    target.commentCount = null;
    target.mAllCommentTV = null;
    target.title = null;
    target.time = null;
    target.attentFab = null;
    target.likeFab = null;

    // Removing each listener drops that view's reference to the anonymous listener, which holds
    // the target.
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    allCommentView.setOnClickListener(null);
    allCommentView = null;
    attentFabView.setOnClickListener(null);
    attentFabView = null;
    likeFabView.setOnClickListener(null);
    likeFabView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Clearing target last marks the binding as spent for the null check above.
    this.target = null;
  }
}
