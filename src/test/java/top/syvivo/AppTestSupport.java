package top.syvivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.evviza.framework.common.permission.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.net.OkHttpUtils;
import server.AppServer;
import top.syvivo.launch.activity.MainActivity;

/**
 * What the tests and the start share: the server stand-in and its users, bounded waits on the main looper,
 * the permission screen, views of the app, screenshots.
 */
public final class AppTestSupport {
    private static final AtomicLong PHONES = new AtomicLong(13790000000L);
    private static AppServer server;
    private static Application serverFor;

    private AppTestSupport() {
    }

    /**
     * The server stand-in of this test, fresh from its data file for each test, with every
     * OkHttpUtils request (and image) of the app pointed at it.
     */
    public static synchronized AppServer server() {
        if (serverFor != RuntimeEnvironment.getApplication()) {
            // The server of the test before stays up, so that its replies still under way don't
            // fail into this test; the JVM ends them all.
            server = AppServer.start(0);
            serverFor = RuntimeEnvironment.getApplication();
            System.setProperty("app.server.url", server.baseUrl());
            OkHttpUtils.instance = null;
        }
        return server;
    }

    /** A phone number no user of this JVM's tests has had yet. */
    public static String freshPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** The server's user of the phone, from a copy of the server's state. */
    public static JSONObject serverUser(String phone) {
        JSONArray users = server().state().getJSONArray("users");
        for (int i = 0; i < users.size(); i++)
            if (phone.equals(users.getJSONObject(i).getString("phone"))) return users.getJSONObject(i);
        throw new AssertionError("no user " + phone);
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

    /** Empties the queue of the activities started so far. */
    public static void clearStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** The PermissionActivity the screen started (waiting up to 5 s), built as Android would: it has asked the system. */
    public static PermissionActivity permissionScreen(Activity screen) {
        Intent started = nextStarted(screen, 5);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
    }

    /** Plays the user granting all that the built permission activity asked the system for. */
    public static void grantAsked(Activity permissionActivity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(permissionActivity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        permissionActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The main screen's fragment of the tab button id, or null before the tab was first shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, int buttonId) {
        return (T) main.getSupportFragmentManager().findFragmentByTag("Main_Activity_Fragment_" + buttonId);
    }

    /** The row view at the adapter position: scrolls the list to it and waits (5 s) for its view holder. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null, 5);
        return holder[0].itemView;
    }

    /** The text the TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text the TextView of the id inside the parent shows. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The colour the map view draws at the point (under GraphicsMode NATIVE). */
    public static int mapPixel(TextureMapView map, LatLng point) {
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        Point at = map.getMap().getProjection().toScreenLocation(point);
        return bitmap.getPixel(at.x, at.y);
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
