/*
 * Holds the view and context a presenter works with. onPause and onResume do nothing unless a
 * subclass overrides them.
 */
package cn.cyrotec.newborn.base;

import android.app.Activity;
import android.content.Context;

public class BasePresenter<V extends BaseView> {
    private V view;
    private Context context;

    public BasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // Plain cast: works only when the presenter was built with an Activity context.
        return (Activity) context;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
