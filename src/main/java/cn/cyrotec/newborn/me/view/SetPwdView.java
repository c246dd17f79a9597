/*
 * Extends BaseView, adding one no-argument result() callback for implementers.
 */
package cn.cyrotec.newborn.me.view;

import cn.cyrotec.newborn.base.BaseView;

public interface SetPwdView extends BaseView {
    void result();
}
