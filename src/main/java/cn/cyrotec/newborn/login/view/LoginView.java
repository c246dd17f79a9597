/*
 * Callbacks for a login screen: start phone binding with a token, set whether the phone field is
 * editable, style the security button, report success.
 */
package cn.cyrotec.newborn.login.view;

import cn.cyrotec.newborn.base.BaseView;

public interface LoginView extends BaseView {
    void startBindPhone(String token);
    void setPhoneIsEdit(boolean isEdit);
    void setSecurityBtnStyle(int color);
    void setSecurityBtnText(String text);
    void loginSucResult();
}
