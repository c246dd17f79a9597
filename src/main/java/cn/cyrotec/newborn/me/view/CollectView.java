/*
 * Interface extending BaseListView that declares no methods of its own.
 */
package cn.cyrotec.newborn.me.view;

import cn.cyrotec.newborn.base.BaseListView;

public interface CollectView extends BaseListView{
}
