/*
 * Shows one article in a detail screen. The screen has a collapsing header with image, title and
 * time, the article body in a WebView, and a preview of its comments. A bottom bar holds the like,
 * favourite and comment controls. It starts either from a serialized ArticleBean, going straight
 * to initView, or from an id string. In the second case the presenter fetches the bean and
 * getDetailResultSuc runs initView later, and until then the handlers that need the bean return
 * early. Like and favourite send the opposite of the bean's current "1" flag and flip it only in
 * the success callbacks. Tapping comments arms a reply target that onSubmitComment reads and
 * commentSuc clears.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListActivity;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ArticleCommentBean;
import cn.cyrotec.newborn.index.adapter.FeaturedCommentAdapter;
import cn.cyrotec.newborn.index.presenter.FeaturedDetailPresenter;
import cn.cyrotec.newborn.index.view.FeaturedDetailView;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.widget.CommentMenuLayout;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.bumptech.glide.Glide;
import com.cyrotec.smile.baseutilelib.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class FeaturedDetailActivity extends BaseListActivity implements FeaturedCommentAdapter.OnItemClickListener, FeaturedDetailView,OnRecyclerViewItemClickListener {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    CustomTextView title;
    @BindView(R.id.time)
    CustomTextView time;
    @BindView(R.id.comment_count)
    CustomTextView commentCount;
    @BindView(R.id.listview)
    SuperRecyclerView listview;
    @BindView(R.id.bottom_layout)
    CommentMenuLayout bottomLayout;
    @BindView(R.id.comment_edit)
    CustomEdit commentEdit;
    ArticleBean articleBean;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.all_comment)
    CustomTextView mAllCommentTV;

    /**
     * Opens the screen with a full article; onCreate reads it from the "bean" key.
     */
    public static Intent newInstance(Context mContext, ArticleBean articleBean) {
        Intent newIntent = new Intent(mContext, FeaturedDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", articleBean);
        newIntent.putExtras(bundle);
        return newIntent;
    }


    /**
     * Opens the screen with only an article id; onCreate sees the non-empty "id" extra and fetches
     * the detail first.
     */
    public static Intent newInstance(Context mContext, String id) {
        Intent newIntent = new Intent(mContext, FeaturedDetailActivity.class);
        newIntent.putExtra("id", id);
        return newIntent;
    }

    private FeaturedDetailPresenter mFeaturedDetailPresenter;
    private FeaturedCommentAdapter mFeaturedCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_detail);
        ButterKnife.bind(this);
        // The id path takes precedence: with a non-empty "id" extra, any bean extra is ignored and
        // initView waits for getDetailResultSuc.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mFeaturedDetailPresenter = new FeaturedDetailPresenter(this, this);
            mFeaturedDetailPresenter.getDetail(getIntent().getStringExtra("id"));
            return;
        }
        articleBean = (ArticleBean) getIntent().getExtras().getSerializable("bean");
        initView();
    }

    private void initView() {
        title.setText(articleBean.getTitle());
        time.setText(TimeUtil.getTimeStr4(articleBean.getArticletime()));
        titleTitleTv.setText(articleBean.getTitle());
        // Uses the index image and falls back to the head image only when the index image is null
        // or empty. The same placeholder covers both loading and failure.
        Glide.with(this).load(TextUtils.isEmpty(articleBean.getIndeximg()) ? articleBean.getHeadimg() : articleBean.getIndeximg()).placeholder(R.mipmap.normal_bg_2).error(R.mipmap.normal_bg_2).centerCrop().crossFade().into(img);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the offset's magnitude equals the scroll range,
                // for example an offset of -300 with a range of 300. The bottom bar and the
                // toolbar title are then shown.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //折叠状态
                    bottomLayout.startShowAnimal();
                    titleTitleTv.setVisibility(View.VISIBLE);
                } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() && bottomLayout.getTranslationY() == -bottomLayout.getMeasuredHeight()) {
                    bottomLayout.startHideAnimal();
                    titleTitleTv.setVisibility(View.GONE);
                }
            }
        });
        webview.loadUrl("http://www.article-host.example/article/article/article/getone?appid=1&id=" + articleBean.getId());
        // No cache mode, together with clearCache and clearHistory, keeps each visit from reusing
        // stored pages or back history.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.clearCache(true);
        webview.clearHistory();

        initListView(listview);

        // Paging gestures are off; this list shows only what loadCommentlistResult supplies, and
        // the full list opens in FeaturedCommentListActivity.
        listview.setLoadingMoreEnabled(false);
        listview.setPullRefreshEnabled(false);
        listview.setLayoutManager(new LinearLayoutManager(this));
        mFeaturedDetailPresenter = new FeaturedDetailPresenter(this, this);
        mFeaturedDetailPresenter.loadData("" + articleBean.getId());

        // The flags are strings, where "1" means set. equals is called on the value, so
        // getIsAttent and getIsLike must not return null.
        if (articleBean.getIsAttent().equals("1")) {
            attentFab.setImageResource(R.mipmap.icon_shoucang_yes_2);
        } else {
            attentFab.setImageResource(R.mipmap.icon_shoucang_no_2);
        }
        if (articleBean.getIsLike().equals("1")) {
            likeFab.setImageResource(R.mipmap.icon_zan_yes_2);
        } else {
            likeFab.setImageResource(R.mipmap.icon_zan_no_2);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // webview is null only after onDestroy, so these checks guard lifecycle calls that arrive
        // later.
        if (webview != null) {
            webview.onPause();
        }
        if (bottomLayout != null) {
            bottomLayout.hideIm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void loadDataResult(List bean, int type) {
        if (bean != null && bean.size() != 0) {
            commentCount.setText("" + bean.size());
        } else {
            titleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews then destroy release the WebView. Setting the field to null makes the
        // pause and resume checks skip it afterwards.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
        webview = null;
    }

    @OnClick({R.id.all_comment, R.id.comment_count})
    public void onMoreCommentEvent() {
        // Opened by id, the article is there only once the detail has arrived.
        if (articleBean == null) return;
        // Both the all-comments label and the count open the full comment list.
        startActivity(FeaturedCommentListActivity.newInstance(this, articleBean));
    }

    @Override
    public void loadCommentlistResult(ArticleCommentBean bean) {
        // Each non-zero result builds a new adapter from the returned list, and the cast requires
        // getList to hold an ArrayList. A null bean or a zero count hides the header, the link and
        // the list.
        if (bean != null && bean.getCount() != 0) {
            mAllCommentTV.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            commentCount.setText("" + bean.getCount());
            mFeaturedCommentAdapter = new FeaturedCommentAdapter(this, (ArrayList<ArticleCommentBean.ListBean>) bean.getList(), this);
            mFeaturedCommentAdapter.setOnRecyclerViewItemClickListener(this);
            listview.setAdapter(mFeaturedCommentAdapter);
        } else {
            titleLayout.setVisibility(View.GONE);
            mAllCommentTV.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.like_fab)
    ImageView likeFab;

    @BindView(R.id.attent_fab)
    ImageView attentFab;

    @OnClick(R.id.attent_fab)
    public void onAttentEvent() {
        // Returns early while the id path is still waiting for the bean.
        if (articleBean == null) return;
        // Sends 0 to remove an existing favourite and 1 to add one; the icon and flag change only
        // in attentSuc.
        if (articleBean.getIsAttent().equals("1")) {
            mFeaturedDetailPresenter.attent("" + articleBean.getId(), 0);
        } else {
            mFeaturedDetailPresenter.attent("" + articleBean.getId(), 1);
        }
    }

    @OnClick(R.id.like_fab)
    public void onLikeEvent() {
        if (articleBean == null) return;
        if (articleBean.getIsLike().equals("1")) {
            mFeaturedDetailPresenter.like("" + articleBean.getId(), 0);
        } else {
            mFeaturedDetailPresenter.like("" + articleBean.getId(), 1);
        }
    }

    @Override
    public void likeSuc() {
        // Flips the local flag and icon from the value the request was built on. For example, a
        // liked article ("1") becomes "0" and shows the not-liked icon.
        if (articleBean.getIsLike().equals("1")) {
            showToast("取消点赞成功");
            articleBean.setIsLike("0");
            likeFab.setImageResource(R.mipmap.icon_zan_no_2);

        } else {
            showToast("点赞成功");
            articleBean.setIsLike("1");

            likeFab.setImageResource(R.mipmap.icon_zan_yes_2);
        }
    }

    @Override
    public void attentSuc() {
        // Mirrors likeSuc for the favourite flag and icon.
        if (articleBean.getIsAttent().equals("1")) {
            showToast("取消收藏成功");
            articleBean.setIsAttent("0");
            attentFab.setImageResource(R.mipmap.icon_shoucang_no_2);

        } else {
            showToast("收藏成功");
            articleBean.setIsAttent("1");

            attentFab.setImageResource(R.mipmap.icon_shoucang_yes_2);

        }
    }

    @Override
    public void commentSuc() {
        commentEdit.setText("");
        // The reply target is used once; the next comment is a plain one again.
        isClick = false;
        rId = "";
        rUserid = "";
        // Hides the comment input and reloads the preview so the new comment shows up in the count
        // and list.
        bottomLayout.startHideCommentAnimal();
        mFeaturedDetailPresenter.loadData("" + articleBean.getId());
    }

    @Override
    public void getDetailResultSuc(ArticleBean bean) {
        // Arrives on the id path; storing the bean before initView lets the guarded click handlers
        // work from this point on.
        articleBean = bean;
        initView();
    }

    @Override
    public void login() {
        showToast("请先登录");
        startActivity(LoginActivity.newInstance(this, true));
    }

    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }

    /**
     * isClick marks an armed reply target; rId and rUserid hold its ids as strings and are empty
     * or null otherwise.
     */
    private boolean isClick = false;
    private String rId;
    private String rUserid;

    @Override
    public void onItemClickEvent(int position) {
        // A row tapped by position is treated as a top-level comment; this needs an adapter, which
        // exists only after a non-zero comment result.
        ArticleCommentBean.ListBean listBean = (ArticleCommentBean.ListBean) mFeaturedCommentAdapter.getEList().get(position);
        onItemClick(listBean, false);
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitComment() {
        if (articleBean == null) return;
        // The same three cases as the comment list screen: a reply with both ids, a reply with
        // only the comment id, or a plain comment.
        if (isClick && !TextUtils.isEmpty(rUserid) && !TextUtils.isEmpty(rId)) {
            mFeaturedDetailPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), rUserid, rId);
        } else if (isClick && TextUtils.isEmpty(rUserid) && !TextUtils.isEmpty(rId)) {
            mFeaturedDetailPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), null, rId);
        } else {
            mFeaturedDetailPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), null, null);

        }
    }

    /**
     * Toggles the reply target. The first tap records the ids and opens the input with an "@"
     * hint; child comments keep their userid and rid, and top-level ones only their own id. The
     * next tap on any row clears the target and hides the input.
     */
    private void onItemClick(ArticleCommentBean.ListBean listBean,boolean isChildrenComment){
        if (!isClick){
            isClick = true;
            bottomLayout.startShowCommentAnimal("@" +listBean.getNickname());
            if (isChildrenComment){
                rUserid = "" + listBean.getUserid();
                rId = "" + listBean.getRid();
            }else{
                rUserid = "";
                rId = "" + listBean.getId();
            }
        }else{
            rUserid = "";
            rId = "";
            bottomLayout.startHideCommentAnimal();
            isClick = false;
        }
    }

    @Override
    public void onItemClickEvent(ArticleCommentBean.ListBean listBean) {
        onItemClick(listBean,true);
    }
}
