package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;

/**
 * @desc：专业技术列表
 */

public interface SpecialtyListView extends BaseListView {
    //扩展显示view
}
