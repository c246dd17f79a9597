/*
 * Callbacks MainPresenter uses on the main screen: the update popup and the load-start signal.
 */
package cn.cyrotec.newborn.main;

import cn.cyrotec.newborn.base.BaseView;
import cn.cyrotec.newborn.bean.SystemKeyBean;

public interface MainView extends BaseView {
    void showVersionUpdatePop(SystemKeyBean bean);
    void startLoad();
}
