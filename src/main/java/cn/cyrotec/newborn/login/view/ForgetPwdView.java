/*
 * Callbacks for a password-reset screen: the result, whether the phone field is editable, and the
 * security button's color and text.
 */
package cn.cyrotec.newborn.login.view;

import cn.cyrotec.newborn.base.BaseView;

public interface ForgetPwdView extends BaseView {
    void result();
    void setPhoneIsEdit(boolean isEdit);
    void setSecurityBtnStyle(int color);
    void setSecurityBtnText(String text);
}
