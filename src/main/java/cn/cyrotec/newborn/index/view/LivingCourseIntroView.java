/*
 * View contract with one callback that delivers a LivingIntroBean for display.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseView;
import cn.cyrotec.newborn.bean.LivingIntroBean;

/**
 * @desc：直播间详细content
 */

public interface LivingCourseIntroView extends BaseView {
    void loadListResult(LivingIntroBean bean);
}
