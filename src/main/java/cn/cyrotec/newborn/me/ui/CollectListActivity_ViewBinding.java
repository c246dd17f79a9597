/*
 * Connects CollectListActivity's three view fields and its back-button handler to the views of the
 * inflated layout. Each lookup is required, so every listed id must be in the layout when the
 * constructor runs. unbind undoes the fields and the listener, and a second unbind call throws.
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
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

public class CollectListActivity_ViewBinding<T extends CollectListActivity> implements Unbinder {
    protected T target;

    /**
     * The back button is kept here only so unbind can detach its listener later.
     */
    private View backView;

    @UiThread
    public CollectListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
        target.titleActionTv = Utils.findRequiredViewAsType(source, R.id.title_action_tv, "field 'titleActionTv'", CustomTextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SuperRecyclerView.class);
        View view;
        // The back button is bound for clicks only, with no field. The debouncing listener drops a
        // second click that arrives in the same frame.
        view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run. Calling it twice is treated as an error
        // instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTitleTv = null;
        target.titleActionTv = null;
        target.listview = null;

        backView.setOnClickListener(null);
        backView = null;

        // Clearing the target last is what makes a later unbind call fail the check above.
        this.target = null;
    }
}
