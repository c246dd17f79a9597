/*
 * Lists the replies under one comment, one text row per reply.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.bean.ArticleCommentBean;

import java.util.List;

/**
 * 一条评论下的回复：“昵称：内容”
 */
public class FeaturedCommentChildrenAdapter extends BaseListAdapter {

    public FeaturedCommentChildrenAdapter(Context context, List<ArticleCommentBean.ListBean> list) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous ViewHolder subclass, since RecyclerView.ViewHolder is abstract; rows use
        // findViewById directly.
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_comment_child, parent, false)) {
        };
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: nickname "A" and comment "hi" display as "A：hi", joined with a full-width
        // colon.
        ArticleCommentBean.ListBean bean = (ArticleCommentBean.ListBean) getEList().get(position);
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(bean.getNickname() + "：" + bean.getComment());
    }
}
