/*
 * Feedback calls that BaseActivity and BaseFragment implement for presenters.
 */
package cn.cyrotec.newborn.base;

public interface BaseView {
    void showToast(String msg);

    void showLoading(String msg);

    void closeLoading();
}
