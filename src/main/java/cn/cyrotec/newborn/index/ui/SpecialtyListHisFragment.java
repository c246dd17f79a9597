/*
 * Shows one category's articles as a two-column staggered grid, with pull-to-refresh and paging.
 * The category id comes from the fragment arguments, and every load request reads it from there.
 * initView sets up the adapter, spacing and presenter, then asks for page 0. onRefresh asks for
 * page 0 again, and onLoadMore asks for the next page only while the list still fills whole pages.
 * Tapping a cell opens the detail screen for that article.
 */
package cn.cyrotec.newborn.index.ui;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListFragment;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.adapter.SpecialtyListAdapter;
import cn.cyrotec.newborn.index.presenter.SpecialtyListPresenter;
import cn.cyrotec.newborn.index.view.SpecialtyListView;
import cn.cyrotec.newborn.widget.StaggeredGridItemItemDecoration;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.cyrotec.smile.httplib.APIConstant;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SpecialtyListHisFragment extends BaseListFragment implements
        XRecyclerView.LoadingListener, SpecialtyListView,
        OnRecyclerViewItemClickListener {
    private SpecialtyListPresenter mSpecialtyListPresenter;

    @BindView(R.id.listview)
    SuperRecyclerView listview;
    SpecialtyListAdapter specialtyListAdapter;
    StaggeredGridItemItemDecoration staggeredGridItemItemDecoration;

    /**
     * Stores the id under the "id" argument key, which initView, onRefresh and onLoadMore all read
     * back.
     */
    public static SpecialtyListHisFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("id", data);
        SpecialtyListHisFragment fragment = new SpecialtyListHisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_specialty, container, false);
    }

    @Override
    protected void initView() {
        // The adapter starts with an empty list; the item positions used by onItemClickEvent and
        // the size test in onLoadMore both refer to this adapter's list.
        specialtyListAdapter = new SpecialtyListAdapter(getContext(), new ArrayList<ArticleBean>());
        initListView(listview, specialtyListAdapter);
        specialtyListAdapter.setOnRecyclerViewItemClickListener(this);
        listview.setLoadingListener(this);
        listview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The decoration is created once and removed before it is added again. Without that,
        // repeated initView calls would stack extra spacing between cells.
        if(staggeredGridItemItemDecoration==null){
            // The spacing is 1 dp, converted to pixels for the current screen density.
            staggeredGridItemItemDecoration = new StaggeredGridItemItemDecoration(DisplayUtils.dip2px(getActivity(), 1.0F));
        }
        listview.removeItemDecoration(staggeredGridItemItemDecoration);
        listview.addItemDecoration(staggeredGridItemItemDecoration);
        listview.setHasFixedSize(true);
        if (mSpecialtyListPresenter == null) {
            mSpecialtyListPresenter = new SpecialtyListPresenter(this, getActivity());
        }
        // Requests page 0 for this category; the number in the middle is passed through to the
        // presenter unchanged.
        mSpecialtyListPresenter.loadData(getArguments().getString("id"), 928, 0);
    }

    @Override
    public void onItemClickEvent(int position) {
        // The clicked position indexes the adapter's list directly, and the item is cast to
        // ArticleBean for the detail screen.
        startActivity(SpecialtyDetailActivity.newInstance(getActivity(), (ArticleBean) specialtyListAdapter.getEList().get(position)));
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 0 again, passing a different number from the one used in the first
        // load.
        mSpecialtyListPresenter.loadData(getArguments().getString("id"), 686, 0);
    }

    /**
     * Assumes 10 items per page. If the list holds fewer than (page + 1) × 10 items, the last page
     * came back short, so the footer shows "no more" and nothing is requested. For example, on
     * page 1, 17 items is less than 20, so loading stops; with 20 items it goes on to request page
     * 2.
     */
    @Override
    public void onLoadMore(View mFootView) {
        // page size is 10
        if (specialtyListAdapter.getEList().size() < (getPage() + 1) * 10) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_NOMORE, "没有更多数据了");
        } else {
            // Asks for the page after the current one, so pages are fetched in order.
            mSpecialtyListPresenter.loadData(getArguments().getString("id"), 619, getPage() + 1);
        }
    }
}
