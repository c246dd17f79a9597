/*
 * Drives the specialty-knowledge screens under Robolectric against a server started once for the
 * class. The main test opens the tabbed list and pages the first tab's RecyclerView to its end. It
 * then switches tab, follows a row into the article screen, and checks the title and the URL its
 * WebView loaded. The other tests open an article by id alone, and exercise the pager-based list
 * screen and its fragment hosted in a bare FragmentActivity. The loadedList helper is the shared
 * wait for most of these list checks.
 */
package cn.cyrotec.newborn.index;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.ui.SpecialtyDetailActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyListActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyListHisActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyListHisFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.cyrotec.newborn.TestSupport.click;
import static cn.cyrotec.newborn.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Specialty knowledge: the five category tabs, their lists, the article, the older screens. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyTest {
    /**
     * Prefix of the article page; the detail screen is expected to load exactly this prefix
     * followed by the article id.
     */
    private static final String PAGE = "http://www.article-host.example/article/article/article/getone?appid=1&id=";
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static RecyclerView loadedList(View parent, int rows) {
        RecyclerView list = (RecyclerView) parent.findViewById(R.id.listview);
        // The adapter holds two more items than data rows (10 rows give 12 items), and visibility
        // is required too, so the wait ends only once a load has filled the list.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows + 2);
        return list;
    }

    private static int icon(SpecialtyListActivity activity, int id) {
        // Reads the drawable resource the icon was created from, so tab selection is checked by
        // resource id rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTabListsItsCategoryPagesAndOpensTheArticle() {
        SpecialtyListActivity specialty = TestSupport.start(SpecialtyListActivity.newInstance(context, "1"));
        RecyclerView women = loadedList(specialty.findViewById(R.id.framelayout), 10);
        // Scrolling far past the end asks for more data; the count is expected to grow from 12 to
        // 13.
        women.scrollBy(0, 100000);
        TestSupport.await(() -> women.getAdapter().getItemCount() == 13);
        // Scrolling back up and down again rebinds the last position, so its holder is live and
        // its text, the end-of-data message, can be read.
        women.scrollBy(0, -100000);
        women.scrollBy(0, 100000);
        TestSupport.await(() -> women.findViewHolderForAdapterPosition(12) != null
                && "没有更多数据了".equals(((TextView) women.findViewHolderForAdapterPosition(12).itemView).getText().toString()));

        // Selecting the second tab swaps the selected icon onto it and the unselected icon onto
        // the first tab, then reloads the same frame with two rows.
        click(specialty.findViewById(R.id.nanxing_tab));
        assertEquals(R.mipmap.icon_nanxing_yes, icon(specialty, R.id.nanxing_img));
        assertEquals(R.mipmap.icon_nvxing_no, icon(specialty, R.id.nvxing_img));
        RecyclerView men = loadedList(specialty.findViewById(R.id.framelayout), 2);
        // The row's click starts an intent carrying the ArticleBean under the key bean, which is
        // then started as the detail screen.
        click(men.findViewHolderForAdapterPosition(1).itemView);
        Intent opened = TestSupport.nextStarted();
        ArticleBean article = (ArticleBean) opened.getSerializableExtra("bean");
        assertEquals("精子质量与生活习惯", article.getTitle());

        SpecialtyDetailActivity detail = TestSupport.start(opened);
        assertEquals("精子质量与生活习惯", text(detail, R.id.title_title_tv));
        assertEquals(PAGE + article.getId(), shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void anArticleOpenedByIdIsLoadedFirst() {
        SpecialtyDetailActivity detail = TestSupport.start(SpecialtyDetailActivity.newInstance(context, "15"));
        // Given only an id, the screen must fetch the article before it has a title, so the title
        // is awaited rather than read at once.
        TestSupport.await(() -> "孕前体检项目".equals(text(detail, R.id.title_title_tv)));
        assertEquals(PAGE + "15", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theOlderScreensWorkFromTheirOwnIntent() {
        SpecialtyListHisActivity older = TestSupport.start(SpecialtyListHisActivity.newInstance(context, "1"));
        ViewPager pager = (ViewPager) older.findViewById(R.id.viewpager);
        TestSupport.await(() -> pager.getVisibility() == View.VISIBLE);
        // The older screen builds its five category tabs from its own intent, shown once the pager
        // becomes visible.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("男性", ((TabLayout) older.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());

        // The fragment is tested alone by hosting it in a bare activity; commitNow attaches it
        // synchronously so its view exists before loadedList searches it.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SpecialtyListHisFragment.newInstance("6")).commitNow();
        loadedList(host.findViewById(android.R.id.content), 2);
    }
}
