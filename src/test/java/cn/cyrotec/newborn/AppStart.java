/*
 * Starts the app as a launcher would under Robolectric: it starts the server from TestSupport,
 * finds the launcher activity through the package manager, drives it through setup, waits until
 * the list shows more than one child, saves the window as target/app-start.png and checks the
 * launcher is MainActivity.
 */
package cn.cyrotec.newborn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The host's part of starting the app (README): launches the manifest's launcher activity
 * against the backend stand-in, lets it run until the home data is on screen, and saves a
 * screenshot to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so the test follows whatever activity
        // the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View list = activity.findViewById(R.id.listview);
        // await runs the main looper in 16 ms steps and fails after 15 seconds if the list never
        // fills.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && ((android.view.ViewGroup) list).getChildCount() > 1);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checked after the screenshot, so the image is written even when the launcher differs.
        assertEquals("cn.cyrotec.newborn.main.MainActivity", launcher.getName());
    }
}
