/*
 * Callbacks for a register screen: a result carrying an activity class, whether the phone field is
 * editable, and the security button's color and text.
 */
package cn.cyrotec.newborn.login.view;

import cn.cyrotec.newborn.base.BaseView;

public interface RegisterView extends BaseView {
    void registerResult(Class<?> activityClass);
    void setPhoneIsEdit(boolean isEdit);
    void setSecurityBtnStyle(int color);
    void setSecurityBtnText(String text);
}
