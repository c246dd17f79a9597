/*
 * Article rows with title, formatted time and a cropped image. bindRow is protected so subclasses
 * with other layouts can reuse the binding.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.bean.ArticleBean;

import com.bumptech.glide.Glide;
import com.cyrotec.smile.baseutilelib.TimeUtil;

import java.util.List;

/**
 * 文章列表：图片、标题、时间
 */
public class FeaturedListAdapter extends BaseListAdapter {

    public FeaturedListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_article, parent, false)) {
        };
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleBean bean = (ArticleBean) getEList().get(position);
        // Falls back to headimg when indeximg is null or empty; a null headimg then loads the
        // placeholder and error image.
        bindRow(holder, bean.getTitle(), TimeUtil.getTimeStr4(bean.getArticletime()),
                TextUtils.isEmpty(bean.getIndeximg()) ? bean.getHeadimg() : bean.getIndeximg());
    }

    /**
     * Requires the row layout to contain title, time and img views, or the casts fail.
     */
    protected void bindRow(RecyclerView.ViewHolder holder, String title, String time, String img) {
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(time);
        Glide.with(getContext()).load(img).placeholder(R.mipmap.normal_bg_2).error(R.mipmap.normal_bg_2)
                .centerCrop().crossFade().into((ImageView) holder.itemView.findViewById(R.id.img));
    }
}
