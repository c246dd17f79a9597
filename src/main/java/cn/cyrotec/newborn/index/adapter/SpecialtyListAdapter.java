/*
 * Specialty article list where each row's size depends on the article's rondom value.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.bean.ArticleBean;

import java.util.List;

/**
 * 专业知识列表：rondom 为 1 的文章以大图显示，为 0 的以小图显示
 */
public class SpecialtyListAdapter extends FeaturedListAdapter {

    public SpecialtyListAdapter(Context context, List<ArticleBean> list) {
        super(list, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: rondom 1 gives view type 1 and the big layout, while 0 gives the normal one.
        return ((ArticleBean) getEList().get(position)).getRondom();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_article_big, parent, false)) {
            };
        }
        // Every value other than 1 uses the parent's item_article layout; both layouts are bound
        // by the same bindRow.
        return super.onCreateViewHolder(parent, viewType);
    }
}
