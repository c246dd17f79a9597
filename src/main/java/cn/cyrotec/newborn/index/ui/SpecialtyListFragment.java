/*
 * Shows one paged list of articles for the id given to newInstance. initView sets up the adapter
 * and the list, then asks SpecialtyListPresenter for page 0. Pull-to-refresh reloads page 0.
 * Scrolling past the end requests the next page, unless the row count shows the last page came
 * back short. Tapping a row opens SpecialtyDetailActivity with that row's ArticleBean.
 */
package cn.cyrotec.newborn.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SpecialtyListFragment extends BaseListFragment implements XRecyclerView.LoadingListener, SpecialtyListView, OnRecyclerViewItemClickListener {

    @BindView(R.id.listview)
    SuperRecyclerView listview;

    private SpecialtyListPresenter mSpecialtyListPresenter;
    SpecialtyListAdapter specialtyListAdapter;

    /**
     * The id is kept in the arguments bundle, which every loadData call reads back.
     */
    public static SpecialtyListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        SpecialtyListFragment fragment = new SpecialtyListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_specialty, container, false);
    }

    @Override
    protected void initView() {
        specialtyListAdapter = new SpecialtyListAdapter(getContext(), new ArrayList<>());
        initListView(listview, specialtyListAdapter);
        specialtyListAdapter.setOnRecyclerViewItemClickListener(this);
        listview.setLoadingListener(this);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setHasFixedSize(true);
        // The presenter is created once and reused if initView runs again on the same fragment.
        if (mSpecialtyListPresenter == null)
            mSpecialtyListPresenter = new SpecialtyListPresenter(this, getActivity());
        // second argument is the request code passed back with the result
        mSpecialtyListPresenter.loadData(getArguments().getString("id"), 928, 0);
    }


    @Override
    public void onItemClickEvent(int position) {
        // The adapter's element at this position is cast to ArticleBean and handed to the detail
        // screen, which then shows it without fetching it by id.
        startActivity(SpecialtyDetailActivity.newInstance(getActivity(),(ArticleBean)specialtyListAdapter.getEList().get(position)));
    }

    @Override
    public void onRefresh() {
        mSpecialtyListPresenter.loadData(getArguments().getString("id"), 686, 0);
    }

    /**
     * With getPage() at 0 and 10 rows listed, the check 10 < 10 fails and page 1 is requested.
     * With 7 rows, 7 < 10 holds and the footer switches to its no-more state instead.
     */
    @Override
    public void onLoadMore(View mFootView) {
        // fewer items than full pages loaded means there is nothing more to fetch
        if (specialtyListAdapter.getEList().size() < (getPage() + 1) * 10) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_NOMORE, "没有更多数据了");
        } else {
            mSpecialtyListPresenter.loadData(getArguments().getString("id"), 619, getPage() + 1);
        }

    }


}
