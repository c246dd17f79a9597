/*
 * Shows a paged list of featured articles for the id passed in the starting Intent. onCreate sets
 * the layout, and initView configures the list, adapter and presenter, then asks the presenter for
 * page 0. Pull-to-refresh reloads page 0, and load-more asks for the next page unless the adapter
 * already holds fewer items than full pages of ten would give. Tapping an item starts
 * FeaturedDetailActivity with that item.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListActivity;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.adapter.FeaturedListAdapter;
import cn.cyrotec.newborn.index.presenter.FeaturedListPresenter;
import cn.cyrotec.newborn.index.view.FeaturedView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.ItemDecoration;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 精选文章
 */

public class FeaturedListActivity extends BaseListActivity implements FeaturedView, OnRecyclerViewItemClickListener, XRecyclerView.LoadingListener {

    private FeaturedListPresenter mFeaturedListPresenter;
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.title_action_tv)
    CustomTextView titleActionTv;
    @BindView(R.id.listview)
    SuperRecyclerView listview;
    private FeaturedListAdapter mFeaturedListAdapter;

    /**
     * Builds the Intent that starts this screen; the id extra is read again on every load, so
     * callers must supply it.
     */
    public static Intent newInstance(Context mContext, String id) {
        Intent intent = new Intent(mContext, FeaturedListActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_list);
        initView();
    }

    private void initView() {
        initTitle();
        // The adapter starts with an empty list, so nothing shows until data is loaded.
        mFeaturedListAdapter = new FeaturedListAdapter(new ArrayList(), this);
        // initListView from the base class runs before the click listener, decoration and layout
        // manager are set on the same list.
        initListView(listview,mFeaturedListAdapter);
        mFeaturedListAdapter.setOnRecyclerViewItemClickListener(this);
        // The item spacing is 11 dp, converted to pixels for this screen's density.
        listview.addItemDecoration(new ItemDecoration(DisplayUtils.dip2px(this, 11)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setHasFixedSize(true);
        listview.setLoadingListener(this);
        // Creates the presenter only once, so a repeated initView reuses it.
        if (mFeaturedListPresenter == null) {
            mFeaturedListPresenter = new FeaturedListPresenter(this, this);
        }
        // The first argument differs between the first load, refresh and load-more; the last
        // argument is the page index, starting at 0.
        mFeaturedListPresenter.loadData(getIntent().getStringExtra("id"), 928, 0);
    }

    private void initTitle() {
        titleActionTv.setVisibility(View.GONE);
        titleTitleTv.setText("精选文章");
    }

    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }


    /*========================================================recyclerView 条目点击事件===================================================*/
    @Override
    public void onItemClickEvent(int position) {
        // The position indexes the adapter's list directly and its entry is cast to ArticleBean,
        // so every item in that list must be an ArticleBean.
        startActivity(FeaturedDetailActivity.newInstance(this, (ArticleBean) mFeaturedListAdapter.getEList().get(position)));
    }

    /*=======================================================================下拉刷新=========================================================================================*/
    @Override
    public void onRefresh() {
        mFeaturedListPresenter.loadData(getIntent().getStringExtra("id"), 686, 0);
    }

    /*=======================================================================上拉加载=========================================================================================*/

    @Override
    public void onLoadMore(View mFootView) {
        // Assumes pages of ten: more data is requested only when the list holds at least 10 ×
        // (current page + 1) items. For example, at page 0 with 10 items, 10 < 10 is false, so
        // page 1 is requested. At page 1 with 15 items, 15 < 20 is true, so the footer shows the
        // no-more state instead.
        if (mFeaturedListAdapter.getEList().size() < (10 * (getPage()+1))){
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_NOMORE, "没有更多数据了");
        }else {
            mFeaturedListPresenter.loadData(getIntent().getStringExtra("id"), 619, getPage()+1);
        }

    }

}
