/*
 * Extends BaseView with a single no-argument result() callback for implementers.
 */
package cn.cyrotec.newborn.me.view;

import cn.cyrotec.newborn.base.BaseView;

public interface FeedbackView extends BaseView{
    void result();
}
