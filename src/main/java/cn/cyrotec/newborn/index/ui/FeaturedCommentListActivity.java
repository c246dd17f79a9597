/*
 * Shows the comments of one article and lets the user post a plain comment or a reply. The article
 * arrives as a serialized bean in the launch intent. Creation binds the views, builds an empty
 * adapter and asks the presenter for page 0. Pull-to-refresh and a successful comment reload page
 * 0, and load-more asks for the next page only when the current pages are full. Tapping a comment
 * arms a reply target in isClick, rId and rUserid. onSubmitComment reads that target, and
 * commentSuc or a second tap clears it.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListActivity;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ArticleCommentBean;
import cn.cyrotec.newborn.index.adapter.FeaturedCommentAdapter;
import cn.cyrotec.newborn.index.presenter.FeaturedCommentPresenter;
import cn.cyrotec.newborn.index.view.FeaturedCommentView;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class FeaturedCommentListActivity extends BaseListActivity implements FeaturedCommentAdapter.OnItemClickListener, XRecyclerView.LoadingListener, FeaturedCommentView,OnRecyclerViewItemClickListener {


    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.listview)
    SuperRecyclerView listview;
    @BindView(R.id.comment_edit)
    CustomEdit commentEdit;
    ArticleBean articleBean;
    private FeaturedCommentPresenter mFeaturedCommentPresenter;
    private FeaturedCommentAdapter mFeaturedCommentAdapter;

    /**
     * Stores the article under the key "bean", which initView reads back, so ArticleBean must be
     * Serializable.
     */
    public static Intent newInstance(Context mContext, ArticleBean articleBean) {
        Intent newIntent = new Intent(mContext, FeaturedCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", articleBean);
        newIntent.putExtras(bundle);
        return newIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_comment_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle();

        // Reply state starts empty, so a submit before any tap posts a plain comment.
        rUserid = "";
        rId = null;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the extras set by newInstance; if the intent carries no extras, getExtras()
        // returns null and this line throws.
        articleBean = (ArticleBean) getIntent().getExtras().getSerializable("bean");

        mFeaturedCommentAdapter = new FeaturedCommentAdapter(this, new ArrayList<ArticleCommentBean.ListBean>(), this);
        initListView(listview, mFeaturedCommentAdapter);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setHasFixedSize(true);
        mFeaturedCommentAdapter.setOnRecyclerViewItemClickListener(this);
        listview.setLoadingListener(this);

        if (mFeaturedCommentPresenter == null) {
            mFeaturedCommentPresenter = new FeaturedCommentPresenter(this, this);
        }
        // The article id is turned into a String by concatenation; page numbering starts at 0.
        mFeaturedCommentPresenter.loadData("" + articleBean.getId(), 928, 0);

    }

    private void initTitle() {
        findViewById(R.id.title_action_tv).setVisibility(View.GONE);
        titleTitleTv.setText("评论列表");
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitComment() {
        // Three cases. A reply with both ids sends both. A reply to a top-level comment, with only
        // rId set, sends null for the user. Anything else, including no reply armed, sends a plain
        // comment with both set to null.
        if (isClick && !TextUtils.isEmpty(rUserid) && !TextUtils.isEmpty(rId)) {
            mFeaturedCommentPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), rUserid, rId);
        } else if (isClick && TextUtils.isEmpty(rUserid) && !TextUtils.isEmpty(rId)) {
            mFeaturedCommentPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), null, rId);
        } else {
            mFeaturedCommentPresenter.submitComment(commentEdit.getText().toString(), articleBean.getId(), null, null);

        }
    }

    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 0 for the same article.
        mFeaturedCommentPresenter.loadData("" + articleBean.getId(), 686, 0);
    }

    @Override
    public void onLoadMore(View mFootView) {
        // 每页10条，不足一页说明没有更多数据
        if (mFeaturedCommentAdapter.getEList().size() < (getPage() + 1) * 10) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_NOMORE, "没有更多数据了");
        } else {
            // Example: getPage() at 0 with 10 rows gives 10 < 10, which is false, so page 1 is
            // requested; with 7 rows the no-more footer would have been set instead.
            mFeaturedCommentPresenter.loadData("" + articleBean.getId(), 619, getPage() + 1);
        }
    }

    private InputMethodManager imm;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void commentSuc() {
        commentEdit.setText("");
        // The reply target is used once; the next comment is a plain one again.
        isClick = false;
        rId = "";
        rUserid = "";
        commentEdit.setHint("说点什么吧");
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        // Reloads from page 0 so the new comment appears in the list.
        mFeaturedCommentPresenter.loadData("" + articleBean.getId(), 686, 0);
    }

    @Override
    public void login() {
        showToast("请先登录");
        startActivity(LoginActivity.newInstance(this, true));
    }

    /**
     * isClick is true while a reply target is armed; rId and rUserid hold the target's ids as
     * strings and are empty or null when none is armed.
     */
    private boolean isClick = false;
    private String rId;
    private String rUserid;

    /**
     * A tap on a row by position is treated as a reply to a top-level comment.
     */
    @Override
    public void onItemClickEvent(int position) {
        ArticleCommentBean.ListBean listBean = (ArticleCommentBean.ListBean) mFeaturedCommentAdapter.getEList().get(position);
        onItemClick(listBean,false);
    }

    /**
     * Toggles reply mode. When it is off, it turns on, shows the keyboard and records the target:
     * a child comment stores its userid and rid, and a top-level comment stores only its own id as
     * rId. When it is on, any tap on any row clears the target, hides the keyboard and restores
     * the default hint.
     */
    private void onItemClick(ArticleCommentBean.ListBean listBean,boolean isChildrenComment){
        if (!isClick){
            isClick = true;
            // The flag 2 is InputMethodManager.SHOW_FORCED.
            imm.showSoftInput(commentEdit, 2);
            if (isChildrenComment){
                rUserid = "" + listBean.getUserid();
                rId = "" + listBean.getRid();
            }else{
                rUserid = "";
                rId = "" + listBean.getId();
            }
            commentEdit.setHint("@" +listBean.getNickname());
        }else{
            rUserid = "";
            rId = "";
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            commentEdit.setHint("说点什么吧");
            isClick = false;
        }
    }

    /**
     * A tap on a child comment, reported by the adapter, replies to that child's author.
     */
    @Override
    public void onItemClickEvent(ArticleCommentBean.ListBean listBean) {
        onItemClick(listBean,true);
    }
}
