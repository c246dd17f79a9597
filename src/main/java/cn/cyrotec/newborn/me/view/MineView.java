/*
 * Extends BaseView with a single no-argument resultSuc() callback for implementers.
 */
package cn.cyrotec.newborn.me.view;

import cn.cyrotec.newborn.base.BaseView;

public interface MineView extends BaseView {
    void resultSuc();
}
