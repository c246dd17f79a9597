/*
 * Shows article comments in a RecyclerView, one row per comment, with the avatar, name, time, text
 * and a nested list of replies. showBindViewHolder fills each row and builds a new reply adapter
 * over that comment's children. A collapsed row shows at most five replies until its more button
 * swaps in the full list. Taps on a reply go to the optional OnItemClickListener as the reply
 * bean.
 */
package cn.cyrotec.newborn.index.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListAdapter;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleCommentBean;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.NoAlphaItemAnimator;

import com.bumptech.glide.Glide;
import com.cyrotec.smile.baseutilelib.TimeUtil;

import io.haydar.civ.CircleImageView;

import java.util.ArrayList;

public class FeaturedCommentAdapter extends BaseListAdapter {

    /**
     * Holds only the reply adapter built most recently, and each bind or more-button click
     * overwrites it. It therefore belongs to no single row, so the click listeners capture their
     * adapter through replyClick instead.
     */
    private FeaturedCommentChildrenAdapter mFeaturedCommentChildrenAdapter;
    /**
     * Null when the two-argument constructor is used, and reply taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public FeaturedCommentAdapter(Context mContext, ArrayList<ArticleCommentBean.ListBean> list) {
        super(list, mContext);
    }

    public FeaturedCommentAdapter(Context mContext, ArrayList<ArticleCommentBean.ListBean> list, OnItemClickListener mOnItemClickListener) {
        super(list, mContext);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View view = getLayoutInflater().inflate(R.layout.item_featured_comment, parent, false);
        ViewHolder mViewHolder = new FeaturedCommentAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void showBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ArticleCommentBean.ListBean listBean = (ArticleCommentBean.ListBean) getEList().get(position);
        // Built even when the children list is null or empty, so the listener registration further
        // down never runs on a null adapter.
        mFeaturedCommentChildrenAdapter = new FeaturedCommentChildrenAdapter(getContext(), listBean.getChildren());
        if (listBean.getChildren() != null && listBean.getChildren().size() != 0) {
            // The label counts the hidden replies, so 8 children reads 3. With five or fewer the
            // number would be zero or less, but the button is hidden in that branch.
            viewHolder.moreBtn.setText("更多回复    " + (listBean.getChildren().size() - 5));
            // Visibility is set on both branches because holders are recycled, and a row hidden
            // for an earlier comment must be shown again.
            viewHolder.childLayout.setVisibility(View.VISIBLE);
            viewHolder.childListview.setLayoutManager(new LinearLayoutManager(getContext()));
            viewHolder.childListview.setHasFixedSize(true);
            viewHolder.childListview.setItemAnimator(new NoAlphaItemAnimator());
            // Only the first five replies are shown until the "more" button is pressed
            if (listBean.getChildren().size() <= 5) {
                viewHolder.moreBtn.setVisibility(View.GONE);
                mFeaturedCommentChildrenAdapter = new FeaturedCommentChildrenAdapter(getContext(), listBean.getChildren());
                viewHolder.childListview.setAdapter(mFeaturedCommentChildrenAdapter);
            } else {
                viewHolder.moreBtn.setVisibility(View.VISIBLE);
                // subList is a view over the first five children of the bean's own list, not a
                // copy.
                mFeaturedCommentChildrenAdapter = new FeaturedCommentChildrenAdapter(getContext(), listBean.getChildren().subList(0, 5));
                viewHolder.childListview.setAdapter(mFeaturedCommentChildrenAdapter);
            }

        } else {
            // Hiding the child layout hides the nested list and the more button together.
            viewHolder.childLayout.setVisibility(View.GONE);
        }
        // Reattached on every bind so that the listener captures this row's bean and holder, not
        // those of an earlier row.
        viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in an adapter over the full reply list; the row is not rebound, which
                // would cut it back to five.
                mFeaturedCommentChildrenAdapter = new FeaturedCommentChildrenAdapter(getContext(), listBean.getChildren());
                // The full-list adapter needs its own listener, or reply taps after expanding
                // would not be reported.
                mFeaturedCommentChildrenAdapter.setOnRecyclerViewItemClickListener(replyClick(mFeaturedCommentChildrenAdapter));
                viewHolder.childListview.setAdapter(mFeaturedCommentChildrenAdapter);
                viewHolder.moreBtn.setVisibility(View.GONE);
            }
        });
        // Each row's reply adapter reports its own replies.
        mFeaturedCommentChildrenAdapter.setOnRecyclerViewItemClickListener(replyClick(mFeaturedCommentChildrenAdapter));
        viewHolder.name.setText(listBean.getNickname());
        viewHolder.content.setText(listBean.getComment());
        viewHolder.time.setText(TimeUtil.getTimeStr(listBean.getCommenttime()));
        // The default head icon shows while loading and also when the load fails. The image is
        // cropped to fill the circular view.
        Glide.with(getContext()).load(listBean.getAvotar()).placeholder(R.mipmap.icon_head_normal).error(R.mipmap.icon_head_normal).centerCrop().crossFade().into(viewHolder.img);
    }

    /**
     * A reply's tap reaches the listener with the reply from the tapped row's own list.
     */
    private OnRecyclerViewItemClickListener replyClick(final FeaturedCommentChildrenAdapter replies) {
        return new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClickEvent(int position) {
                if (mOnItemClickListener != null) {
                    // The position indexes the tapped adapter's own list. For a collapsed row that
                    // is the five-item sublist, so positions 0 to 4 map to the first five
                    // children.
                    ArticleCommentBean.ListBean listBean = (ArticleCommentBean.ListBean) replies.getEList().get(position);
                    mOnItemClickListener.onItemClickEvent(listBean);
                }
            }
        };
    }

    /**
     * The fields are package-visible so the binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        CircleImageView img;
        @BindView(R.id.name)
        CustomTextView name;
        @BindView(R.id.time)
        CustomTextView time;
        @BindView(R.id.content)
        CustomTextView content;
        @BindView(R.id.child_listview)
        RecyclerView childListview;
        @BindView(R.id.child_layout)
        LinearLayout childLayout;
        @BindView(R.id.more_btn)
        CustomButton moreBtn;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view, and it must run before
            // showBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped reply, never the top-level comment that owns it.
     */
    public interface OnItemClickListener {
        void onItemClickEvent(ArticleCommentBean.ListBean listBean);
    }
}
