/*
 * Connects FeedbackActivity's title and edit fields to the layout, and routes submit-button clicks
 * to onSubmitEvent. unbind clears the fields and the listener, and may run only once.
 */
package cn.cyrotec.newborn.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the submit listener.
     */
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", CustomEdit.class);
        View view;
        // The submit button has no field. It is found only so it can get the debounced click
        // listener.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitEvent'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTitleTv = null;
        target.edit = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
