/*
 * Declares an empty public class with no fields and no methods besides the implicit default
 * constructor.
 */
package cn.cyrotec.newborn.bbs.presenter;

public class BBSPresenter {




}
