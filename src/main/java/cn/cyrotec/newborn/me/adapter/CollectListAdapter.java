/*
 * Lists collected items in FeaturedListAdapter's rows, filling each from a CollectBean's title,
 * getAttenttime value and image.
 */
package cn.cyrotec.newborn.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.cyrotec.newborn.bean.CollectBean;
import cn.cyrotec.newborn.index.adapter.FeaturedListAdapter;

import java.util.List;

/**
 * 我的收藏：收藏的文章与直播课程
 */
public class CollectListAdapter extends FeaturedListAdapter {

    public CollectListAdapter(List<CollectBean> list, Context context) {
        super(list, context);
    }

    @Override
    public List<CollectBean> getEList() {
        return super.getEList();
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list directly; one past its size throws.
        CollectBean bean = getEList().get(position);
        bindRow(holder, bean.getTitle(), bean.getAttenttime(), bean.getImg());
    }
}
