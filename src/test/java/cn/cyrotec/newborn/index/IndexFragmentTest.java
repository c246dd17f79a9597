/*
 * Robolectric tests for the home tab of MainActivity against the stub server. Before each test,
 * home() builds a fresh activity and waits until the list has laid out its rows up to position 4.
 * It also takes one started intent through TestSupport.nextStarted, so each test starts from a
 * loaded home list. The tests tap rows, pager pages, headers and the notice icon, and check the
 * class and extras of each intent that starts; the last test drives a refresh and the offline
 * error view. ArticleTest reuses pull() for pull to refresh.
 */
package cn.cyrotec.newborn.index;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.FeaturedListActivity;
import cn.cyrotec.newborn.index.ui.LiveCourseActivity;
import cn.cyrotec.newborn.index.ui.NotificationListActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyDetailActivity;
import cn.cyrotec.newborn.index.ui.SpecialtyListActivity;
import cn.cyrotec.newborn.index.ui.WebPageActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.main.MainActivity;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its four rows, their links, notices, refresh and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IndexFragmentTest {
    /**
     * Both fields are rebuilt by home() before every test.
     */
    private MainActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void home() {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (RecyclerView) activity.findViewById(R.id.listview);
        // A holder at position 4, the last row, means every row the tests use has been laid out.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && row(4) != null);
        TestSupport.nextStarted();
    }

    /** A home row by its place in the list (1 banner, 2 live, 3 featured, 4 specialty). */
    private View row(int position) {
        // Null while the row is not laid out, which is how home() checks that the list is ready.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Brings a pager page to the front and taps it. */
    private static void tapPage(ViewPager pager, int position) throws Exception {
        // Without a smooth scroll the page becomes current at once.
        pager.setCurrentItem(position, false);
        TestSupport.await(() -> true);
        // A pager's children are not kept in adapter order, and neighbouring pages stay attached.
        // The page is therefore found by the private position field of its layout params, read by
        // reflection.
        Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (field.getInt(page.getLayoutParams()) == position) {
                // Pages that are ImageViews are tapped directly, and other pages through their
                // R.id.img child.
                TestSupport.click(page instanceof ImageView ? page : page.findViewById(R.id.img));
                return;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void rowsShowTheServersIndexData() {
        ViewPager banner = (ViewPager) row(1).findViewById(R.id.viewpager);
        // Four banners. The counter is one-based, so page 2 shows 3.
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals("1", text(row(1), R.id.banner_count_tv));
        banner.setCurrentItem(2);
        assertEquals("3", text(row(1), R.id.banner_count_tv));

        assertEquals("王医生", text(row(2), R.id.teacher_name));
        assertEquals("新生儿护理直播课", text(row(2), R.id.text));
        ((ViewPager) row(2).findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("张医生", text(row(2), R.id.teacher_name));

        assertEquals("精选文章", text(row(3), R.id.title_tv));
        assertEquals(3, ((RecyclerView) row(3).findViewById(R.id.listview)).getAdapter().getItemCount());
        assertEquals("专业知识", text(row(4), R.id.title_tv));
    }

    @Test
    public void bannerLinksOpenTheWebPageOrTheArticle() throws Exception {
        ViewPager banner = (ViewPager) row(1).findViewById(R.id.viewpager);
        // Each banner opens a different target: a web page with a url extra,
        // FeaturedDetailActivity with an id, and SpecialtyDetailActivity with an id. The fourth
        // banner starts nothing.
        tapPage(banner, 0);
        Intent web = TestSupport.nextStarted();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.article-host.example/article/article/article/getone?appid=1&id=1", web.getStringExtra("url"));

        tapPage(banner, 1);
        Intent chosen = TestSupport.nextStarted();
        assertEquals(FeaturedDetailActivity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("2", chosen.getStringExtra("id"));

        tapPage(banner, 2);
        Intent professional = TestSupport.nextStarted();
        assertEquals(SpecialtyDetailActivity.class.getName(), professional.getComponent().getClassName());
        assertEquals("15", professional.getStringExtra("id"));

        tapPage(banner, 3);
        assertEquals(null, TestSupport.nextStarted());
    }

    @Test
    public void liveClassesOpenByStatusAndLogin() throws Exception {
        ViewPager live = (ViewPager) row(2).findViewById(R.id.viewpager);
        // Signed out, a live class opens LoginActivity with flag set to true.
        tapPage(live, 0);
        Intent login = TestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("flag", false));

        TestSupport.signIn("u1");
        tapPage(live, 0);
        Intent course = TestSupport.nextStarted();
        assertEquals(LiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", ((LiveclassBean) course.getSerializableExtra("bean")).getId());

        // Page 2 starts an intent whose url extra is the live page, not the course screen.
        tapPage(live, 2);
        assertEquals("http://www.app-host.example/born/born/index/live", TestSupport.nextStarted().getStringExtra("url"));

        TestSupport.click(row(2));
        // The tap on the row outside the pager is awaited because its start is not checked to be
        // immediate.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = TestSupport.nextStarted();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-host.example/born/born/index/live", page.getStringExtra("url"));
    }

    @Test
    public void rowHeadersOpenTheListsAndArticlesTheirDetail() {
        // Each header opens its list screen with its id extra: 2 for featured and 1 for specialty.
        TestSupport.click(row(3).findViewById(R.id.title_layout));
        Intent featured = TestSupport.nextStarted();
        assertEquals(FeaturedListActivity.class.getName(), featured.getComponent().getClassName());
        assertEquals("2", featured.getStringExtra("id"));

        TestSupport.click(row(4).findViewById(R.id.title_layout));
        Intent specialty = TestSupport.nextStarted();
        assertEquals(SpecialtyListActivity.class.getName(), specialty.getComponent().getClassName());
        assertEquals("1", specialty.getStringExtra("id"));

        // The first child of each inner list opens its detail screen with the whole article as the
        // bean extra.
        TestSupport.click(((RecyclerView) row(3).findViewById(R.id.listview)).getChildAt(0));
        Intent article = TestSupport.nextStarted();
        assertEquals(FeaturedDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("宝宝抚触的好处", ((ArticleBean) article.getSerializableExtra("bean")).getTitle());

        TestSupport.click(((RecyclerView) row(4).findViewById(R.id.listview)).getChildAt(0));
        Intent knowledge = TestSupport.nextStarted();
        assertEquals(SpecialtyDetailActivity.class.getName(), knowledge.getComponent().getClassName());
        assertEquals("不孕的常见原因", ((ArticleBean) knowledge.getSerializableExtra("bean")).getTitle());
    }

    @Test
    public void aNewerNoticeLightsTheIconWhichOpensTheNotices() {
        Context context = RuntimeEnvironment.getApplication();
        // After loading, 2 is stored as the newest notice id in preferences, and the title icon
        // shows the unread state.
        assertEquals(2, PreferencesUtil.getInt(context, "NOTICEID"));
        ImageView icon = (ImageView) activity.findViewById(R.id.title_right_img);
        assertEquals(R.mipmap.icon_message_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());

        TestSupport.click(icon);
        // The started intent is launched for real to check the notice list, whose row 1 holds
        // 直播预告.
        NotificationListActivity notices = TestSupport.start(TestSupport.nextStarted());
        RecyclerView noticeList = (RecyclerView) notices.findViewById(R.id.listview);
        TestSupport.await(() -> noticeList.getVisibility() == View.VISIBLE && noticeList.getChildCount() > 2);
        assertEquals("直播预告", text(noticeList.findViewHolderForAdapterPosition(1).itemView, R.id.title));
    }

    @Test
    public void pullingDownReloadsAndAFailedLoadShowsTheErrorView() {
        // A refresh sets a new adapter, so a changed adapter reference proves that the reload
        // happened.
        RecyclerView.Adapter before = list.getAdapter();
        pull(list);
        TestSupport.await(() -> list.getAdapter() != before);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next reload fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(list);
        TestSupport.await(() -> list.getVisibility() == View.GONE);
        // The error text is the second child of the list's parent, shown in place of the hidden
        // list.
        View parent = (View) list.getParent();
        assertEquals("网络连接错误，请检查网络", ((TextView) ((android.view.ViewGroup) parent).getChildAt(1)).getText().toString());
        assertFalse(list.isShown());
    }

    /** A finger dragging the list down by 300 px and letting go. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // DOWN at y 10, then seven moves from 10 to 310 in 50 px steps, each timed y ms after the
        // start, then UP at 400 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= 310; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }
}
