/*
 * Stand-in for io.haydar.we.WebViewEmptyViewClient, which no registry here serves: a WebViewClient
 * that lays a loading text over the WebView while a page loads and an error text when it fails.
 */
package io.haydar.we;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class WebViewEmptyViewClient extends WebViewClient {
    private final TextView mStateView;
    private boolean mFailed;

    public WebViewEmptyViewClient(Context context) {
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setBackgroundColor(Color.WHITE);
        mStateView.setTextColor(Color.GRAY);
    }

    private void show(WebView view, String text) {
        mStateView.setText(text);
        if (mStateView.getParent() == null) {
            view.addView(mStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mFailed = false;
        show(view, "正在加载……");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mFailed = true;
        show(view, "加载失败");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mFailed && mStateView.getParent() != null) {
            view.removeView(mStateView);
        }
    }
}
