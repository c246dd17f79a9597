/*
 * Attaches the seven widget fields of a featured-comment row holder to views found in the row's
 * layout, and detaches them later. The constructor looks up each view by id and expected type and
 * stores it on the target holder. unbind nulls those same fields and drops the target, so each
 * binding can be unbound only once.
 */
package cn.cyrotec.newborn.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import io.haydar.civ.CircleImageView;

public class FeaturedCommentAdapter$ViewHolder_ViewBinding<T extends FeaturedCommentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FeaturedCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type throws, with the
        // quoted field name in the message.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", CustomTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CustomTextView.class);
        target.childListview = Utils.findRequiredViewAsType(source, R.id.child_listview, "field 'childListview'", RecyclerView.class);
        target.childLayout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'childLayout'", LinearLayout.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", CustomButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.childListview = null;
        target.childLayout = null;
        target.moreBtn = null;

        // Clearing target releases the holder, so this binding no longer keeps it reachable.
        this.target = null;
    }
}
