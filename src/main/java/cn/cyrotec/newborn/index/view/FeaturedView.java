package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;

/**
 * @desc：精华view
 */

public interface FeaturedView extends BaseListView {
    //扩展显示view
}
