/*
 * Binds the introduction fragment's four views from the source view and routes more_tv clicks to
 * onMoreTvEvent through a debouncing listener. unbind nulls those fields, detaches the listener
 * and clears target, and a second call throws IllegalStateException.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class LiveDocIntroductionFragment_ViewBinding<T extends LiveDocIntroductionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener after target.moreTv has been nulled.
     */
    private View moreTvView;

    @UiThread
    public LiveDocIntroductionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", CustomTextView.class);
        // Found once as a View and then cast, so the stored field and the click source are the
        // same instance. A missing id or a wrong type throws with the quoted text.
        View view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onMoreTvEvent'");
        target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", ImageButton.class);
        moreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreTvEvent();
            }
        });
        target.peopleListview = Utils.findRequiredViewAsType(source, R.id.people_listview, "field 'peopleListview'", RecyclerView.class);
        target.loverListview = Utils.findRequiredViewAsType(source, R.id.lover_listview, "field 'loverListview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.introductionTv = null;
        target.moreTv = null;
        target.peopleListview = null;
        target.loverListview = null;

        // Dropping the listener releases the captured fragment from a view that may outlive it.
        moreTvView.setOnClickListener(null);
        moreTvView = null;

        this.target = null;
    }
}
