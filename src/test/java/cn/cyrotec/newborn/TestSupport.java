package cn.cyrotec.newborn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, drives screens and lets the main looper run. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity an intent names, as the system would, and brings it to the screen. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activity, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the app asked to start last, taken off the record. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** Waits until the app asks to start the activity, and takes that request off the record. */
    public static Intent awaitStarted(Class<?> activity) {
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(activity.getName());
        });
        return nextStarted();
    }

    /** Stores a signed-in user as the login screens do. */
    public static void signIn(String userid) {
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "userid", userid);
    }

    private static int mobiles = 0;

    /** A mobile number no account has yet. */
    public static String newMobile() {
        return String.format("137%08d", ++mobiles);
    }

    /** Calls the stand-in's API as another client would; returns its reply. */
    public static JsonObject api(String url, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                    .execute().body().string();
            return JsonParser.parseString(reply).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account (password abc123) and returns its userid. */
    public static String register(String mobile) {
        String auth = "https://www.app-server.example/oauth/oauth/auth/";
        api(auth + "sendVaildcode", "mobile", mobile);
        return api(auth + "register", "appid", "1", "mobile", mobile, "password", MD5Util.getMD5Str("abc123"),
                "vaildcode", StubServer.sentCode(mobile)).getAsJsonObject("message").get("userid").getAsString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view the user can tap and lets the main looper run what the tap posted. */
    public static void click(View view) {
        assertTrue("not clickable: " + view, view.isClickable() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, a frame at a time, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
