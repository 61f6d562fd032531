package com.torlarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.torlarex.app.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's host (run by start.sh as {@code mvn test -Dtest=Launch}; plain {@code mvn test} skips it).
 * It does what Android does and no more: the Application named in the manifest is made by the runner, the
 * launcher activity is started with the launcher intent (location permission granted as a user would), and
 * every activity the app starts is started the same way, until the screen settles. It prints the screen
 * reached and saves a PNG of its decor view to ${build.dir}/screen.png (target/screen.png by default).
 * The stand-in backend is expected to run as its own process on the address the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    private static final long QUIET_MS = 4000;
    private static final long MAX_MS = 60000;

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Uri api = Uri.parse(app.getString(R.string.api_base_url));
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(api.getHost(), api.getPort()), 2000);
        } catch (Exception e) {
            throw new IllegalStateException("no stand-in backend at " + api + " (start.sh starts it)", e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        stack.add(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup());

        long start = System.currentTimeMillis();
        long lastChange = start;
        long tick = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastChange < QUIET_MS && System.currentTimeMillis() - start < MAX_MS) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - tick));
            tick = now;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Class<? extends Activity> cls = activityClass(next);
                if (cls == null) {
                    System.out.println("[launch] not an activity of the app, left to the system: " + next);
                    continue;
                }
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                }
                stack.add(Robolectric.buildActivity(cls, next).setup());
                lastChange = System.currentTimeMillis();
            }
            // finished activities go; the one below comes back to the front
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    lastChange = System.currentTimeMillis();
                }
            }
            if (stack.isEmpty()) {
                System.out.println("[launch] the app closed every screen");
                return;
            }
        }

        Activity screen = stack.get(stack.size() - 1).get();
        System.out.println("[launch] screen reached: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir", "target"), "screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
