/*
 * Drives HttpUtils and OkHttpUtils against local JDK HttpServer instances or the AppTestSupport
 * server, checking both what goes over the wire and what reaches the callback. Tests that need the
 * raw request set the system property app.server.url only while an OkHttpUtils is constructed,
 * then restore it, so only that one client targets the capturing server. The shared
 * OkHttpUtils.instance is swapped in and put back in a finally block. Callbacks fill arrays that
 * the test polls with waitFor, because replies arrive asynchronously. The token tests set the
 * Prefs login state first and observe how missing or stale tokens are handled, including commands
 * posted on the EventBus.
 */
package top.syvivo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static top.syvivo.AppTestSupport.waitFor;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.mine.MineApi;
import app.core.Prefs;
import app.core.network.HttpUploads;
import app.net.OkHttpUtils;
import top.syvivo.AppTestSupport;
import top.syvivo.common.EventBusEvents;
import top.syvivo.mine.bean.UserInfo;

/** HttpUtils: what a POST sends and how its reply reaches the caller; the token rules (407, 406). */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void doPostSendsFormTimeStampAndTokenAndCallsBackOnMainThreadWithParsedResult() throws Exception {
        // Filled on the server's handler thread and read only after waitFor returns. Each form
        // field is stored under its own name, next to the method, the path and two headers.
        Map<String, String> seen = new HashMap<>();
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort().
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            seen.put("method", ex.getRequestMethod());
            seen.put("path", ex.getRequestURI().getPath());
            seen.put("header token", ex.getRequestHeaders().getFirst("token"));
            seen.put("content type", ex.getRequestHeaders().getFirst("Content-Type"));
            // Splits the urlencoded body on & and then on the first = only, so any later = stays
            // inside the value before it is URL-decoded.
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                seen.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The reply carries paging fields beside result, so the test can check that each one
            // is copied into RequestResult.
            byte[] reply = ("{\"state\":200,\"msg\":\"ok\",\"result\":{\"id\":5,\"name\":\"深圳\"},"
                    + "\"count\":31,\"pageNo\":2,\"pageCount\":4}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        capture.start();
        // OkHttpUtils reads app.server.url when it is built: build one for the capturing server.
        OkHttpUtils standIn = OkHttpUtils.getInstance();
        // The property is read only when a client is constructed, so setting it, building one
        // client and restoring it at once redirects just that client.
        String standInUrl = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://127.0.0.1:" + capture.getAddress().getPort());
        // The next line restores the property, so later clients use the previous URL while this
        // one keeps the capturing server's address.
        OkHttpUtils.instance = new OkHttpUtils(false);
        System.setProperty("app.server.url", standInUrl);
        // Slots hold ok, code, result, requestCode, attach, and whether the callback ran on the
        // main looper.
        Object[] got = new Object[6];
        // These bounds are taken around the call in epoch milliseconds; the timeStamp field that
        // the client adds must fall between them.
        long before = new Date().getTime();
        try {
            Prefs.saveToken("t-123");
            Map<String, Object> params = new HashMap<>();
            params.put("phone", "13700000001");
            params.put("pageNo", 2);
            // Only the path /officeBuilding/pageList is expected to reach the capturing server,
            // whose address came from app.server.url; requestCode 7 and attach page must come back
            // unchanged.
            HttpUtils.doPost("https://api.example/officeBuilding/pageList", params, 7, "page", (ok, code, result, requestCode, attach) -> {
                got[0] = ok;
                got[1] = code;
                got[2] = result;
                got[3] = requestCode;
                got[4] = attach;
                got[5] = Looper.myLooper() == Looper.getMainLooper();
            });
            // Polls until the callback has set ok, with a bound of 10 passed to waitFor.
            waitFor(() -> got[0] != null, 10);
        } finally {
            // Restored even when waiting fails, so later tests use the shared client again.
            OkHttpUtils.instance = standIn;
            capture.stop(0);
        }
        long after = new Date().getTime();

        assertEquals("POST", seen.get("method"));
        assertEquals("/officeBuilding/pageList", seen.get("path"));
        assertTrue(seen.get("content type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("t-123", seen.get("header token"));
        assertEquals("13700000001", seen.get("phone"));
        // The Integer 2 arrives as the text 2, like every other form value.
        assertEquals("2", seen.get("pageNo"));
        long timeStamp = Long.parseLong(seen.get("timeStamp"));
        assertTrue(timeStamp >= before && timeStamp <= after);

        assertEquals(true, got[0]);
        assertEquals(HttpUtils.STATUS_RESPONSE_OK, got[1]);
        assertEquals(7, got[3]);
        assertEquals("page", got[4]);
        assertEquals("callback on the main thread", true, got[5]);
        HttpUtils.RequestResult result = (HttpUtils.RequestResult) got[2];
        assertEquals(200, result.state);
        assertEquals("ok", result.msg);
        assertEquals(31, result.count);
        assertEquals(2, result.pageNo);
        assertEquals(4, result.pageCount);
        // result stays a raw JSON string; parsing it yields the nested object with its name.
        assertEquals("深圳", JSON.parseObject(result.result).getString("name"));
    }

    @Test
    public void uploadFileHandsItsAttachBackWithTheStoredPath() throws Exception {
        // A three-byte temporary file; its map key file1 is expected to appear in the result that
        // names the stored path.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> files = new HashMap<>();
        files.put("file1", photo);
        Object[] got = new Object[3];
        // requestCode 4 and attach licence are passed in; only ok, attach and the result string
        // are kept for the assertions.
        HttpUtils.uploadFile("https://file.example/app/file/batch_upload", files, 4, "licence", (ok, code, result, requestCode, attach) -> {
            got[0] = ok;
            got[1] = attach;
            got[2] = result.result;
        });
        waitFor(() -> got[0] != null, 10);

        assertEquals(true, got[0]);
        assertEquals("licence", got[1]);
        // The result itself is the assertion message, so a failure prints what came back.
        assertTrue((String) got[2], ((String) got[2]).contains("file1"));
    }

    @Test
    public void cookieClientSendsTheSessionCookieToAnotherPathOfTheSameHost() throws Exception {
        // Each entry is the request path plus its Cookie header, or null when the request sent no
        // cookie.
        List<String> cookies = new ArrayList<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            cookies.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Cookie"));
            // Every reply sets sid=abc, so only a later request can carry it.
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc");
            // A length of -1 sends the response with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        capture.start();
        String standInUrl = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://127.0.0.1:" + capture.getAddress().getPort());
        // Built with true, unlike the false of the first test; this client is expected to keep
        // cookies between requests.
        OkHttpUtils client = new OkHttpUtils(true);
        System.setProperty("app.server.url", standInUrl);
        try {
            int[] answered = new int[1];
            // The two requests run strictly in turn: the second is sent only after the first has
            // answered, so the first reply's cookie is already stored.
            for (String path : new String[]{"/user/login", "/user/getInfo"}) {
                // Snapshot of the counter; a call to either requestFailed or requestSuccess raises
                // it and ends the wait.
                int before = answered[0];
                client.get("https://api.example" + path, 0, null, path, new OkHttpUtils.RequestCallback() {
                    @Override
                    public void requestFailed(int requestCode, String message) {
                        answered[0]++;
                    }

                    @Override
                    public void requestSuccess(String response, int requestCode, String origUrl) {
                        answered[0]++;
                    }
                });
                waitFor(() -> answered[0] > before, 10);
            }
        } finally {
            capture.stop(0);
        }
        // The first request carries no cookie yet; the second, to another path, sends the one that
        // the first reply set.
        assertEquals(List.of("/user/login null", "/user/getInfo sid=abc"), cookies);
    }

    @Test
    public void missingTokenFetchesTempTokenAndReplaysToTheSameCallback() {
        // Logged out with an empty token, so the request starts without any token.
        Prefs.markLoggedOut("");
        List<Boolean> calls = new ArrayList<>();
        HttpUtils.RequestResult[] got = new HttpUtils.RequestResult[1];
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", 1);
        HttpUtils.doPost("https://api.example/region/areaList", params, 3, null, (ok, code, result, requestCode, attach) -> {
            calls.add(ok);
            got[0] = result;
        });
        // After the first answer, the settle call lets any second callback run, so the
        // single-element check below would see a duplicate.
        waitFor(() -> !calls.isEmpty(), 10);
        AppTestSupport.settle(1);

        // The tokenless request is answered by fetching a temporary token and replaying the same
        // request, and the original callback is called only once, with the replay's result.
        assertEquals("one answer, after the replay", List.of(true), calls);
        assertEquals(200, got[0].state);
        assertTrue(got[0].result, got[0].result.contains("南山区"));
        // The temporary token is stored, yet it does not count as a login.
        assertTrue(Prefs.getToken().startsWith("t-"));
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void staleLoginTokenOrNoTokenWhileLoggedInLogsOutAndAsksForLogin() {
        // Collects the CommandEvent values posted on the default EventBus; it is unregistered in
        // finally so it cannot receive events from other tests.
        Commands commands = new Commands();
        EventBus.getDefault().register(commands);
        try {
            // Each pass stores the token as a logged-in token before the request, so both cases
            // start from the same state.
            for (String token : new String[]{"u-stale", ""}) { // 406 for a stale token, 407 for none
                Prefs.markLoggedIn(token);
                commands.received.clear();
                Object[] got = new Object[2];
                MineApi.getUserInfo(new HttpUploads.GetDataCallBack<UserInfo>() {
                    @Override
                    public void onGetData(UserInfo data) {
                        got[0] = true;
                        got[1] = data;
                    }
                });
                waitFor(() -> got[0] != null, 10);

                // The callback still runs, with null data, so the caller is not left waiting.
                assertEquals(null, got[1]);
                assertFalse(Prefs.isLoggedIn());
                // Logging out keeps the stored token instead of clearing it.
                assertEquals(token, Prefs.getToken());
                // Exactly one login command per pass, since received is cleared at the start of
                // each pass.
                assertEquals(List.of(EventBusEvents.CommandEvent.Command.OPEN_LOGIN_ACTIVITY), commands.received);
            }
        } finally {
            EventBus.getDefault().unregister(commands);
        }
    }

    public static class Commands {
        public final List<EventBusEvents.CommandEvent.Command> received = new ArrayList<>();

        @Subscribe
        public void onCommand(EventBusEvents.CommandEvent event) {
            received.add(event.command);
        }
    }
}
