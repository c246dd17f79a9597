/*
 * Contract that SpecialtyListHisActivity implements; it builds one tab and one page for each
 * delivered category.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseView;
import cn.cyrotec.newborn.bean.ArticlecategoryBean;

import java.util.List;

/**
 * @desc：专业技术tab
 */

public interface SpecialtyTabView extends BaseView {
    void loadDataResultSuc(List<ArticlecategoryBean> bean);
}
