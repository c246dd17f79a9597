/*
 * View contract that receives a LivingIntroBean detail, a live URL or a failure to get one, and a
 * collection-success callback.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseView;
import cn.cyrotec.newborn.bean.LivingIntroBean;

public interface LivingCourseView extends BaseView {
    void loadDetail(LivingIntroBean bean);

    void getUrlSuc(String liveurl);

    void getUrlFail();

    void collectionSuc();
}
