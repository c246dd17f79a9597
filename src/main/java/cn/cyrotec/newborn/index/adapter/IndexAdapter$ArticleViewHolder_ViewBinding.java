/*
 * Binds the views of an article row into the fields of an IndexAdapter.ArticleViewHolder, and
 * later clears them. The constructor looks up each id in the row's root view with an optional
 * lookup, so a view missing from the layout leaves its field null. unbind() nulls the same four
 * fields and drops the holder reference, and a second call throws IllegalStateException.
 */
package cn.cyrotec.newborn.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class IndexAdapter$ArticleViewHolder_ViewBinding<T extends IndexAdapter.ArticleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findOptionalViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.listview = Utils.findOptionalViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    // The LinearLayout with id title_layout goes into the field named relativeLayout; the field
    // name and the widget type differ here.
    target.relativeLayout = Utils.findOptionalViewAsType(source, R.id.title_layout, "field 'relativeLayout'", LinearLayout.class);
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'titleTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.listview = null;
    target.relativeLayout = null;
    target.titleTv = null;

    this.target = null;
  }
}
