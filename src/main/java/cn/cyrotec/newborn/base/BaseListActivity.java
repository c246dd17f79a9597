/*
 * Activity base for paged lists. Every BaseListView call is forwarded to a private ListViewHelper,
 * which holds the list view, adapter and page. initListView must run before any other list method,
 * because the helper's list view is null until then.
 */
package cn.cyrotec.newborn.base;

import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.httplib.BaseError;

import java.util.List;

public class BaseListActivity extends BaseActivity implements BaseListView {
    private final ListViewHelper mListViewHelper = new ListViewHelper();

    public void initListView(SuperRecyclerView listView) {
        // Registers only the state layouts; no adapter is attached to the list.
        mListViewHelper.init(listView, null);
    }

    public void initListView(SuperRecyclerView listView, BaseListAdapter adapter) {
        mListViewHelper.init(listView, adapter);
    }

    /**
     * 0 after a first load or refresh; it rises by one for each load-more result the helper
     * receives.
     */
    public int getPage() {
        return mListViewHelper.getPage();
    }

    @Override
    public void showLoadingView() {
        mListViewHelper.showLoadingView();
    }

    @Override
    public void showListView() {
        mListViewHelper.showListView();
    }

    @Override
    public void showError(BaseError error) {
        mListViewHelper.showError(error);
    }

    @Override
    public void loadDataResult(List list, int type) {
        mListViewHelper.loadDataResult(list, type);
    }
}
