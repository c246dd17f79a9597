/*
 * List-view contract that receives the home page data as an IndexBean and a live URL string.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;
import cn.cyrotec.newborn.bean.IndexBean;

/**
 * @desc：首页view
 */

public interface IndexView extends BaseListView {
    /**
     * 首页数据返回结果
     *
     * @param bean
     */
    void loadDataResult(IndexBean bean);

    void getLiveUrlResult(String bean);
}
