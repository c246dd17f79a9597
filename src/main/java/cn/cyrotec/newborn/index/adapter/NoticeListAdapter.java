/*
 * Binds title, content and time text for each NoticeBean.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.bean.NoticeBean;

import java.util.List;

/**
 * 通知列表：标题、内容、时间
 */
public class NoticeListAdapter extends BaseListAdapter {

    public NoticeListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_notice, parent, false)) {
        };
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast from the shared raw list, so that list must hold only NoticeBean items.
        NoticeBean bean = (NoticeBean) getEList().get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(bean.getContent());
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(bean.getNoticetime());
    }
}
