/*
 * Robolectric tests for LiveCourseActivity against the stub server, which also serves a chat
 * WebSocket on StubServer.CHAT_PORT. open() signs u1 in, builds and sets up the activity from a
 * LiveclassBean fetched from the detail API, and records its controller, so that leave() can
 * destroy each screen still alive after a test and reset class 1's status. Viewer joins the same
 * chat as a second client, so tests can see the app's open and close events and push messages into
 * its chat. Some checks use reflection to force the chat's time tip and the socket heartbeat, or
 * to watch the like animation drain.
 */
package cn.cyrotec.newborn.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.bean.Message;
import cn.cyrotec.newborn.ijkplayer.IjkVideoView;
import cn.cyrotec.newborn.index.adapter.LiveCourseChatAdapter;
import cn.cyrotec.newborn.index.ui.LiveCourseActivity;
import cn.cyrotec.newborn.index.ui.LiveCourseChatFragment;
import cn.cyrotec.newborn.websocket.WebSocketManager;
import cn.cyrotec.newborn.widget.DivergeView;

import com.google.gson.Gson;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;
import stubserver.StubServer;

import static cn.cyrotec.newborn.TestSupport.api;
import static cn.cyrotec.newborn.TestSupport.awaitToast;
import static cn.cyrotec.newborn.TestSupport.click;
import static cn.cyrotec.newborn.TestSupport.text;
import static cn.cyrotec.newborn.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live course screen: tabs, intro, playback, full screen, collect, chat, danmaku, likes. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /**
     * Holds every controller a test builds, so leave() can tear it down even when the test fails
     * midway.
     */
    private final List<ActivityController<LiveCourseActivity>> opened = new ArrayList<>();

    /** Leaves every screen the test opened, which closes their chat sockets. */
    @After
    public void leave() {
        // Puts class 1 back to status 1, which aFailedStreamOrChannelLookupEndsWithTheCover sets
        // to 0.
        StubServer.setClassStatus("1", "1");
        for (ActivityController<LiveCourseActivity> controller : opened) {
            // Some tests destroy screens themselves, and this check keeps those from being
            // destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static LiveclassBean liveclass(String id) {
        // Reads the liveclass object out of the detail response, with an empty userid.
        return new Gson().fromJson(api("http://server.example/born/born/liveclass/detail", "appid", "1", "classid", id, "userid", "")
                .getAsJsonObject("message").get("liveclass"), LiveclassBean.class);
    }

    private ActivityController<LiveCourseActivity> open(LiveclassBean liveclass) {
        // Every screen opened here is signed in as u1, the sender the chat tests look for.
        TestSupport.signIn("u1");
        ActivityController<LiveCourseActivity> controller = Robolectric.buildActivity(LiveCourseActivity.class,
                LiveCourseActivity.instance(context, liveclass)).setup();
        opened.add(controller);
        return controller;
    }

    private static int icon(LiveCourseActivity course, int id) {
        // Returns the resource id that the shadow recorded for the image's drawable.
        return shadowOf(((ImageView) course.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void offline(Context context) {
        // Nothing here restores the network, so it stays off for the rest of the calling test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theClassOpensOnItsIntroAndTheTabsSwitch() {
        LiveclassBean liveclass = liveclass("1");
        LiveCourseActivity course = open(liveclass).get();
        assertEquals("新生儿护理直播课", text(course, R.id.title_title_tv));
        // The viewer count shown is the bean's classcount.
        assertEquals(liveclass.getClasscount(), text(course, R.id.look_num));
        assertEquals(R.mipmap.icon_jianjie_yes, icon(course, R.id.intro_img));
        assertEquals(R.mipmap.icon_taolun_no, icon(course, R.id.im_img));
        ViewPager pager = (ViewPager) course.findViewById(R.id.viewpager);
        click(course.findViewById(R.id.im_layout));
        // The chat tab selects pager page 1 and shows the bottom input bar, which the intro tab
        // hides again.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.icon_taolun_yes, icon(course, R.id.im_img));
        assertEquals(View.VISIBLE, course.findViewById(R.id.bottom_layout).getVisibility());
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.icon_jianjie_yes, icon(course, R.id.intro_img));
        assertEquals(View.GONE, course.findViewById(R.id.bottom_layout).getVisibility());

        // Opened by id, the screen fetches the class itself, so the title arrives asynchronously.
        ActivityController<LiveCourseActivity> byId = Robolectric.buildActivity(LiveCourseActivity.class,
                LiveCourseActivity.instance(context, "1")).setup();
        opened.add(byId);
        TestSupport.await(() -> "新生儿护理直播课".equals(text(byId.get(), R.id.title_title_tv)));

        // Offline, the fetch by id fails and shows a toast.
        offline(context);
        opened.add(Robolectric.buildActivity(LiveCourseActivity.class, LiveCourseActivity.instance(context, "1")).setup());
        awaitToast("加载失败");
    }

    @Test
    public void theIntroCutsTheDescriptionAndOpensThePictures() {
        LiveCourseActivity course = open(liveclass("1")).get();
        String intro = text(course, R.id.introduction_tv);
        // The collapsed intro is cut to 56 characters, which include the six-dot ending. more_tv
        // expands it to the full text.
        assertEquals(56, intro.length());
        assertTrue(intro.endsWith("······"));
        click(course.findViewById(R.id.more_tv));
        assertTrue(text(course, R.id.introduction_tv).endsWith("欢迎大家在讨论区提问。"));

        RecyclerView actors = (RecyclerView) course.findViewById(R.id.people_listview);
        RecyclerView pictures = (RecyclerView) course.findViewById(R.id.lover_listview);
        TestSupport.await(() -> actors.getAdapter() != null && pictures.getChildCount() == 2);
        assertEquals(2, actors.getAdapter().getItemCount());
        // Tapping a picture opens the viewer popup at that picture's index, 1 here and then 0.
        click(pictures.getChildAt(1));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(1, ((ViewPager) pop.getContentView().findViewById(R.id.viewpager)).getCurrentItem());
        pop.dismiss();
        click(pictures.getChildAt(0));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(again.isShowing());
        assertEquals(0, ((ViewPager) again.getContentView().findViewById(R.id.viewpager)).getCurrentItem());

        offline(context);
        LiveCourseActivity withoutNetwork = open(liveclass("1")).get();
        // Nothing signals that the failed load has ended, so the test waits a fixed 500 ms before
        // checking that the actor list never got an adapter.
        long settled = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        assertEquals(null, ((RecyclerView) withoutNetwork.findViewById(R.id.people_listview)).getAdapter());
    }

    private static boolean playing(LiveCourseActivity course) {
        // Playing means the video container is visible, the spinner is gone and the player reports
        // that it is playing.
        return course.findViewById(R.id.videoview_layout).getVisibility() == View.VISIBLE
                && course.findViewById(R.id.progress).getVisibility() == View.GONE
                && ((IjkVideoView) course.findViewById(R.id.video_view)).isPlaying();
    }

    private static void tapVideo(LiveCourseActivity course) {
        long t = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN at (50, 50) on the video area, and the overlay toggles on it.
        course.findViewById(R.id.video_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
    }

    @Test
    public void playFetchesTheStreamTheVideoTogglesItsOverlayAndPlayStops() {
        // Class 2 is not live, so play only shows a toast.
        LiveCourseActivity notLive = open(liveclass("2")).get();
        click(notLive.findViewById(R.id.play_ib));
        assertEquals("直播暂时不能播放", TestSupport.toast());

        LiveCourseActivity course = open(liveclass("1")).get();
        click(course.findViewById(R.id.play_ib));
        // The spinner shows while the stream is fetched.
        assertEquals(View.VISIBLE, course.findViewById(R.id.progress).getVisibility());
        TestSupport.await(() -> playing(course));
        tapVideo(course);
        assertEquals(View.VISIBLE, course.findViewById(R.id.top_bottom_layout).getVisibility());
        tapVideo(course);
        assertEquals(View.GONE, course.findViewById(R.id.top_bottom_layout).getVisibility());
        // The third tap shows the overlay again, so play_ib can be tapped to stop.
        tapVideo(course);
        click(course.findViewById(R.id.play_ib));
        // Stopping brings the cover back, and the video is made INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, course.findViewById(R.id.cover_img).getVisibility());
        assertEquals(View.INVISIBLE, course.findViewById(R.id.videoview_layout).getVisibility());

        click(course.findViewById(R.id.play_ib));
        TestSupport.await(() -> playing(course));
        // After playback starts the second time, the test waits until the video hides again with
        // the cover shown.
        TestSupport.await(() -> course.findViewById(R.id.videoview_layout).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, course.findViewById(R.id.cover_img).getVisibility());
    }

    @Test
    public void aFailedStreamOrChannelLookupEndsWithTheCover() {
        LiveCourseActivity course = open(liveclass("1")).get();
        click(course.findViewById(R.id.play_ib));
        TestSupport.await(() -> playing(course));
        tapVideo(course);
        click(course.findViewById(R.id.play_ib));
        // Class 1 now reports status 0, so the next play fails.
        StubServer.setClassStatus("1", "0");
        int viewers = Integer.parseInt(text(course, R.id.look_num));
        click(course.findViewById(R.id.play_ib));
        awaitToast("播放出错");
        // The failed play lowers the viewer count by one.
        assertEquals(String.valueOf(viewers - 1), text(course, R.id.look_num));
        assertEquals(View.VISIBLE, course.findViewById(R.id.cover_img).getVisibility());
        assertEquals(View.INVISIBLE, course.findViewById(R.id.videoview_layout).getVisibility());

        StubServer.setClassStatus("1", "1");
        LiveCourseActivity offline = open(liveclass("1")).get();
        // The network is cut after opening, so only the play request fails, and the play button
        // stays visible.
        offline(context);
        click(offline.findViewById(R.id.play_ib));
        awaitToast("网络连接错误，请检查网络");
        assertEquals(View.VISIBLE, offline.findViewById(R.id.play_ib).getVisibility());
    }

    @Test
    public void fullScreenFollowsTheOrientationAndBackReturnsToPortrait() {
        ActivityController<LiveCourseActivity> controller = open(liveclass("1"));
        LiveCourseActivity course = controller.get();
        click(course.findViewById(R.id.screen_ib));
        // The screen button only requests landscape. The layout changes only after the
        // configuration change, which the test applies itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, course.findViewById(R.id.content_layout).getVisibility());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, course.findViewById(R.id.video_layout).getLayoutParams().height);

        // In landscape, back returns true and goes back to portrait without finishing; only the
        // title back button finishes the screen.
        assertTrue(course.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, course.findViewById(R.id.content_layout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        assertFalse(course.isFinishing());
        click(course.findViewById(R.id.title_back_ib));
        assertTrue(course.isFinishing());
    }

    @Test
    public void collectingFlipsTheIconOnceTheServerAgrees() {
        String userid = TestSupport.register(TestSupport.newMobile());
        LiveCourseActivity course = open(liveclass("1")).get();
        // The sign-in comes after open, so the screen's later requests use the new user, and the
        // favourite is stored for that user.
        TestSupport.signIn(userid);
        click(course.findViewById(R.id.im_layout));
        click(course.findViewById(R.id.collection_img));
        TestSupport.await(() -> icon(course, R.id.collection_img) == R.mipmap.icon_shoucang_yes);
        String favourites = "http://www.app-server.example/born/born/my/attentionList2";
        assertEquals("1", api(favourites, "appid", "1", "userid", userid, "index", "0", "pages", "10")
                .getAsJsonArray("message").get(0).getAsJsonObject().get("attentType").getAsString());
        click(course.findViewById(R.id.collection_img));
        TestSupport.await(() -> icon(course, R.id.collection_img) == R.mipmap.icon_shoucang_no);
        assertEquals(0, api(favourites, "appid", "1", "userid", userid, "index", "0", "pages", "10").getAsJsonArray("message").size());
    }

    /** A second viewer of class 1 on the chat socket, as another phone would join. */
    private static final class Viewer implements WebSocketListener {
        /**
         * Filled on the socket's callback thread and read by await lambdas on the test thread, so
         * a thread-safe list is used.
         */
        final List<Message> received = new CopyOnWriteArrayList<>();
        /**
         * Set from onOpen on another thread; the constructor waits until it is set.
         */
        final AtomicReference<WebSocket> socket = new AtomicReference<>();

        Viewer(String userid) {
            // Joins class 1's chat on the stub chat port with the given userid.
            WebSocketCall.create(new OkHttpClient(), new Request.Builder()
                    .url("ws://server.example:" + StubServer.CHAT_PORT + "/chat?classid=1&userid=" + userid).build()).enqueue(this);
            TestSupport.await(() -> socket.get() != null);
        }

        void close() throws IOException {
            // 1000 is the WebSocket normal-closure code.
            socket.get().close(1000, "bye");
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket.set(webSocket);
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            received.add(new Gson().fromJson(message.string(), Message.class));
        }

        @Override
        public void onFailure(IOException e, Response response) {
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
        }
    }

    private static RecyclerView chatList(LiveCourseActivity course) {
        // Looks inside the chat fragment's own view, so only that fragment's R.id.listview is
        // matched.
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveCourseChatFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no chat tab");
    }

    private static List<Message> chat(LiveCourseActivity course) {
        // The adapter's own list of rows, in display order.
        return ((LiveCourseChatAdapter) chatList(course).getAdapter()).getEList();
    }

    /** Whether the avatar of the last chat row sits in the right half of its row. */
    private static boolean lastAvatarOnTheRight(LiveCourseActivity course) {
        RecyclerView list = chatList(course);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        // The assertions expect the user's own message to have its avatar's left edge past the
        // middle of the row.
        return row.findViewById(R.id.img).getLeft() > row.getWidth() / 2;
    }

    private static Message last(LiveCourseActivity course) {
        List<Message> rows = chat(course);
        // Returns a new empty Message when there are no rows, so await lambdas can call getMessage
        // before anything arrives.
        return rows.isEmpty() ? new Message() : rows.get(rows.size() - 1);
    }

    private static void say(LiveCourseActivity course, String text) {
        // The input is opened only when it is hidden.
        if (course.findViewById(R.id.write_comment_layout).getVisibility() != View.VISIBLE) {
            click(course.findViewById(R.id.comment_img));
        }
        type(course, R.id.comment_edit, text);
        click(course.findViewById(R.id.submit_btn));
    }

    @Test
    public void theChatCarriesMessagesVisitsAndTheHeartbeat() throws Exception {
        LiveCourseActivity course = open(liveclass("1")).get();
        // The socket connects when the screen opens, and its toast is awaited before anything is
        // sent.
        awaitToast("连接直播间成功");
        click(course.findViewById(R.id.im_layout));
        say(course, "");
        assertEquals("请输入要发送的消息", TestSupport.toast());

        int viewers = Integer.parseInt(text(course, R.id.look_num));
        say(course, "你好");
        TestSupport.await(() -> "你好".equals(last(course).getMessage()));
        // The first row has type 201 and the user's own message has type 284, both as the adapter
        // stores them.
        assertEquals(201, chat(course).get(0).getType());
        assertEquals(284, last(course).getType());
        assertTrue(lastAvatarOnTheRight(course));

        // u2 joining adds a row of type 72 and raises the viewer count by one.
        Viewer viewer = new Viewer("u2");
        TestSupport.await(() -> "小生进入直播间".equals(last(course).getMessage()));
        assertEquals(72, last(course).getType());
        assertEquals(String.valueOf(viewers + 1), text(course, R.id.look_num));
        // Text sent by the other client arrives as a chat row, and closing that client adds a
        // leave row.
        viewer.socket.get().sendMessage(okhttp3.RequestBody.create(WebSocket.TEXT, "大家好"));
        TestSupport.await(() -> "大家好".equals(last(course).getMessage()));
        viewer.close();
        TestSupport.await(() -> "小生退出直播间".equals(last(course).getMessage()));

        // rows is the index that the next chat row will take.
        int rows = chat(course).size();
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveCourseChatFragment) {
                Field shown = LiveCourseChatFragment.class.getDeclaredField("lastTimeTipShown");
                shown.setAccessible(true);
                // Moving the last tip shown back by 61 seconds makes the next message come with a
                // new type 201 row, at index rows.
                shown.setLong(fragment, System.currentTimeMillis() - 61 * 1000L);
            }
        }
        say(course, "一分钟后");
        TestSupport.await(() -> "一分钟后".equals(last(course).getMessage()));
        assertEquals(201, chat(course).get(rows).getType());

        // The manager's handler is reached by reflection, and an empty message posted to it fires
        // the heartbeat at once.
        Field managerField = LiveCourseActivity.class.getDeclaredField("webSocketManager");
        managerField.setAccessible(true);
        WebSocketManager manager = (WebSocketManager) managerField.get(course);
        Field handler = WebSocketManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((android.os.Handler) handler.get(manager)).obtainMessage().sendToTarget();
        int afterHeartbeat = chat(course).size();
        long settled = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        // The heartbeat adds no chat rows; the fixed 500 ms wait gives any reply time to arrive.
        assertEquals(afterHeartbeat, chat(course).size());
    }

    @Test
    public void withoutTheSocketNothingIsSentAndLeavingClosesIt() throws Exception {
        LiveclassBean unreachable = liveclass("1");
        java.lang.reflect.Field wsurl = LiveclassBean.class.getDeclaredField("wsurl");
        wsurl.setAccessible(true);
        // Points the bean at port 1, so the chat does not connect and sending shows the
        // not-connected toast.
        wsurl.set(unreachable, "ws://server.example:1/chat");
        LiveCourseActivity notConnected = open(unreachable).get();
        click(notConnected.findViewById(R.id.im_layout));
        say(notConnected, "你好");
        assertEquals("直播暂未连接", TestSupport.toast());

        Viewer viewer = new Viewer("u2");
        ActivityController<LiveCourseActivity> controller = open(liveclass("1"));
        // The second client receives u1's open event when the screen connects, and u1's close
        // event once the screen is destroyed.
        TestSupport.await(() -> viewer.received.stream().anyMatch(m -> "open".equals(m.getEvent()) && "u1".equals(m.getSenduser())));
        controller.pause().stop().destroy();
        TestSupport.await(() -> viewer.received.stream().anyMatch(m -> "close".equals(m.getEvent()) && "u1".equals(m.getSenduser())));
        viewer.close();
    }

    @Test
    public void theDanmakuSwitchHidesAndShowsAndLikesFloatUp() throws Exception {
        LiveCourseActivity course = open(liveclass("1")).get();
        DanmakuView danmaku = (DanmakuView) course.findViewById(R.id.sv_danmaku);
        assertTrue(danmaku.isShown());
        // Each tap on the danmaku button toggles the danmaku view between hidden and shown.
        click(course.findViewById(R.id.danmu_ib));
        assertFalse(danmaku.isShown());
        click(course.findViewById(R.id.danmu_ib));
        assertTrue(danmaku.isShown());

        click(course.findViewById(R.id.im_layout));
        DivergeView diverge = (DivergeView) course.findViewById(R.id.divergeView);
        Field items = DivergeView.class.getDeclaredField("mItems");
        items.setAccessible(true);
        // Waits until the view has been measured before starting a like.
        TestSupport.await(() -> diverge.getMeasuredWidth() > 0);
        course.findViewById(R.id.img_like).performClick();
        // One tap adds one floating item, and waiting for mItems to empty shows that the item is
        // removed when its animation ends.
        assertEquals(1, ((List<?>) items.get(diverge)).size());
        TestSupport.await(() -> {
            try {
                return ((List<?>) items.get(diverge)).isEmpty();
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked reflection exception, so it is wrapped.
                throw new IllegalStateException(e);
            }
        });
    }
}
