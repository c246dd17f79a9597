/*
 * Shows the user's favorites in a list that supports pull-to-refresh and load-more, with
 * CollectListPresenter doing the loading. The second argument of loadData is a page index: 0 for
 * the first load and on refresh, and getPage() + 1 on load-more. initView sets up the adapter,
 * decoration, layout manager and loading listener before the first loadData call. Tapping a row
 * opens one of two detail screens, chosen by the row's type field.
 */
package cn.cyrotec.newborn.me.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListActivity;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.CollectBean;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.LiveCourseActivity;
import cn.cyrotec.newborn.me.adapter.CollectListAdapter;
import cn.cyrotec.newborn.me.presenter.CollectListPresenter;
import cn.cyrotec.newborn.me.view.CollectView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.ItemDecoration;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CollectListActivity extends BaseListActivity implements CollectView,
        OnRecyclerViewItemClickListener, XRecyclerView.LoadingListener {
    private CollectListAdapter mCollectListAdapter;
    @BindView(R.id.listview) SuperRecyclerView listview;
    private CollectListPresenter mCollectListPresenter;
    @BindView(R.id.title_title_tv) CustomTextView titleTitleTv;
    @BindView(R.id.title_action_tv) CustomTextView titleActionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        initView();
    }

    private void initView() {
        initTitle();
        // The adapter starts with an empty list. Both onItemClickEvent and onLoadMore read
        // getEList from it, so it must exist before the list can raise any event.
        mCollectListAdapter = new CollectListAdapter(new ArrayList<CollectBean>(), this);
        initListView(listview, mCollectListAdapter);
        mCollectListAdapter.setOnRecyclerViewItemClickListener(this);
        listview.addItemDecoration(new ItemDecoration(DisplayUtils.dip2px(this, 11)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setHasFixedSize(true);
        listview.setLoadingListener(this);
        // The null check keeps a single presenter if initView is ever run again.
        if (mCollectListPresenter == null) {
            mCollectListPresenter = new CollectListPresenter(this, this);
        }
        // This first load asks for page index 0.
        mCollectListPresenter.loadData(928, 0);
    }

    private void initTitle() {
        titleActionTv.setVisibility(View.GONE);
        titleTitleTv.setText("收藏");
    }

    @OnClick(value = R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onItemClickEvent(int position) {
        // The position indexes straight into the adapter's list, so a position past its end throws
        // IndexOutOfBoundsException.
        CollectBean collectBean = mCollectListAdapter.getEList().get(position);
        // Only the exact string "1" opens the live course. Any other value opens the featured
        // detail. A null type throws NullPointerException, because equals is called on it.
        if (collectBean.getAttentType().equals("1")) {
            startActivity(LiveCourseActivity.instance(this, collectBean.getId()));
        } else {
            startActivity(FeaturedDetailActivity.newInstance(this, collectBean.getId()));
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads page index 0, not the page currently shown.
        mCollectListPresenter.loadData(686, 0);

    }

    @Override
    public void onLoadMore(View mFootView) {
        // 10 items per page
        if (mCollectListAdapter.getEList().size() < (getPage() + 1) * 10) {
            ((LoadingMoreFooter)mFootView).setState(LoadingMoreFooter.STATE_NOMORE, "没有更多数据了");
        } else {
            mCollectListPresenter.loadData(619, getPage() + 1);
        }
    }
}
