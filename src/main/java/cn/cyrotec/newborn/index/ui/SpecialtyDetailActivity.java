/*
 * Shows one article in a WebView, with the article title in the header. The launching intent
 * carries either an article id or a serialized ArticleBean. With an id, a SpecialtyDetailPresenter
 * fetches the article and calls back loadDataResultSuc; with a bean, it is used at once. Both
 * paths end in initView, which needs articleBean set first. WebView pause, resume and teardown
 * follow the activity lifecycle.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.presenter.SpecialtyDetailPresenter;
import cn.cyrotec.newborn.index.view.SpecialtyDetailView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import io.haydar.we.WebViewEmptyViewClient;

public class SpecialtyDetailActivity extends BaseActivity implements SpecialtyDetailView {


    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.load_layout)
    LinearLayout mLoadLayout;
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;

    @BindView(R.id.title_action_tv)
    CustomTextView titleActionTv;

    @BindView(R.id.line)
    View line;

    /**
     * Set from the intent or from the presenter callback before initView runs. initView and
     * iniTitle read it without a null check.
     */
    ArticleBean articleBean;

    private SpecialtyDetailPresenter mSpecialtyDetailPresenter;

    /**
     * Stores the bean under the key "bean" and adds no "id" extra, so onCreate takes the branch
     * that reads the bean directly.
     */
    public static Intent newInstance(Context mContext,ArticleBean articleBean){
        Intent intent=new Intent(mContext,SpecialtyDetailActivity.class);

        Bundle bundle=new Bundle();
        bundle.putSerializable("bean",articleBean);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Puts only an "id" extra, so onCreate defers drawing until the presenter returns the article.
     */
    public static Intent newInstance(Context mContext,String id){
        Intent intent=new Intent(mContext,SpecialtyDetailActivity.class);
        intent.putExtra("id",id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty_detail);

        ButterKnife.bind(this);

        // A non-empty id wins over any bean. An empty or absent id falls to the bean branch, which
        // expects the extras bundle and its "bean" entry to be present.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            mSpecialtyDetailPresenter=new SpecialtyDetailPresenter(this,this);
            mSpecialtyDetailPresenter.loadData(getIntent().getStringExtra("id"));
        }else{
            articleBean= (ArticleBean) getIntent().getExtras().getSerializable("bean");
            initView();
        }


    }


    private void initView(){
        iniTitle();

        // The page address is built from the article id alone. The header title comes from the
        // same bean, separately, in iniTitle.
        webview.loadUrl("http://www.article-host.example/article/article/article/getone?appid=1&id="+articleBean.getId());

        // Caching is turned off and the old cache and history are cleared, so each opening loads
        // the page fresh from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webview.getSettings().setSupportZoom(true);
        webview.clearCache(true);
        webview.clearHistory();
        webview.setWebViewClient(new WebViewEmptyViewClient(this));
    }

    private void iniTitle(){

        titleActionTv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        titleTitleTv.setText(articleBean.getTitle());

    }

    @OnClick(R.id.title_back_ib)
    public void onBackEvent(){
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) webview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guards here and in onPause and onResume cover a WebView field that unbind or an
        // earlier destroy has already cleared.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
        webview = null;
    }

    @Override
    public void loadDataResultSuc(ArticleBean bean){
        articleBean=bean;
        initView();


    }
}
