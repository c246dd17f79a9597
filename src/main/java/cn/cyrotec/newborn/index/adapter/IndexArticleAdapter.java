/*
 * Article rows that open a detail screen on tap, chosen by the viewType given at construction.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;

import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyDetailActivity;

import java.util.List;

/**
 * 首页精选、专业栏目下的文章；点击打开对应的详情页
 */
public class IndexArticleAdapter extends FeaturedListAdapter implements OnRecyclerViewItemClickListener {
    private final int viewType;

    public IndexArticleAdapter(Context context, List<ArticleBean> list, int viewType) {
        super(list, context);
        this.viewType = viewType;
        // The adapter is its own click listener, so taps need no outside wiring.
        setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onItemClickEvent(int position) {
        ArticleBean bean = (ArticleBean) getEList().get(position);
        // Only the featured and specialty types open a screen; any other viewType ignores the tap.
        if (viewType == IndexAdapter.VIEW_TYPE_FEATURED) {
            getContext().startActivity(FeaturedDetailActivity.newInstance(getContext(), bean));
        } else if (viewType == IndexAdapter.VIEW_TYPE_SPECIALTY) {
            getContext().startActivity(SpecialtyDetailActivity.newInstance(getContext(), bean));
        }
    }
}
