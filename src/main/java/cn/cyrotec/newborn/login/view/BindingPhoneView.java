/*
 * Callbacks a phone-binding screen receives: a result, plus the security button's color and text.
 */
package cn.cyrotec.newborn.login.view;

import cn.cyrotec.newborn.base.BaseView;

public interface BindingPhoneView extends BaseView {
    void result();
    void setSecurityBtnStyle(int color);
    void setSecurityBtnText(String text);
}
