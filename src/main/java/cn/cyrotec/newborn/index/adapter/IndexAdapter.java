/*
 * Drives a home list with a fixed four rows: a banner at position 0, live classes at 1, featured
 * articles at 2 and specialty articles at 3, all read from the one IndexBean passed in.
 * getItemViewType maps each position to a type constant, and onCreateViewHolder inflates the
 * layout and holder for that type. onBindViewHolder then passes the holder to initItemBanner,
 * initItemLive or initItemArticle. Taps on "more" headers and on the live row go out through
 * OnIndexListEventListener, while taps on banner and live pager pages start activities directly on
 * mContext.
 */
package cn.cyrotec.newborn.index.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.bean.IndexBean;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.bean.LoopBean;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.LiveCourseActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyDetailActivity;
import cn.cyrotec.newborn.index.ui.WebPageActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.widget.AlphaTransformer;
import cn.cyrotec.newborn.widget.CustomSizeViewPager;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.VPAdapter;
import cn.cyrotec.newborn.widget.VPLiveAdapter;

import com.bumptech.glide.Glide;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.baseutilelib.TimeUtil;

import io.haydar.civ.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants serve only as switch keys and as the RecyclerView view type, so they must
     * stay distinct from each other.
     */
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_SPECIALTY = 109;
    public static final int VIEW_TYPE_FEATURED = 826;
    public static final int VIEW_TYPE_LIVE = 0;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The listener is called in click handlers without a null check, so it must be non-null by the
     * time a header or the live row is tapped.
     */
    private OnIndexListEventListener mOnIndexListEventListener;

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewpager)
        CustomSizeViewPager viewpager;
        @BindView(R.id.banner_count_tv)
        TextView bannerTextView;
        @BindView(R.id.banner_count_img)
        View bannerView;
        @BindView(R.id.time_tv)
        CustomTextView timeTv;
        @BindView(R.id.time_zh)
        CustomTextView timeZhTv;
        @BindView(R.id.time_en)
        CustomTextView timeEnTv;

        BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class LiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        CustomTextView text;
        @BindView(R.id.teacher_name)
        CustomTextView teacherName;
        @BindView(R.id.teacher_img)
        CircleImageView teacherImg;
        @BindView(R.id.viewpager)
        CustomSizeViewPager viewPager;

        LiveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.listview)
        RecyclerView listview;
        @Nullable
        @BindView(R.id.img)
        ImageView img;
        @Nullable
        @BindView(R.id.title_tv)
        CustomTextView titleTv;
        @Nullable
        @BindView(R.id.title_layout)
        LinearLayout relativeLayout;

        ArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The two "more" callbacks receive the section's category id as a String. onGetLiveUrlEvent
     * carries no data.
     */
    public interface OnIndexListEventListener {
        void onFeaturedMoreEvent(String string);
        void onSpecialtyMoreEvent(String string);
        void onGetLiveUrlEvent();
    }

    /**
     * This is read again at every bind and inside click handlers at the moment of a tap, so
     * handlers see whatever the bean holds then.
     */
    private IndexBean resultBean;

    public IndexAdapter(final Context context, IndexBean resultBean, OnIndexListEventListener mOnIndexListEventListener) {
        this.mOnIndexListEventListener = mOnIndexListEventListener;
        mContext = context;
        this.resultBean = resultBean;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // For a type outside the four constants this stays null and is returned as null.
        // getItemViewType only ever yields these four.
        RecyclerView.ViewHolder viewHolder = null;
        final View view;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                view = mLayoutInflater.inflate(R.layout.item_index_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;
            // Specialty and featured rows share one layout and holder class. They differ only at
            // bind time, where viewType selects the data source.
            case VIEW_TYPE_SPECIALTY:
                view = mLayoutInflater.inflate(R.layout.item_index_article, parent, false);
                viewHolder = new ArticleViewHolder(view);
                break;
            case VIEW_TYPE_FEATURED:
                view = mLayoutInflater.inflate(R.layout.item_index_article, parent, false);
                viewHolder = new ArticleViewHolder(view);
                break;
            case VIEW_TYPE_LIVE:
                view = mLayoutInflater.inflate(R.layout.item_index_live, parent, false);
                viewHolder = new LiveViewHolder(view);
                break;
            default:
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position with the same mapping RecyclerView used when
        // it created the holder, so the casts in the init methods match.
        final int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_BANNER:
                initItemBanner(holder,position);
                break;
            case VIEW_TYPE_SPECIALTY:
                initItemArticle(holder,position,type);
                break;
            case VIEW_TYPE_FEATURED:
                initItemArticle(holder,position,type);
                break;
            case VIEW_TYPE_LIVE:
                initItemLive(holder, position);
                break;
        }
    }

    /**
     * The same ArticleViewHolder is filled from getSubject() for specialty rows or getSelected()
     * for featured rows. Each bind installs a new layout manager and a new IndexArticleAdapter
     * built with that section's articles and the viewType.
     */
    private void initItemArticle(final RecyclerView.ViewHolder holder, int position, final int viewType) {
        final ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        articleViewHolder.listview.setLayoutManager(new LinearLayoutManager(mContext));

        if (viewType == VIEW_TYPE_SPECIALTY) {
            // Concatenating "" turns a null category name into the text "null" instead of
            // throwing.
            articleViewHolder.titleTv.setText(resultBean.getSubject().getCategory().getCategoryname() + "");
            articleViewHolder.listview.setAdapter(new IndexArticleAdapter(mContext, resultBean.getSubject().getArticle(), viewType));
            Glide
                    .with(mContext)
                    .load(resultBean.getSubject().getCategory().getCategorypic())
                    .placeholder(R.mipmap.icon_zhuanye)
                    .error(R.mipmap.icon_zhuanye)
                    .centerCrop()
                    .crossFade()
                    .into(articleViewHolder.img);
        } else if (viewType == VIEW_TYPE_FEATURED) {
            articleViewHolder.titleTv.setText(resultBean.getSelected().getCategory().getCategoryname() + "");
            articleViewHolder.listview.setAdapter(new IndexArticleAdapter(mContext, resultBean.getSelected().getArticle(), viewType));
            Glide
                    .with(mContext)
                    .load(resultBean.getSelected().getCategory().getCategorypic())
                    .placeholder(R.mipmap.icon_jingxuan)
                    .error(R.mipmap.icon_jingxuan)
                    .centerCrop()
                    .crossFade()
                    .into(articleViewHolder.img);
        }

        // The header click reads the category id at tap time and sends it to the matching "more"
        // callback.
        articleViewHolder.relativeLayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewType == VIEW_TYPE_SPECIALTY) {
                            mOnIndexListEventListener.onSpecialtyMoreEvent(resultBean.getSubject().getCategory().getCategoryid() + "");
                        } else if (viewType == VIEW_TYPE_FEATURED) {
                            mOnIndexListEventListener.onFeaturedMoreEvent(resultBean.getSelected().getCategory().getCategoryid() + "");
                        }
                    }
                });

    }

    private void initItemLive(RecyclerView.ViewHolder holder, int position) {
        final LiveViewHolder liveViewHolder = (LiveViewHolder) holder;

        // The list must be non-null. An empty list hides the row with GONE, but the row still
        // takes up position 1.
        final List<LiveclassBean> list = resultBean.getLiveclass();

        if (list.size() == 0) {
            liveViewHolder.itemView.setVisibility(View.GONE);
        } else {
            final VPLiveAdapter vpAdapter = new VPLiveAdapter(mContext, list, 1.125f);
            liveViewHolder.viewPager.setPageTransformer(false, new AlphaTransformer());
            // Pages up to three away on each side stay alive, so neighbouring cards are already
            // built when their edges show.
            liveViewHolder.viewPager.setOffscreenPageLimit(3);
            liveViewHolder.viewPager.setAdapter(vpAdapter);
            vpAdapter.setOnVPItemClickListener(new VPLiveAdapter.onVPItemClickListener() {
                @Override
                public void onVPItemClick(int position) {
                    // A status of "-1" opens the class's wsurl in the web page. Any other status
                    // needs a stored "userid" preference to open the live course, and without one
                    // it opens the login screen. getStatus() must be non-null for equals to work.
                    if (list.get(position).getStatus().equals("-1")) {
                        mContext.startActivity(WebPageActivity.newInstance(mContext, list.get(position).getWsurl()));
                    } else {
                        if (PreferencesUtil.exists(mContext, "userid")) {
                            mContext.startActivity(LiveCourseActivity.instance(mContext, resultBean.getLiveclass().get(position)));
                        } else {
                            mContext.startActivity(LoginActivity.newInstance(mContext, true));
                        }
                    }
                }
            });
            // The rest of the row opens the live page from the system parameters.
            liveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnIndexListEventListener.onGetLiveUrlEvent();
                }
            });
            // ViewPager does not report the initial page through onPageSelected, so the labels are
            // filled for page 0 directly.
            setLiveItemSelect(0, liveViewHolder);
            liveViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setLiveItemSelect(position, liveViewHolder);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Fills the teacher name, class title and avatar from the live class at position. It indexes
     * the same list the pager was built on, so a page position is always in range.
     */
    private void setLiveItemSelect(int position, LiveViewHolder liveViewHolder) {
        liveViewHolder.teacherName.setText(resultBean.getLiveclass().get(position).getTeachername());
        liveViewHolder.text.setText(resultBean.getLiveclass().get(position).getClasstitle());
        Glide.with(mContext)
                .load(resultBean.getLiveclass().get(position).getTeacherheader())
                .placeholder(R.mipmap.icon_head_normal)
                .error(R.mipmap.icon_head_normal)
                .crossFade()
                .into(liveViewHolder.teacherImg);
    }

    /**
     * Builds the pager from the image of each loop entry, in order. A tap uses its page position
     * to index back into getLoop() for the link, so both lists line up one to one.
     */
    private void initItemBanner(RecyclerView.ViewHolder holder, int position) {
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < resultBean.getLoop().size(); i++) {
            list.add(resultBean.getLoop().get(i).getImg());
        }
        VPAdapter vpAdapter = new VPAdapter(mContext, list);
        vpAdapter.setOnVPItemClickListener(new VPAdapter.onVPItemClickListener() {

            @Override
            public void onVPItemClick(int position) {
                String urlStr = resultBean.getLoop().get(position).getUrl();

                // TextUtils.isEmpty is true for null as well as "", so a loop entry without a link
                // ignores taps.
                if (!TextUtils.isEmpty(urlStr)) {
                    try {
                        // The URL constructor is used only as a test: a link with a protocol
                        // java.net.URL knows, such as http or https, opens in WebPageActivity.
                        // Anything else throws and falls through to the in-app link parsing.
                        new URL(urlStr);
                        mContext.startActivity(WebPageActivity.newInstance(mContext, urlStr));
                    } catch (MalformedURLException e) {
                        // Not a web URL: treat it as an in-app link of the form scheme://path?key=id;
                        // a link without those parts does nothing.
                        if (!urlStr.matches(".*://[^?]*\\?[^=]*=[^=].*")) return;
                        if (urlStr.split("://")[1].split("\\?")[0].equals("article/chosen")) {
                            mContext.startActivity(FeaturedDetailActivity.newInstance(mContext, urlStr.split("://")[1].split("\\?")[1].split("=")[1]));
                        } else if (urlStr.split("://")[1].split("\\?")[0].equals("article/professional")) {
                            mContext.startActivity(SpecialtyDetailActivity.newInstance(mContext, urlStr.split("://")[1].split("\\?")[1].split("=")[1]));
                        }
                    }
                }

            }
        });
        bannerViewHolder.viewpager.setAdapter(vpAdapter);
        // The counter shows 1-based page numbers and starts at 1 for the first page.
        bannerViewHolder.bannerTextView.setText(1 + "");
        // The greeting, weekday and time labels are computed once per bind and do not update while
        // the row stays on screen.
        bannerViewHolder.timeZhTv.setText(TimeUtil.getZHGoodStr());
        bannerViewHolder.timeEnTv.setText(TimeUtil.getENGoodStr());
        bannerViewHolder.timeTv.setText("星期" + TimeUtil.getWeekStr() + "    |   " + TimeUtil.getTimeStr());

        // A rebound row drops the listener of its earlier bind.
        bannerViewHolder.viewpager.clearOnPageChangeListeners();
        bannerViewHolder.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starting at 1 rather than 0 gives the same result on the first forward swipe. Going
            // from page 0 to 1, position 1 is not less than 1, so the icon turns by -90 just as it
            // would with 0.
            int lastPosition = 1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ValueAnimator va;
                // Swiping back turns the counter icon by +90 degrees and swiping forward by -90.
                // The turn is measured from the icon's current rotation, so successive turns add
                // up.
                if (position < lastPosition) {
                    va = ObjectAnimator.ofFloat(bannerViewHolder.bannerView,
                            "rotation", bannerViewHolder.bannerView.getRotation() + 90);
                } else {
                    va = ObjectAnimator.ofFloat(bannerViewHolder.bannerView,
                            "rotation", bannerViewHolder.bannerView.getRotation() - 90);
                }
                bannerViewHolder.bannerTextView.setText((position + 1) + "");
                va.setDuration(250);
                va.start();
                // Remembering the page is what lets the next selection tell a back swipe from a
                // forward one.
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 4 whatever the bean holds. Only the live row hides itself when
        // it has no data.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0–3 keep VIEW_TYPE_LIVE.
        int type = VIEW_TYPE_LIVE;
        switch (position) {
            case 0:
                type = VIEW_TYPE_BANNER;
                break;
            case 1:
                type = VIEW_TYPE_LIVE;
                break;
            case 2:
                type = VIEW_TYPE_FEATURED;
                break;
            case 3:
                type = VIEW_TYPE_SPECIALTY;
                break;
        }
        return type;
    }
}
