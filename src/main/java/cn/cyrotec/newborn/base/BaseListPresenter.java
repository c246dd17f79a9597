/*
 * Presenter base typed to list views; it adds nothing beyond BasePresenter.
 */
package cn.cyrotec.newborn.base;

import android.content.Context;

public class BaseListPresenter<V extends BaseListView> extends BasePresenter<V> {

    public BaseListPresenter(V view, Context context) {
        super(view, context);
    }
}
