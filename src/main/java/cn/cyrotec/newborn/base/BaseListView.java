/*
 * Contract for list screens, implemented by BaseListActivity and BaseListFragment through
 * ListViewHelper.
 */
package cn.cyrotec.newborn.base;

import com.cyrotec.smile.httplib.BaseError;

import java.util.List;

/**
 * 列表页面：type 为 928 首次加载、686 下拉刷新、619 加载更多
 */
public interface BaseListView extends BaseView {
    void showLoadingView();

    void showListView();

    void showError(BaseError error);

    void loadDataResult(List list, int type);
}
