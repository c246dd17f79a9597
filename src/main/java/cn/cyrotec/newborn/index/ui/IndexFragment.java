/*
 * Home tab: loads one IndexBean through IndexPresenter and shows it in a pull-to-refresh list,
 * rebuilding the adapter for each result. IndexLayoutManager reports when the list scrolls past
 * its top items, and the header text then switches between a fixed title and the weekday and time
 * captured at the last load. Menu callbacks from the adapter open the specialty list, the featured
 * list, the live page or the notification list. The live page first needs a URL from the
 * presenter, which arrives in getLiveUrlResult. Loading more is switched off, so only refresh
 * reloads.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListFragment;
import cn.cyrotec.newborn.bean.IndexBean;
import cn.cyrotec.newborn.index.adapter.IndexAdapter;
import cn.cyrotec.newborn.index.presenter.IndexPresenter;
import cn.cyrotec.newborn.index.view.IndexView;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.ItemDecoration;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.baseutilelib.TimeUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 首页
 */

public class IndexFragment extends BaseListFragment implements MainActivity.OnStartLoadListener, XRecyclerView.LoadingListener, IndexView, IndexLayoutManager.onFirstItemScrollEvent, IndexAdapter.OnIndexListEventListener {


    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.listview)
    SuperRecyclerView listview;
    @BindView(R.id.tv)
    CustomTextView tv;
    private MainActivity mainActivity;
    private IndexPresenter mIndexPresenter;
    private IndexAdapter indexAdapter;
    private IndexBean mIndexBean;
    /**
     * Header text shown on a down scroll; it stays empty until the first load result, so a down
     * scroll before then blanks the header.
     */
    private String time = "";


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    protected void initView() {
        // The base class's list setup runs first; the layout manager set next gets this fragment
        // as its scroll listener.
        initListView(listview);
        // The cast requires the fragment to sit in MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        listview.setLayoutManager(new IndexLayoutManager(getActivity(), this));
        // With load-more off, onLoadMore is left empty and only onRefresh reloads data.
        listview.setLoadingMoreEnabled(false);
        listview.setLoadingListener(this);
        // Reuses an existing presenter if initView runs again on the same fragment instance.
        if (mIndexPresenter == null) {
            mIndexPresenter = new IndexPresenter(this, getContext());
        }
        listview.addItemDecoration(new ItemDecoration(DisplayUtils.dip2px(getActivity(), 11), true));
        // The argument differs from the one passed on refresh.
        mIndexPresenter.loadData(928);
    }


    /**
     * Part of MainActivity.OnStartLoadListener; this fragment does nothing on this event.
     */
    @Override
    public void onStartLoad() {
    }

    /*=====================================================recyclerView的滚动回调=======================================================================================*/
    @Override
    public void onUpScrollEvent() {
        // Called by IndexLayoutManager when position 1 is back on top; it restores the fixed title
        // at the larger size.
        tv.setText("初生");
        tv.setTextSize(18);
    }

    @Override
    public void onDownScrollEvent() {
        // Called once the first visible position reaches 2; it shows the time string built in
        // loadDataResult at a smaller size.
        tv.setText(time);
        tv.setTextSize(12);
    }

    /*================================================================头部菜单点击事件=========================================================================*/
    @Override
    public void onSpecialtyMoreEvent(String id) {
        startActivity(SpecialtyListActivity.newInstance(getActivity(), id));
    }

    @Override
    public void onFeaturedMoreEvent(String id) {
        startActivity(FeaturedListActivity.newInstance(getActivity(), id));
    }

    @Override
    public void onGetLiveUrlEvent() {
        mIndexPresenter.getLiveUrlEvent();
    }

    /*========================================================loadData 回调=================================================================================*/
    @Override
    public void loadDataResult(IndexBean resultBean) {
        mIndexBean = resultBean;
        // Built at load time, so the header shows when data was last loaded, not the current time.
        time = "星期" + TimeUtil.getWeekStr() + "    |   " + TimeUtil.getTimeStr();
        // The unread icon is set only when the result's newest notice number is higher than the
        // stored one. The new number is stored right away, so each new notice sets the icon once.
        if (mIndexBean.getNewnotice() > PreferencesUtil.getInt(getActivity(), "NOTICEID")) {
            PreferencesUtil.putInt(getActivity(), "NOTICEID", mIndexBean.getNewnotice());
            titleRightImg.setImageResource(R.mipmap.icon_message_yes);
        }
        // A new adapter is built and set for every result, replacing the previous one and its data
        // instead of updating it.
        indexAdapter = new IndexAdapter(getActivity(), resultBean, this);
        listview.setAdapter(indexAdapter);
        // Ends the pull-to-refresh indicator, both after a refresh and after the first load.
        listview.refreshComplete();

    }

    @Override
    public void getLiveUrlResult(String live_url) {
        // TextUtils.isEmpty is true for null or empty, so no page opens without a URL.
        if (!TextUtils.isEmpty(live_url)){
            startActivity(WebPageActivity.newInstance(getContext(),live_url));
        }
    }

    /*=======================================================================下拉刷新=========================================================================================*/
    @Override
    public void onRefresh() {
        mIndexPresenter.loadData(686);
    }

    /*=======================================================================上拉加载=========================================================================================*/

    @Override
    public void onLoadMore(View mFootView) {
    }

    /*=======================================================================消息=========================================================================================*/
    @Nullable
    @OnClick(R.id.title_right_img)
    public void onMoreNotificationEvent() {
        // Opens the notification list; the icon set in loadDataResult is not changed here.
        startActivity(NotificationListActivity.newInstance(getActivity()));
    }

}
