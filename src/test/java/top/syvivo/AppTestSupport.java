package top.syvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.net.HttpUtils2;
import server.AppServer;

/** What the tests and the start share: the server stand-in, bounded waits on the main looper, screenshots. */
public final class AppTestSupport {
    private static AppServer server;
    private static Application serverFor;

    private AppTestSupport() {
    }

    /**
     * The server stand-in of this test, fresh from its data file for each test, with every
     * HttpUtils2 request (and image) of the app pointed at it.
     */
    public static synchronized AppServer server() {
        if (serverFor != RuntimeEnvironment.getApplication()) {
            // The server of the test before stays up, so that its replies still under way don't
            // fail into this test; the JVM ends them all.
            server = AppServer.start(0);
            serverFor = RuntimeEnvironment.getApplication();
            System.setProperty("app.server.url", server.baseUrl());
            HttpUtils2.instance = null;
        }
        return server;
    }

    /** Sends a form POST to the server stand-in as a client of the given token would; the reply must be state 200. */
    public static String post(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (reply.getIntValue("state") != 200) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.getString("result");
    }

    /** Runs the main looper (and the clock by small steps) until the condition holds; fails after the bound. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about the given time, so that replies from the server are shown. */
    public static void settle(int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        try {
            waitFor(() -> System.currentTimeMillis() > end, seconds + 5);
        } catch (AssertionError ignored) {
            // the bound of waitFor is larger than the settle time
        }
    }

    /** The intent the activity started last, waiting for it within the bound. */
    public static Intent nextStarted(Activity activity, int seconds) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // images fade in from their first draw on: let the fade run, then draw again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
