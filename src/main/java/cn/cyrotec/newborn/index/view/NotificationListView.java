package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;

/**
 * @desc：通知/消息列表
 */

public interface NotificationListView extends BaseListView {
    //扩展显示view
}
