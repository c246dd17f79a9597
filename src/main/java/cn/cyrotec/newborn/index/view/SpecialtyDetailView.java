/*
 * View contract with one callback that delivers a single ArticleBean on success.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseView;
import cn.cyrotec.newborn.bean.ArticleBean;

/**
 * @desc：专业详情
 */

public interface SpecialtyDetailView extends BaseView {
    void loadDataResultSuc(ArticleBean bean);
}
