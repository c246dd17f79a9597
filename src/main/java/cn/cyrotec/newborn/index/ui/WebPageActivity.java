/*
 * Shows the page named by the "url" intent extra in a WebView under a fixed title. onCreate binds
 * the views, and then initView loads the URL and configures the WebView. The pause and resume
 * callbacks are passed on to the WebView, and onDestroy tears it down and clears the field. The
 * later null checks rely on that cleared field.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;

import io.haydar.we.WebViewEmptyViewClient;

/**
 * @desc：web页
 */

public class WebPageActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_action_tv)
    TextView titleActionTv;

    /**
     * Builds the launching intent; initView loads whatever is stored under the "url" extra.
     */
    public static Intent newInstance(Context mContext, String urlStr) {
        Intent intent = new Intent(mContext, WebPageActivity.class);
        intent.putExtra("url", urlStr);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle();
        webview.loadUrl(getIntent().getStringExtra("url"));
        webview.setWebViewClient(new WebViewEmptyViewClient(this));
        // With no cache, each resource load goes to the network instead of reusing stored copies.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        // Passing true also deletes cached files on disk, not only those in memory.
        webview.clearCache(true);
        // Clearing history means the WebView keeps no earlier pages; the back button finishes the
        // activity instead.
        webview.clearHistory();
    }

    private void initTitle() {
        titleTitleTv.setText("网页");
        titleActionTv.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers calls made after onDestroy has cleared the field.
        if (webview != null) {
            webview.onPause();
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
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Child views are removed before destroy, and the field is then set to null so later
            // lifecycle calls skip the dead WebView.
            webview.removeAllViews();
            webview.destroy();
        }
        webview = null;
    }

    @Nullable
    @OnClick(R.id.title_back_imgv)
    public void onBackEvent() {
        onBackPressed();
    }
}
