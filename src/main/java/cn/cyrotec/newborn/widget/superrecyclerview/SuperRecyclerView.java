/*
 * An XRecyclerView that can swap itself for one of five state views: loading, no data, network
 * error, server error and data error. Each state view is placed in the parent ViewGroup, not in
 * the list. Each set method inflates its layout once and ignores later calls. Each show method
 * removes the state view currently in the parent, makes the chosen one current, adds it to the
 * parent and hides the list. The view must already be attached to a ViewGroup parent. The matching
 * set method must run before its show method, since adding a null view to the parent throws.
 * showRecyclerView hides the current state view but leaves it in the parent until the next show
 * call removes it.
 */
package cn.cyrotec.newborn.widget.superrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SuperRecyclerView extends XRecyclerView {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds whichever state view was last added to the parent, or null before any show call.
     */
    private View mEmptyView;// 空的View，Loding,NullData,ServerError,NetWorkError,DataError
    private View mLoadView;
    private View mNetWorkErrorView;
    private View mDataErrorView;
    private View mDataNullView;
    private View mServerErrorView;
    public SuperRecyclerView(Context context) {
        this(context,null);
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setLoadingView(int layout) {
        if (mLoadView == null) {
            // The parent supplies layout params, but attachToRoot is false so nothing is added
            // yet. Once set, a call with a different layout id changes nothing.
            mLoadView = mLayoutInflater.inflate(layout, (ViewGroup) this.getParent(), false);
        }
    }

    public void setDataNullView(int layout) {
        if (mDataNullView == null) {
            mDataNullView = mLayoutInflater.inflate(layout, (ViewGroup) this.getParent(), false);
        }
    }

    public void setNetWorkErrorView(int layout_data_null) {
        if (mNetWorkErrorView == null) {
            mNetWorkErrorView = mLayoutInflater.inflate(layout_data_null, (ViewGroup) this.getParent(), false);
        }
    }

    public void setDataErrorView(int layout_data_error) {
        if (mDataErrorView == null) {
            mDataErrorView = mLayoutInflater.inflate(layout_data_error, (ViewGroup) this.getParent(), false);
        }
    }

    public void setServerErrorView(int layout_server_error) {
        if (mServerErrorView == null) {
            mServerErrorView = mLayoutInflater.inflate(layout_server_error, (ViewGroup) this.getParent(), false);
        }
    }

    /**
     * The parent must not already contain mEmptyView. Calling this twice in a row adds the same
     * child twice, which throws, so the show methods remove the old view first.
     */
    public void showEmptyView() {
        ((ViewGroup) getParent()).addView(mEmptyView);
        mEmptyView.setVisibility(View.VISIBLE);
        // GONE hides the list so that only the state view takes up the space.
        this.setVisibility(GONE);
    }

    public void showLoadingView() {
        hideEmptyView();
        mEmptyView = mLoadView;
        showEmptyView();
    }

    private void hideEmptyView() {
        // On the first show call there is nothing to remove yet.
        if (mEmptyView != null) {
            ((ViewGroup) this.getParent()).removeView(mEmptyView);
        }
    }


    public void showNetWordView() {
        hideEmptyView();
        mEmptyView =mNetWorkErrorView;
        showEmptyView();
    }


    public void showServerErrorView() {
        hideEmptyView();
        mEmptyView =mServerErrorView;
        showEmptyView();
    }

    public void showDataErrorView() {
        hideEmptyView();
        mEmptyView =mDataErrorView;
        showEmptyView();
    }

    public void showDataNullView() {
        hideEmptyView();
        mEmptyView =mDataNullView;
        showEmptyView();
    }

    public void showRecyclerView(){
        // mEmptyView must already be set by a show call, or this throws a NullPointerException.
        mEmptyView.setVisibility(GONE);
        this.setVisibility(View.VISIBLE);
    }
}
