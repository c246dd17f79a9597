/*
 * Holds the screen's list view, adapter and page counter. It maps errors and data results to the
 * state layouts of SuperRecyclerView.
 */
package cn.cyrotec.newborn.base;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.httplib.BaseError;
import com.cyrotec.smile.httplib.NetWorkError;
import com.cyrotec.smile.httplib.ServerError;
import com.cyrotec.smile.httplib.ServerTimeOutError;

import java.util.List;

/**
 * BaseListActivity 与 BaseListFragment 共用的列表状态：状态视图、页码、按 type 替换或追加数据
 */
class ListViewHelper {
    private SuperRecyclerView mListView;
    private BaseListAdapter mAdapter;
    /**
     * Index of the last page loaded; starts at 0 and changes only in loadDataResult.
     */
    private int mPage = 0;

    void init(SuperRecyclerView listView, BaseListAdapter adapter) {
        mListView = listView;
        mAdapter = adapter;
        // Assigns one layout to each state the view can show: loading, no data, network error,
        // server error and data error.
        listView.setLoadingView(R.layout.layout_loading);
        listView.setDataNullView(R.layout.layout_data_null);
        listView.setNetWorkErrorView(R.layout.layout_network_error);
        listView.setServerErrorView(R.layout.layout_server_error);
        listView.setDataErrorView(R.layout.layout_data_error);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    int getPage() {
        return mPage;
    }

    void showLoadingView() {
        mListView.showLoadingView();
    }

    void showListView() {
        mListView.showRecyclerView();
    }

    void showError(BaseError error) {
        // Both refresh and load-more are ended, because an error may arrive during either.
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // NetWorkError shows the network view, ServerError and ServerTimeOutError share the server
        // view, and any other error, including null, shows the data error view.
        if (error instanceof NetWorkError) {
            mListView.showNetWordView();
        } else if (error instanceof ServerError || error instanceof ServerTimeOutError) {
            mListView.showServerErrorView();
        } else {
            mListView.showDataErrorView();
        }
    }

    /**
     * 928 首次加载与 686 刷新替换数据并回到第 0 页；619 加载更多追加数据，页码加一
     */
    void loadDataResult(List list, int type) {
        // Edits the adapter's own list in place, so it relies on an adapter having been given to
        // init.
        List<Object> data = mAdapter.getEList();
        if (type == 619) {
            // Example: first load gives page 0, two load-mores give 2, and a refresh resets to 0.
            // The page still rises when the result list is empty or null.
            mPage++;
            mListView.loadMoreComplete();
        } else {
            data.clear();
            mPage = 0;
            mListView.refreshComplete();
        }
        // A null result adds nothing but still counts as a completed load.
        if (list != null) {
            data.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // Empty after merging: a refresh with no items shows the no-data view, while an empty
        // load-more on existing rows keeps the list visible.
        if (data.isEmpty()) {
            mListView.showDataNullView();
        } else {
            mListView.showRecyclerView();
        }
    }
}
