/*
 * Robolectric tests for the two in-app web views: the BBS tab of MainActivity and WebPageActivity.
 * The shadow WebView records loads and goBack calls but renders nothing, so loaded() plays the
 * engine's part by growing the history and firing the client's callbacks. The tests then check the
 * back button's visibility and the number of goBack calls. server() starts the stub server once
 * per class, and the first test reads a real link from the BBS page it serves.
 */
package cn.cyrotec.newborn.bbs;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.index.ui.WebPageActivity;
import cn.cyrotec.newborn.main.MainActivity;

import io.haydar.we.WebViewEmptyViewClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BBS tab's web history and the plain web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Address the BBS tab loads first; the first test fetches this page over HTTP to find a link
     * to follow.
     */
    private static final String BBS = "http://www.app-host.example/born/born/index/bornservice";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /** The web engine's part: a page has loaded (a new one goes into the history). */
    private static void loaded(WebView webView, String url, boolean isNew) {
        ShadowWebView web = shadowOf(webView);
        // Going back revisits an existing entry, so only new pages are pushed; the back button's
        // visibility in the tests follows this history depth.
        if (isNew) {
            web.pushEntryToHistory(url);
        }
        // Both callbacks fire in the engine's order, start then finish, so the activity sees a
        // complete page load.
        web.getWebViewClient().onPageStarted(webView, url, null);
        web.getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void theBbsTabFollowsLinksAndGoesBackThroughItsHistory() throws Exception {
        MainActivity activity = TestSupport.start(MainActivity.newInstance(RuntimeEnvironment.getApplication(), 1));
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals(BBS, web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient() instanceof WebViewEmptyViewClient);
        loaded(webView, BBS, true);
        View back = activity.findViewById(R.id.title_back_ib);
        assertEquals(View.GONE, back.getVisibility());

        // The page is read straight from the server because the shadow WebView never renders it or
        // exposes its links.
        String page = new OkHttpClient().newCall(new Request.Builder().url(BBS).build()).execute().body().string();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        loaded(webView, link.group(1), true);
        assertEquals(View.VISIBLE, back.getVisibility());

        TestSupport.click(back);
        // The shadow only counts goBack, so the return to BBS is simulated next with isNew false
        // to keep the history from growing.
        assertEquals(1, web.getGoBackInvocations());
        loaded(webView, BBS, false);
        assertEquals(View.GONE, back.getVisibility());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        loaded(webView, link.group(1), true);
        // With history left, hardware back goes back in the WebView; at the root the count stays
        // at 2 and the press-again-to-exit toast shows instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertEquals(2, web.getGoBackInvocations());
        loaded(webView, BBS, false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertEquals(2, web.getGoBackInvocations());
        assertEquals("再按一次退出程序", TestSupport.toast());
    }

    @Test
    public void theWebPageShowsItsUrlAndItsBackButtonCloses() {
        // The URL given to newInstance must reach the WebView unchanged, while the title stays
        // fixed whatever the URL is.
        String url = "http://www.article-host.example/article/article/article/getone?appid=1&id=3";
        Activity activity = TestSupport.start(WebPageActivity.newInstance(RuntimeEnvironment.getApplication(), url));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("网页", ((TextView) activity.findViewById(R.id.title_title_tv)).getText().toString());
        TestSupport.click(activity.findViewById(R.id.title_back_imgv));
        assertTrue(activity.isFinishing());
    }
}
