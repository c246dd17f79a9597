/*
 * Callback that BaseListAdapter invokes when a bound row is tapped.
 */
package cn.cyrotec.newborn.base;

public interface OnRecyclerViewItemClickListener {
    /**
     * @param position 数据在列表中的位置
     */
    void onItemClickEvent(int position);
}
