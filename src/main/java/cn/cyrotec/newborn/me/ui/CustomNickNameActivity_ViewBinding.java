/*
 * Connects CustomNickNameActivity's four view fields to the layout, and routes clicks on the back
 * and save views to onBackEvent and onActionClickEvent. Each lookup is required. unbind clears the
 * fields and both listeners and works only once.
 */
package cn.cyrotec.newborn.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class CustomNickNameActivity_ViewBinding<T extends CustomNickNameActivity> implements Unbinder {
    protected T target;

    /**
     * These two views are held only so unbind can remove their click listeners.
     */
    private View backView;
    private View actionView;

    @UiThread
    public CustomNickNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click target. It is looked up once, cast to
        // ImageButton for the field, and given the listener.
        view = Utils.findRequiredView(source, R.id.title_back_ib, "field 'titleBackIb' and method 'onBackEvent'");
        target.titleBackIb = Utils.castView(view, R.id.title_back_ib, "field 'titleBackIb'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackEvent();
            }
        });
        target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
        // The save view is handled the same way: it is cast to CustomTextView for titleActionTv
        // and also given the listener that calls onActionClickEvent.
        view = Utils.findRequiredView(source, R.id.title_action_tv, "field 'titleActionTv' and method 'onActionClickEvent'");
        target.titleActionTv = Utils.castView(view, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActionClickEvent();
            }
        });
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", CustomEdit.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBackIb = null;
        target.titleTitleTv = null;
        target.titleActionTv = null;
        target.edit = null;

        // Both listeners are removed, so a late click cannot reach an activity whose fields are
        // already null.
        backView.setOnClickListener(null);
        backView = null;

        actionView.setOnClickListener(null);
        actionView = null;

        this.target = null;
    }
}
