/*
 * Binds the live-class row's title text, teacher name, teacher avatar and pager into an
 * IndexAdapter.LiveViewHolder. The lookups are required, so construction throws if the inflated
 * layout lacks one of the ids. unbind() clears each field and the target, and a repeated call
 * throws IllegalStateException.
 */
package cn.cyrotec.newborn.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomSizeViewPager;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import io.haydar.civ.CircleImageView;

public class IndexAdapter$LiveViewHolder_ViewBinding<T extends IndexAdapter.LiveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", CustomTextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", CustomTextView.class);
    target.teacherImg = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacherImg'", CircleImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomSizeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.teacherName = null;
    target.teacherImg = null;
    target.viewPager = null;

    this.target = null;
  }
}
