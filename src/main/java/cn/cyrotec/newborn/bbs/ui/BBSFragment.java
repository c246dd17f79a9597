/*
 * Shows one web page in a WebView under a custom title bar and ties both the on-screen back button
 * and the activity's back handling to that page's history. initView runs once the views are bound:
 * it sets the title, hides the action text and back button, and registers the fragment with
 * MainActivity as its back listener. It then loads a fixed address, installs a client that
 * re-checks the history after each page, and turns off caching. The pause, resume and destroy
 * callbacks are passed on to the WebView.
 */
package cn.cyrotec.newborn.bbs.ui;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseFragment;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import io.haydar.we.WebViewEmptyViewClient;

/**
 * 测评专区
 */
public class BBSFragment extends BaseFragment implements MainActivity.OnWebViewBackListener{

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title_back_ib)
    ImageButton titleBackIb;


    @BindView(R.id.title_action_tv)
    CustomTextView titleActionTv;

    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;

    private MainActivity mainActivity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bbs, container, false);
    }

    @Override
    protected void initView() {
        titleTitleTv.setText("测评专区");
        titleActionTv.setVisibility(View.GONE);

        titleBackIb.setVisibility(View.GONE);

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        // Registering here lets MainActivity route its back key to onBack below.
        mainActivity.setOnWebViewBackListener(this);
        webview.loadUrl("http://www.app-host.example/born/born/index/bornservice");

        webview.setWebViewClient(new WebViewEmptyViewClient(getActivity()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The back button tracks history after every load: on the first page canGoBack is
                // false and it stays hidden, and after following one link it turns true and the
                // button appears.
                if (webview.canGoBack()) {
                    titleBackIb.setVisibility(View.VISIBLE);
                } else {
                    titleBackIb.setVisibility(View.GONE);
                }
            }
        });


        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        // Clearing the cache together with LOAD_NO_CACHE means each request is fetched fresh from
        // the network.
        webview.clearCache(true);
        webview.clearHistory();
    }

    @Nullable
    @OnClick(R.id.title_back_ib)
    public void onBackEvent() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            mainActivity.exit();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            // The null check matters because onDestroy sets webview to null.
            webview.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webview != null) {
            webview.removeAllViews();
            // removeAllViews runs before destroy so that child views are detached from the WebView
            // before it is torn down.
            webview.destroy();
        }
        webview = null;

    }

    @Override
    public void onBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            mainActivity.exit();
        }
    }

}
