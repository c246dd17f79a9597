/*
 * Runs MainActivity under Robolectric against the stub server, which is started once for the
 * class. The tests cover tab switching and tab icons, the version-update popup, the download that
 * the popup starts through VersionUpdateService, and exiting with two back presses. The popup's
 * behaviour depends on the server parameters ANDRIODVERSION, ANDRIODFORCEUPDATE and
 * ANDRIODAPPDOWNLOADURL. Tests set these parameters mid-test. The @After method puts them back
 * after every test, so no test inherits another's values. shown() and icon() read fragment and
 * drawable state. startAndLoad() and settle() wait for asynchronous replies before a test asserts.
 */
package cn.cyrotec.newborn.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bbs.ui.BBSFragment;
import cn.cyrotec.newborn.index.ui.IndexFragment;
import cn.cyrotec.newborn.me.ui.MineFragment;
import cn.cyrotec.newborn.notification.VersionUpdateService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once before any test in the class, so every test talks to the same server process.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static int icon(MainActivity activity, int id) {
        // Reads, through Robolectric's shadow, the resource id the tab's drawable was created
        // from, so a tab's selected or unselected mipmap can be compared by id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Gives null both for a missing tag and for a fragment that exists but is hidden, so an
        // instanceof check fails unless that tab's fragment is actually on screen.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /**
     * Runs after each test and restores version 1.0.0, no forced update and the working APK URL;
     * the update test expects no popup at 1.0.0.
     */
    @After
    public void seededParameters() {
        StubServer.setParam("ANDRIODVERSION", "1.0.0");
        StubServer.setParam("ANDRIODFORCEUPDATE", "false");
        StubServer.setParam("ANDRIODAPPDOWNLOADURL", "http://server.example/download/newborn.apk");
    }

    private static MainActivity startAndLoad(Intent intent) {
        MainActivity activity = TestSupport.start(intent);
        // The view is looked up once, before waiting; if the layout has no such view, the
        // condition below can never become true.
        View list = activity.findViewById(R.id.listview);
        TestSupport.await(() -> list != null && list.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Lets half a second of replies arrive. */
    private static void settle() {
        // Tests that check that nothing appeared have no event to wait for, so they wait for a
        // fixed deadline instead; the await polls until the clock passes it.
        long until = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void startsOnTheHomeTabAndTapsSwitchTabsAndIcons() {
        // setupActivity drives the activity through create, start and resume, so the tab host is
        // laid out before the first assertion.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentTabHost tabhost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        // Tab tags "0", "1" and "2" match the tab indices: home, then the forum tab, then the mine
        // tab.
        assertEquals(0, tabhost.getCurrentTab());
        assertTrue(shown(activity, "0") instanceof IndexFragment);
        assertEquals(R.mipmap.icon_tab_index_yes, icon(activity, R.id.tab_index));

        TestSupport.click(activity.findViewById(R.id.tab_mine));
        assertEquals(2, tabhost.getCurrentTab());
        assertTrue(shown(activity, "2") instanceof MineFragment);
        assertEquals(R.mipmap.icon_tab_wode_yes, icon(activity, R.id.tab_mine));
        assertEquals(R.mipmap.icon_tab_index_no, icon(activity, R.id.tab_index));

        TestSupport.click(activity.findViewById(R.id.tab_bbs));
        assertEquals(1, tabhost.getCurrentTab());
        assertTrue(shown(activity, "1") instanceof BBSFragment);
        assertEquals(R.mipmap.icon_tab_bbs_yes, icon(activity, R.id.tab_bbs));
        assertEquals(R.mipmap.icon_tab_wode_no, icon(activity, R.id.tab_mine));

        // Tapping the tab that is already current leaves it selected rather than toggling
        // anything.
        TestSupport.click(activity.findViewById(R.id.tab_bbs));
        assertEquals(1, tabhost.getCurrentTab());

        // newInstance with index 2 builds an intent that opens directly on the mine tab and gives
        // it the selected icon.
        MainActivity mine = TestSupport.start(MainActivity.newInstance(RuntimeEnvironment.getApplication(), 2));
        assertTrue(shown(mine, "2") instanceof MineFragment);
        assertEquals(R.mipmap.icon_tab_wode_yes, icon(mine, R.id.tab_mine));
    }

    @Test
    public void theUpdatePopupShowsOnlyForANewerVersionAndHasNoCancelWhenForced() {
        MainActivity same = startAndLoad(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle();
        // At the reset version 1.0.0 the popup object is never created at all, rather than being
        // created and hidden.
        assertNull(same.versionUpdate);

        // Version "1.1" counts as newer than the installed version, so the popup shows. Its cancel
        // button is visible because the update is not forced, and tapping cancel dismisses it.
        StubServer.setParam("ANDRIODVERSION", "1.1");
        MainActivity newer = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.await(() -> newer.versionUpdate != null && newer.versionUpdate.isShowing());
        View cancel = newer.versionUpdate.getContentView().findViewById(R.id.cancel_tv);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        TestSupport.click(cancel);
        assertFalse(newer.versionUpdate.isShowing());

        MainActivity onMine = TestSupport.start(MainActivity.newInstance(RuntimeEnvironment.getApplication(), 2));
        settle();
        // The server still reports 1.1 here, yet an activity started on the mine tab never creates
        // the popup.
        assertNull(onMine.versionUpdate);

        StubServer.setParam("ANDRIODFORCEUPDATE", "true");
        MainActivity forced = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.await(() -> forced.versionUpdate != null && forced.versionUpdate.isShowing());
        // With the forced flag set and the version still 1.1, the popup has no cancel button, so
        // it cannot be dismissed.
        assertEquals(View.GONE, forced.versionUpdate.getContentView().findViewById(R.id.cancel_tv).getVisibility());
    }

    /** Updates from the popup: the system's part is binding the service the popup asks for. */
    private static void submitUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        VersionUpdateService service = Robolectric.setupService(VersionUpdateService.class);
        // Robolectric connects a bindService call only to a binder registered for that component.
        // Registering the real service's binder lets the popup's submit reach
        // VersionUpdateService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VersionUpdateService.class), service.onBind(null));
        // Version 1.0.1 is newer than 1.0.0, which is enough to bring up the popup whose submit
        // button is clicked below.
        StubServer.setParam("ANDRIODVERSION", "1.0.1");
        MainActivity activity = TestSupport.start(new Intent(app, MainActivity.class));
        TestSupport.await(() -> activity.versionUpdate != null && activity.versionUpdate.isShowing());
        TestSupport.click(activity.versionUpdate.getContentView().findViewById(R.id.submit_tv));
    }

    @Test
    public void theUpdateDownloadsTheApkAndOpensTheInstaller() {
        submitUpdate();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Newborn/apk/newborn.apk");
        assertEquals("file://" + apk.getAbsolutePath(), install.getDataString());
        // The file must exceed 256 * 1024 = 262,144 bytes, so a file that was created but left
        // empty or cut short fails.
        assertTrue(apk.length() > 256 * 1024);
    }

    @Test
    public void aFailedDownloadEndsInTheFailureNotification() {
        // Points the download at a file the server does not have; the @After method restores the
        // working URL.
        StubServer.setParam("ANDRIODAPPDOWNLOADURL", "http://server.example/download/missing.apk");
        submitUpdate();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.await(() -> {
            // Polls notification id 1000 until its text reads the failure message. String.valueOf
            // turns a missing text into "null", so the comparison stays false instead of throwing.
            Notification shown = shadowOf(notifications).getNotification(1000);
            return shown != null && "下载失败".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // A failed download must not start the installer.
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = startAndLoad(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true) and only shows the toast. The second
        // press comes immediately after it, well inside the two-second window, so the activity
        // finishes.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", TestSupport.toast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
