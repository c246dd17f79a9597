/*
 * Drives the mine tab of MainActivity and the screens it opens (login, avatar picker, nickname
 * edit, favourites, feedback, settings, password change) against the stub server. Most tests first
 * call signInNewUser(), which registers a fresh mobile number, signs that user in through
 * TestSupport and stores the phone number in preferences as the login screen does. Robolectric
 * gives each test a fresh application and preferences, so tests that skip this step see a
 * signed-out user. Several tests check the result on the server by calling its API directly
 * through TestSupport.api.
 */
package cn.cyrotec.newborn.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.LiveCourseActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.me.ui.CollectListActivity;
import cn.cyrotec.newborn.me.ui.FeedbackActivity;
import cn.cyrotec.newborn.me.ui.SetActivity;
import cn.cyrotec.newborn.me.ui.SetPwdActivity;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import io.haydar.sg.list.BitmapListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static cn.cyrotec.newborn.TestSupport.awaitStarted;
import static cn.cyrotec.newborn.TestSupport.awaitToast;
import static cn.cyrotec.newborn.TestSupport.click;
import static cn.cyrotec.newborn.TestSupport.text;
import static cn.cyrotec.newborn.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: profile, avatar, nickname, favourites, feedback, settings and password. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The Robolectric application, used both for building intents and for reading the preferences
     * that the app writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private MainActivity mineTab() {
        // Index 2 opens MainActivity on the mine tab.
        return TestSupport.start(MainActivity.newInstance(context, 2));
    }

    /** A new account, signed in as the login screen stores it. */
    private String signInNewUser() {
        String mobile = TestSupport.newMobile();
        String userid = TestSupport.register(mobile);
        TestSupport.signIn(userid);
        // The phone number is stored because the tab falls back to showing it when the user has no
        // nickname.
        PreferencesUtil.putString(context, "phone", mobile);
        return userid;
    }

    @Test
    public void signedOutTheTabOffersLoginAndShowsTheUserAfterIt() {
        MainActivity main = mineTab();
        // Signed out, the avatar is hidden, and both favourites and settings answer with the
        // "please log in first" toast.
        assertEquals(View.GONE, main.findViewById(R.id.head).getVisibility());
        click(main.findViewById(R.id.shoucang_layout));
        assertEquals("请先登录", TestSupport.toast());
        click(main.findViewById(R.id.set_layout));
        assertEquals("请先登录", TestSupport.toast());

        click(main.findViewById(R.id.login_btn));
        Intent intent = TestSupport.nextStarted();
        // The login screen started from the tab carries flag=true; the login started after a
        // password change carries false.
        assertTrue(intent.getBooleanExtra("flag", false));
        LoginActivity login = TestSupport.start(intent);
        // The stub server knows this account with this password, and its user's name is "小生".
        type(login, R.id.phone_edit, "13900139000");
        type(login, R.id.pwd_edit, "abc123");
        click(login.findViewById(R.id.next_btn));
        // The tab refreshes to show the user once login completes, without being restarted.
        TestSupport.await(() -> main.findViewById(R.id.name).getVisibility() == View.VISIBLE);
        assertEquals("小生", text(main, R.id.name));
        assertEquals(View.GONE, main.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void withoutANicknameTheTabShowsThePhone() {
        signInNewUser();
        MainActivity main = mineTab();
        assertEquals(PreferencesUtil.getString(context, "phone"), text(main, R.id.name));
    }

    /** Picks the only picture in the picker stand-in and hands its answer back to the tab. */
    private static String pickAvatar(MainActivity main) {
        click(main.findViewById(R.id.head));
        // The avatar tap starts the picker for a result, so the intent is taken from the shadow's
        // started-for-result record rather than from nextStarted.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BitmapListActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = TestSupport.start(pick);
        // The picker's list is found as the first child of its content view.
        ListView pictures = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks row 0. The picker must then finish with a result intent whose "clipimg" extra
        // names the clipped file.
        pictures.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // Delivers the picker's answer to the tab's onActivityResult as RESULT_OK, the same way
        // the system would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        return picked.getStringExtra("clipimg");
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        String userid = signInNewUser();
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/baby.png");
        picture.getParentFile().mkdirs();
        // Writes a 40 by 30 pixel RGB PNG into DCIM on external storage, which gives the picker
        // its one picture.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        MainActivity main = mineTab();

        String clip = pickAvatar(main);
        // The upload is done once the avatar preference holds a URL on the image host.
        TestSupport.await(() -> PreferencesUtil.getString(context, "avatar").startsWith("http://uploader.image-host.example/"));
        // The clipped copy is deleted after the upload, while the original picture must still
        // exist (checked below).
        TestSupport.await(() -> !new File(clip).exists());
        // Logs in again directly against the API and reads the user's "avotar" field, which proves
        // the new URL was saved on the server and not only locally.
        String stored = TestSupport.api("https://www.app-server.example/oauth/oauth/auth/login", "appid", "1",
                "mobile", PreferencesUtil.getString(context, "phone"), "password", MD5Util.getMD5Str("abc123"))
                .getAsJsonObject("message").getAsJsonObject("user").get("avotar").getAsString();
        assertEquals(PreferencesUtil.getString(context, "avatar"), stored);
        assertTrue(picture.exists());

        // With no active network, a second pick must fail with the network-error toast instead of
        // uploading.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickAvatar(main);
        awaitToast("失败:网络连接错误，请检查网络");
    }

    @Test
    public void theNicknameIsCheckedSavedAndShownOnTheTab() {
        signInNewUser();
        MainActivity main = mineTab();
        click(main.findViewById(R.id.name));
        Activity edit = TestSupport.start(TestSupport.nextStarted());
        // Empty input gives "name cannot be empty". "宝 妈!", which contains a space and "!", gives
        // "wrong format". "宝妈_1" is accepted.
        type(edit, R.id.edit, "");
        click(edit.findViewById(R.id.title_action_tv));
        assertEquals("用户名不能为空", TestSupport.toast());
        type(edit, R.id.edit, "宝 妈!");
        click(edit.findViewById(R.id.title_action_tv));
        assertEquals("用户名格式不对", TestSupport.toast());
        type(edit, R.id.edit, "宝妈_1");
        click(edit.findViewById(R.id.title_action_tv));
        // Saving finishes the edit screen and updates both the nickname preference and the tab's
        // name.
        TestSupport.await(edit::isFinishing);
        assertEquals("宝妈_1", PreferencesUtil.getString(context, "nickname"));
        assertEquals("宝妈_1", text(main, R.id.name));
    }

    @Test
    public void favouritesListTenAPageAndOpenTheirScreens() {
        String userid = signInNewUser();
        // Adds ten article favourites with ids 1 to 10 and one live-class favourite, 11 entries in
        // all.
        for (int id = 1; id <= 10; id++) {
            TestSupport.api("http://server.example/article/article/article/attent", "appid", "1", "userid", userid, "func", "1", "id", "" + id);
        }
        TestSupport.api("http://server.example/born/born/liveclass/attent", "userid", userid, "func", "1", "classid", "1");
        MainActivity main = mineTab();
        click(main.findViewById(R.id.shoucang_layout));
        CollectListActivity favourites = TestSupport.start(TestSupport.nextStarted());
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.listview);
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        // 12 items are the ten rows of the first page plus the refresh header and load-more footer
        // that XRecyclerView's wrapper adds.
        assertEquals(12, list.getAdapter().getItemCount());

        // Scrolling past the last data row triggers onLoadMore. Page two brings the eleventh
        // entry, so the count becomes 11 + 2 = 13.
        list.scrollBy(0, 100000);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 13);
        // The list is already at the bottom, and onScrolled ignores dy <= 0. So it is scrolled
        // back up first, and the next scroll down can trigger another load, which answers "no more
        // data".
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Position 12 is the footer, now showing the "no more data" text.
        TestSupport.await(() -> "没有更多数据了".equals(((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText()));

        list.scrollToPosition(0);
        // After jumping to the top, the test waits for row 1 to be bound again before clicking it.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The first data row is the live class, which opens LiveCourseActivity with id "1". The
        // second is article 10, which opens FeaturedDetailActivity.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent live = TestSupport.nextStarted();
        assertEquals(LiveCourseActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("id"));
        click(list.findViewHolderForAdapterPosition(2).itemView);
        Intent article = TestSupport.nextStarted();
        assertEquals(FeaturedDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("10", article.getStringExtra("id"));
    }

    @Test
    public void feedbackNeedsTextAndClosesWhenSent() {
        signInNewUser();
        FeedbackActivity feedback = TestSupport.start(new Intent(context, FeedbackActivity.class));
        click(feedback.findViewById(R.id.submit_btn));
        // Submitting with no text only shows "please fill in content"; after text is typed, a
        // "success" toast comes back from the server and the screen finishes.
        assertEquals("请填写内容", TestSupport.toast());
        type(feedback, R.id.edit, "希望多一些直播课");
        click(feedback.findViewById(R.id.submit_btn));
        awaitToast("成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsChangeThePasswordAfterItsChecks() {
        signInNewUser();
        MainActivity main = mineTab();
        click(main.findViewById(R.id.set_layout));
        SetActivity settings = TestSupport.start(TestSupport.nextStarted());
        // Signed in, the settings screen shows the exit button; signed out, it hides both this
        // button and change-password.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit).getVisibility());
        click(settings.findViewById(R.id.set_pwd));
        SetPwdActivity change = TestSupport.start(TestSupport.nextStarted());

        // 17 characters is above the 6 to 16 range. "abc 12!" has 7 characters but contains a
        // space and "!", so it is refused as malformed.
        changePassword(change, "abc123", "abcdefghijklmnopq", "abcdefghijklmnopq");
        assertEquals("请输入6-16位的密码", TestSupport.toast());
        changePassword(change, "abc123", "abc 12!", "abc 12!");
        assertEquals("密码有误，请重新输入", TestSupport.toast());
        changePassword(change, "abc123", "newpwd1", "newpwd2");
        assertEquals("两次密码输入不一致,请重新输入", TestSupport.toast());
        // The wrong old password passes the local checks and is refused by the server, so its
        // toast arrives asynchronously.
        changePassword(change, "wrong12", "newpwd1", "newpwd1");
        awaitToast("原密码错误");
        changePassword(change, "abc123", "newpwd1", "newpwd1");
        awaitToast("成功");
        // A successful change finishes the tab, settings and password screens and opens
        // LoginActivity with flag=false.
        assertTrue(main.isFinishing() && settings.isFinishing() && change.isFinishing());
        Intent login = TestSupport.awaitStarted(LoginActivity.class);
        assertFalse(login.getBooleanExtra("flag", true));
        // Result 0 from logging in with the new password shows that the server stored it.
        assertEquals(0, TestSupport.api("https://www.app-server.example/oauth/oauth/auth/login", "appid", "1",
                "mobile", PreferencesUtil.getString(context, "phone"), "password", MD5Util.getMD5Str("newpwd1")).get("result").getAsInt());
    }

    @Test
    public void signedOutSettingsHideChangePasswordAndExit() {
        SetActivity settings = TestSupport.start(new Intent(context, SetActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.set_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.exit).getVisibility());
    }

    private static void changePassword(Activity change, String old, String password, String again) {
        // Fills the old, new and confirm fields, then submits.
        type(change, R.id.jiu_pwd_edit, old);
        type(change, R.id.pwd_edit, password);
        type(change, R.id.pwd_again_edit, again);
        click(change.findViewById(R.id.submit_btn));
    }
}
