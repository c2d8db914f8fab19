// Stand-in for the app's back-end (the hosts api.example, api.house-app.example, appv2.example,
// file.example, files.example, files.update.example and the model.* page hosts): a small working
// HTTP server on loopback that serves every endpoint the app calls, routed by path alone, with the
// reply envelope the client parses {state, msg, result, count, pageNo, pageCount}. Its data
// (cities, districts, subway, buildings, house types, users, banners, texts) comes from data.json;
// everything else (tokens, SMS codes, users, identification, collections, settle applications,
// house types, uploads, feedback) is state built by the requests. The SMS gateway is this log.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers each request in handle, which looks up the exact path in routes and otherwise hands it
 * to serveFile. Every route runs while holding the server's own lock, as do the synchronized
 * public hooks, so all of them share the in-memory maps without further locking. A returned Page
 * fills the pager fields, any other non-null value becomes result, a Fail supplies its own state,
 * msg and optional result, and any other runtime exception becomes state 500; the envelope always
 * goes out with HTTP 200. New ids come from one counter that starts above the loaded ids, and
 * nothing is written back to data.json.
 */
public final class AppServer {

    /** An answer other than 200: the client toasts msg (206 carries a result too). */
    static final class Fail extends RuntimeException {
        final int state;
        final Object result;

        Fail(int state, String msg, Object result) {
            super(msg);
            this.state = state;
            this.result = result;
        }

        Fail(String msg) {
            this(500, msg, null);
        }
    }

    /** One page of a list, with the totals the client's pager reads. */
    static final class Page {
        final List<?> rows;
        final int pageNo, pageCount, count;

        Page(List<?> rows, int pageNo, int pageCount, int count) {
            this.rows = rows;
            this.pageNo = pageNo;
            this.pageCount = pageCount;
            this.count = count;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    // Labels of the 1-based choice codes the landlord form sends (decorateType 1..4 is the find
    // filter's 0..3 plus one).
    static final String[] DECORATE = {"豪装", "精装", "简装", "毛坯"}, FLOOR = {"低区", "中区", "高区"},
            WINDOW = {"东", "南", "西", "北", "东南", "东北", "西南", "西北"}, PAYMENT = {"面议", "押一付一", "押二付一", "押一付三"},
            RENT_FREE = {"面议", "半个月", "一个月", "两个月", "三个月"}, SPLIT = {"自由分割", "不可分割"},
            TENANCY = {"半年", "一年", "两年", "三年"}, WATCH = {"随时可看", "工作日", "周末"};
    static final String[] LAYOUT_CHECK = {"", "审核中", "已通过", "未通过"};
    static final String[] SETTLE_STATE = {"", "审核中", "未入驻", "已入驻", "未通过"};
    static final long SMS_TTL_MS = 10 * 60 * 1000;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path uploadDir;
    private final int pageSize;

    // Data from data.json (read-only).
    private final JSONObject data;
    private final Map<Long, JSONObject> cities, areas, circles, lines, stations, buildings;
    // State built by requests.
    private final Map<Long, JSONObject> layouts, users;
    private final List<JSONObject> settles = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();      // token -> user id, 0 = temp token
    private final Map<String, String> wxTemp = new HashMap<>();      // wxTempToken -> WeChat code
    private final Map<String, Long> wechat = new HashMap<>();        // WeChat code -> user id
    private final Map<String, String[]> smsCodes = new HashMap<>();  // purpose:phone -> {code, expiry}
    private final Map<String, String> lastSms = new HashMap<>();     // phone -> last code sent
    private final Map<Long, Set<Long>> buildingCollections = new HashMap<>(), layoutCollections = new HashMap<>();
    private final Map<String, Path> uploads = new LinkedHashMap<>(); // served path -> stored file
    private long nextId = 100000;
    private boolean autoApprove;
    private JSONObject version;

    // ------------------------------------------------------------------ public API (tests, main)

    public static AppServer start(int port) {
        try {
            return new AppServer(port, Paths.get("stubs/server/data.json"));
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in could not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.baseUrl() + "/  (data: stubs/server/data.json)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The version the update check answers (default: data.json, or system property server.version). */
    public synchronized void setVersion(String versionNumber, int forceUpdate) {
        version.put("versionNumber", versionNumber);
        version.put("forceUpdate", forceUpdate);
        version.put("url", "/apk/app-" + versionNumber + ".apk");
    }

    /** When on, identification, settle applications and house types are approved as submitted. */
    public synchronized void setAutoApprove(boolean on) {
        autoApprove = on;
    }

    /** A login token for this phone (the user is created if new), as SMS login would give. */
    public synchronized String loginToken(String phone) {
        return newSession(userByPhone(phone, true).getLongValue("id"));
    }

    /** A copy of the state built so far: users, settles, roomLayouts, feedback, collections, uploads. */
    public synchronized JSONObject state() {
        JSONObject s = new JSONObject(true);
        s.put("users", new ArrayList<>(users.values()));
        s.put("settles", settles);
        s.put("roomLayouts", new ArrayList<>(layouts.values()));
        s.put("feedback", feedback);
        s.put("buildingCollections", buildingCollections);
        s.put("roomLayoutCollections", layoutCollections);
        s.put("uploads", uploads.keySet());
        return JSON.parseObject(JSON.toJSONString(s, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** The stored file behind an upload path returned by batch_upload, or null. */
    public synchronized File uploadedFile(String path) {
        Path p = uploads.get(path);
        return p == null ? null : p.toFile();
    }

    // ------------------------------------------------------------------ set-up and transport

    private AppServer(int port, Path dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        cities = index("cities");
        areas = index("areas");
        circles = index("businessCircles");
        lines = index("subwayLines");
        stations = index("subwayStations");
        buildings = index("buildings");
        layouts = index("roomLayouts");
        users = index("users");
        for (JSONObject s : objects("settles")) settles.add(s);
        for (JSONObject w : objects("wechat")) wechat.put(w.getString("code"), w.getLong("userId"));
        for (Map<Long, JSONObject> m : List.of(layouts, users, buildings))
            for (long id : m.keySet()) nextId = Math.max(nextId, id + 1);
        for (JSONObject s : settles) nextId = Math.max(nextId, s.getLongValue("id") + 1);
        pageSize = data.getIntValue("pageSize") > 0 ? data.getIntValue("pageSize") : 10;
        autoApprove = data.getBooleanValue("autoApprove");
        version = new JSONObject(true);
        version.putAll(data.getJSONObject("version"));
        String v = System.getProperty("server.version");
        if (v != null && !v.isEmpty()) setVersion(v, version.getIntValue("forceUpdate"));
        uploadDir = Files.createTempDirectory("app-server-uploads");
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private List<JSONObject> objects(String key) {
        JSONArray a = data.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private Map<Long, JSONObject> index(String key) {
        Map<Long, JSONObject> m = new LinkedHashMap<>();
        for (JSONObject o : objects(key)) m.put(o.getLong("id"), o);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Route route = routes.get(path);
            if (route == null) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(ex);
            JSONObject env = new JSONObject(true);
            try {
                Object result;
                synchronized (this) {
                    result = route.handle(r);
                }
                env.put("state", 200);
                env.put("msg", "success");
                if (result instanceof Page) {
                    Page p = (Page) result;
                    env.put("result", p.rows);
                    env.put("count", p.count);
                    env.put("pageNo", p.pageNo);
                    env.put("pageCount", p.pageCount);
                } else if (result != null) {
                    env.put("result", result);
                }
            } catch (Fail f) {
                env.put("state", f.state);
                env.put("msg", f.getMessage());
                if (f.result != null) env.put("result", f.result);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("state", 500);
                env.put("msg", "服务器异常");
            }
            System.out.println("[server] " + r.method + " " + path + " " + r.params.keySet() + " -> " + env.get("state")
                    + (env.getIntValue("state") == 200 ? "" : " " + env.getString("msg")));
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GET of images (/img generated, /upload stored), the APK (/apk) and web pages (/page). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Req.readAll(ex.getRequestBody());
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && name.endsWith(".png")) {
            send(ex, 200, "image/png", png(name));
            return;
        }
        Path stored;
        synchronized (this) {
            stored = uploads.get(path);
        }
        if (stored != null) {
            send(ex, 200, contentType(name), Files.readAllBytes(stored));
        } else if (path.startsWith("/apk/") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk(name));
        } else if (path.startsWith("/page/") && name.endsWith(".html")
                && data.getJSONObject("pages").containsKey(name.substring(0, name.length() - 5))) {
            send(ex, 200, "text/html;charset=UTF-8",
                    data.getJSONObject("pages").getString(name.substring(0, name.length() - 5)).getBytes(StandardCharsets.UTF_8));
        } else {
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, "application/json;charset=UTF-8", "{\"state\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // tokens and sign-in
        routes.put("/token/temp", r -> newSession(0));
        routes.put("/auth/login/sendSms", r -> sendCode(r, "login"));
        routes.put("/auth/login/sms", this::loginBySms);
        routes.put("/auth/login/app/wx", this::loginByWechat);
        routes.put("/auth/login/sendBindPhoneCaptcha", this::sendBindCode);
        routes.put("/auth/login/sendUnBindPhoneCaptcha", r -> {
            ownPhone(r, req(r, "phone"));
            return sendCode(r, "unbind");
        });
        routes.put("/auth/login/wxBindPhone", this::wxBindPhone);
        // user
        routes.put("/user/getInfo", r -> userInfo(user(r)));
        routes.put("/user/validatePhone", r -> {
            ownPhone(r, req(r, "phone"));
            checkCode("unbind", r.get("phone"), r.get("captcha"), false);
            return null;
        });
        routes.put("/user/bindingPhone", this::changePhone);
        routes.put("/personalAuth/add", r -> submitAuth(r, "personal", "name", "cardJustPic", "cardJustBackPic"));
        routes.put("/enterpriseAuth/add", r -> submitAuth(r, "enterprise", "name", "creditCode", "businessLicensePic"));
        routes.put("/feedback/add", this::addFeedback);
        // home, regions, search
        routes.put("/region/cityList", r -> {
            session(r);
            return cities.values().stream().map(c -> pick(c, "id", "name", "hot")).collect(Collectors.toList());
        });
        routes.put("/advertisement/list", this::banners);
        routes.put("/region/areaList", r -> named(areas, a -> a.getLongValue("cityId") == cityId(r), r));
        routes.put("/businessCircle/getByAreaId", r -> named(circles, c -> c.getLongValue("areaId") == lng(r, "areaId"), r));
        routes.put("/subwayLine/search", r -> named(lines, l -> l.getLongValue("cityId") == cityId(r), r));
        routes.put("/subwayStation/search", r -> named(stations, s -> s.getLongValue("lineId") == lng(r, "lineId"), r));
        routes.put("/buildingBusinessCircleSearch/search", this::search);
        // buildings and house types
        routes.put("/officeBuilding/findByRecommend", r -> {
            session(r);
            long city = cityId(r);
            return buildings.values().stream().filter(b -> b.getLongValue("cityId") == city && b.getBooleanValue("recommend"))
                    .map(this::buildingItem).collect(Collectors.toList());
        });
        routes.put("/officeBuilding/pageList", this::buildingPage);
        routes.put("/officeBuildingDetail/findByOfficeBuildingId", r -> {
            JSONObject u = optUser(r);
            return buildingDetails(building(lng(r, "id")), u);
        });
        routes.put("/roomLayout/pageByOfficeBuildingId", r -> {
            session(r);
            long bid = building(lng(r, "id")).getLongValue("id");
            return page(r, layouts.values().stream().filter(l -> l.getLongValue("officeBuildingId") == bid && isPublic(l))
                    .map(l -> layoutItem(l, false)).collect(Collectors.toList()));
        });
        routes.put("/roomLayoutDetail/findByRoomLayoutId", this::layoutDetails);
        // collections
        routes.put("/officeBuildingCollection/collection", r -> {
            long uid = user(r).getLongValue("id");
            long id = lng(r, "officeBuildingId");
            Set<Long> set = buildingCollections.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (!set.remove(id)) set.add(building(id).getLongValue("id"));
            return null;
        });
        routes.put("/roomLayoutCollection/collection", r -> {
            long uid = user(r).getLongValue("id");
            long id = lng(r, "roomLayoutId");
            Set<Long> set = layoutCollections.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (!set.remove(id)) {
                if (!layouts.containsKey(id) || !isPublic(layouts.get(id))) throw new Fail("房型已失效");
                set.add(id);
            }
            return null;
        });
        routes.put("/officeBuildingCollection/pageList", r -> {
            List<Long> ids = newestFirst(buildingCollections.get(user(r).getLongValue("id")));
            return page(r, ids.stream().map(buildings::get).map(this::buildingItem).collect(Collectors.toList()));
        });
        routes.put("/roomLayoutCollection/pageList", r -> {
            List<Long> ids = newestFirst(layoutCollections.get(user(r).getLongValue("id")));
            List<JSONObject> rows = ids.stream().map(id -> layoutItem(layouts.get(id), true)).collect(Collectors.toList());
            rows.sort(Comparator.comparing(o -> o.getBooleanValue("invalid"))); // valid ones first, order kept
            return page(r, rows);
        });
        // landlord: settling in buildings
        routes.put("/landlordOfficeBuilding/landlordPageList", this::landlordBuildings);
        routes.put("/landlordOfficeBuilding/settledPageList", this::settleCandidates);
        routes.put("/landlordOfficeBuilding/applySettled", this::applySettled);
        // landlord: house types
        routes.put("/landlordRoomLayout/pageList", this::landlordLayouts);
        routes.put("/landlordRoomLayout/getById", r -> layoutForm(ownLayout(r)));
        routes.put("/landlordRoomLayout/add", r -> saveLayout(r, null));
        routes.put("/landlordRoomLayout/update", r -> saveLayout(r, ownLayout(r)));
        routes.put("/landlordRoomLayout/updateState", r -> {
            JSONObject l = ownLayout(r);
            int state = (int) lng(r, "state");
            if (state != 1 && state != 2) throw new Fail("状态无效");
            if (l.getIntValue("checkState") != 2) throw new Fail("房型未审核通过");
            l.put("state", state);
            return null;
        });
        routes.put("/landlordRoomLayout/delete", r -> {
            ownLayout(r).put("deleted", true);
            return null;
        });
        // app info and files
        routes.put("/version/getLastInfo", r -> {
            session(r);
            return version.clone();
        });
        routes.put("/aboutSyvivo/getLastInfo", r -> {
            session(r);
            JSONObject o = new JSONObject();
            o.put("content", data.getString("about"));
            return o;
        });
        routes.put("/app/file/batch_upload", this::upload);
    }

    // ------------------------------------------------------------------ tokens, users, SMS

    private String newSession(long userId) {
        String token = (userId == 0 ? "t-" : "u-") + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The session's user id (0 = temp token); 407 without a known token. */
    private long session(Req r) {
        Long uid = sessions.get(r.token);
        if (uid == null) throw new Fail(407, "token无效", null);
        return uid;
    }

    /** The signed-in user; 407 without a token, 406 for a temp, stale or unknown token. */
    private JSONObject user(Req r) {
        if (r.token.isEmpty()) throw new Fail(407, "token无效", null);
        Long uid = sessions.get(r.token);
        if (uid == null || uid == 0 || !users.containsKey(uid)) throw new Fail(406, "请先登录", null);
        return users.get(uid);
    }

    private JSONObject optUser(Req r) {
        long uid = session(r);
        return users.get(uid);
    }

    private JSONObject userByPhone(String phone, boolean create) {
        for (JSONObject u : users.values()) if (phone.equals(u.getString("phone"))) return u;
        if (!create) return null;
        JSONObject u = new JSONObject(true);
        u.put("id", nextId++);
        u.put("phone", phone);
        u.put("name", "用户" + phone.substring(phone.length() - 4));
        u.put("type", 0);
        u.put("avatar", "/img/avatar-" + u.get("id") + ".png");
        users.put(u.getLong("id"), u);
        return u;
    }

    private static JSONObject userInfo(JSONObject u) {
        return pick(u, "id", "phone", "type", "name");
    }

    private void ownPhone(Req r, String phone) {
        if (!phone.equals(user(r).getString("phone"))) throw new Fail("手机号与当前账号不符");
    }

    private Object sendCode(Req r, String purpose) {
        session(r);
        String phone = req(r, "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MS)});
        lastSms.put(phone, code);
        System.out.println("[SMS] to " + phone + ": code " + code + " (" + purpose + ")");
        return null;
    }

    private void checkCode(String purpose, String phone, String code, boolean consume) {
        String[] c = phone == null ? null : smsCodes.get(purpose + ":" + phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code))
            throw new Fail("验证码错误或已过期");
        if (consume) smsCodes.remove(purpose + ":" + phone);
    }

    private Object loginBySms(Req r) {
        session(r);
        String phone = req(r, "phone");
        checkCode("login", phone, r.get("captcha"), true);
        return newSession(userByPhone(phone, true).getLongValue("id"));
    }

    /** The code stands for a WeChat account: bound -> a login token; not yet -> 206 + wxTempToken. */
    private Object loginByWechat(Req r) {
        session(r);
        String code = req(r, "code");
        Long uid = wechat.get(code);
        if (uid != null && users.containsKey(uid)) return newSession(uid);
        String temp = "wx-" + UUID.randomUUID().toString().replace("-", "");
        wxTemp.put(temp, code);
        throw new Fail(206, "请绑定手机号", temp);
    }

    private Object sendBindCode(Req r) {
        long uid = session(r);
        String phone = req(r, "phone");
        JSONObject owner = userByPhone(phone, false);
        if (uid != 0 && owner != null) throw new Fail(owner.getLongValue("id") == uid ? "新手机号不能与原手机号相同" : "该手机号已被其他账号绑定");
        return sendCode(r, "bind");
    }

    private Object wxBindPhone(Req r) {
        session(r);
        String code = wxTemp.get(req(r, "wxTempToken"));
        if (code == null) throw new Fail("微信授权已失效，请重新登录");
        String phone = req(r, "phone");
        checkCode("bind", phone, r.get("captcha"), true);
        JSONObject u = userByPhone(phone, true);
        wechat.put(code, u.getLong("id"));
        wxTemp.remove(r.get("wxTempToken"));
        return newSession(u.getLongValue("id"));
    }

    private Object changePhone(Req r) {
        JSONObject u = user(r);
        String oldPhone = req(r, "oldPhone"), newPhone = req(r, "newPhone");
        ownPhone(r, oldPhone);
        checkCode("unbind", oldPhone, r.get("oldCaptcha"), false);
        checkCode("bind", newPhone, r.get("newCaptcha"), false);
        if (userByPhone(newPhone, false) != null) throw new Fail("该手机号已被其他账号绑定");
        smsCodes.remove("unbind:" + oldPhone);
        smsCodes.remove("bind:" + newPhone);
        u.put("phone", newPhone);
        return null;
    }

    private Object submitAuth(Req r, String kind, String... keys) {
        JSONObject u = user(r);
        if (u.getIntValue("type") == 1) throw new Fail("认证资料审核中，请耐心等待");
        JSONObject auth = new JSONObject(true);
        auth.put("kind", kind);
        for (String k : keys) auth.put(k, req(r, k));
        for (String k : keys) if (k.endsWith("Pic")) checkImages(auth.getString(k));
        if (r.get("cardNum") != null) auth.put("cardNum", r.get("cardNum")); // the ID number of a personal one
        auth.put("time", System.currentTimeMillis());
        u.put("auth", auth);
        u.put("type", 1);
        if (autoApprove) u.put("type", authType(u));
        return null;
    }

    private static int authType(JSONObject u) {
        return "enterprise".equals(u.getJSONObject("auth").getString("kind")) ? 3 : 4;
    }

    private Object addFeedback(Req r) {
        long uid = session(r);
        String content = req(r, "content");
        JSONObject f = new JSONObject(true);
        f.put("userId", uid);
        f.put("content", content);
        f.put("time", System.currentTimeMillis());
        feedback.add(f);
        return null;
    }

    // ------------------------------------------------------------------ home, regions, search

    private long cityId(Req r) {
        String c = r.get("cityId");
        try {
            return c == null ? -1 : Long.parseLong(c);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: cityId");
        }
    }

    private List<JSONObject> named(Map<Long, JSONObject> table, Predicate<JSONObject> filter, Req r) {
        session(r);
        return table.values().stream().filter(filter).map(o -> pick(o, "id", "name")).collect(Collectors.toList());
    }

    private Object banners(Req r) {
        session(r);
        long city = cityId(r);
        String type = r.get("type") == null ? "1" : r.get("type");
        return objects("banners").stream()
                .filter(b -> b.getString("type").equals(type) && (b.getLongValue("cityId") == 0 || b.getLongValue("cityId") == city))
                .map(b -> pick(b, "picture", "url")).collect(Collectors.toList());
    }

    /** Associative search in the city: districts (type 3), business circles (1), buildings (2). */
    private Object search(Req r) {
        session(r);
        long city = cityId(r);
        String kw = r.get("keyword") == null ? "" : r.get("keyword").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (JSONObject a : areas.values())
                if (a.getLongValue("cityId") == city && a.getString("name").toLowerCase().contains(kw)) rows.add(hit(a, 3));
            for (JSONObject c : circles.values())
                if (areaCity(c.getLongValue("areaId")) == city && c.getString("name").toLowerCase().contains(kw)) rows.add(hit(c, 1));
            for (JSONObject b : buildings.values())
                if (b.getLongValue("cityId") == city && b.getString("name").toLowerCase().contains(kw)) rows.add(hit(b, 2));
        }
        return page(r, rows);
    }

    private static JSONObject hit(JSONObject o, int type) {
        JSONObject h = pick(o, "id", "name");
        h.put("type", type);
        return h;
    }

    private long areaCity(long areaId) {
        JSONObject a = areas.get(areaId);
        return a == null ? -1 : a.getLongValue("cityId");
    }

    // ------------------------------------------------------------------ buildings

    private JSONObject building(long id) {
        JSONObject b = buildings.get(id);
        if (b == null) throw new Fail("楼盘不存在");
        return b;
    }

    /** Find-house list: city, location, price, area (ranges overlap), decoration, model/panorama filters and price sort. */
    private Object buildingPage(Req r) {
        session(r);
        long city = cityId(r);
        Predicate<JSONObject> f = b -> b.getLongValue("cityId") == city;
        f = f.and(locationFilter(r));
        String min = r.get("leaseMinPrice"), max = r.get("leaseMaxPrice");
        if (min != null) f = f.and(b -> price(b) >= Double.parseDouble(min));
        if (max != null) f = f.and(b -> price(b) <= Double.parseDouble(max));
        String minArea = r.get("leaseMinArea"), maxArea = r.get("leaseMaxArea");
        if (minArea != null) f = f.and(b -> b.getDoubleValue("leaseMaxArea") >= Double.parseDouble(minArea));
        if (maxArea != null) f = f.and(b -> b.getDoubleValue("leaseMinArea") <= Double.parseDouble(maxArea));
        if (r.get("lineId") != null && lng(r, "lineId") != -1) {
            long line = lng(r, "lineId");
            f = f.and(b -> stationsOf(b).stream().anyMatch(s -> s.getLongValue("lineId") == line));
        }
        if (r.get("stationId") != null && lng(r, "stationId") != -1) {
            long station = lng(r, "stationId");
            f = f.and(b -> b.getJSONArray("stationIds").contains(station) || b.getJSONArray("stationIds").contains((int) station));
        }
        if (r.get("decorateType") != null) {
            Set<Integer> wanted = new LinkedHashSet<>();
            for (String s : r.get("decorateType").split(",")) if (!s.trim().isEmpty()) wanted.add(Integer.parseInt(s.trim()) + 1);
            f = f.and(b -> layouts.values().stream().anyMatch(l -> l.getLongValue("officeBuildingId") == b.getLongValue("id")
                    && isPublic(l) && wanted.contains(l.getIntValue("decorateType"))));
        }
        if ("1".equals(r.get("graphicModel"))) f = f.and(b -> !isEmpty(b.getString("graphicModel")));
        if ("1".equals(r.get("panorama"))) f = f.and(b -> !isEmpty(b.getString("panorama")));
        String name = r.get("name") != null ? r.get("name") : r.get("keyword");
        if (name != null) f = f.and(b -> b.getString("name").contains(name));
        List<JSONObject> list = buildings.values().stream().filter(f).collect(Collectors.toList());
        if ("1".equals(r.get("sort"))) list.sort(Comparator.comparingDouble(AppServer::price).reversed());
        else if ("2".equals(r.get("sort"))) list.sort(Comparator.comparingDouble(AppServer::price));
        return page(r, list.stream().map(this::buildingItem).collect(Collectors.toList()));
    }

    /** areaId, businessCircleId, officeBuildingId filters (-1 = any). */
    private Predicate<JSONObject> locationFilter(Req r) {
        Predicate<JSONObject> f = b -> true;
        for (String key : new String[]{"areaId", "businessCircleId", "officeBuildingId"}) {
            if (r.get(key) == null || lng(r, key) == -1) continue;
            long v = lng(r, key);
            String field = key.equals("officeBuildingId") ? "id" : key;
            f = f.and(b -> b.getLongValue(field) == v);
        }
        return f;
    }

    private static double price(JSONObject b) {
        return Double.parseDouble(b.getString("leaseMinPrice"));
    }

    private List<JSONObject> stationsOf(JSONObject b) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = b.getJSONArray("stationIds");
        if (ids != null) for (int i = 0; i < ids.size(); i++) if (stations.containsKey(ids.getLong(i))) list.add(stations.get(ids.getLong(i)));
        return list;
    }

    private String metroInfo(JSONObject b) {
        return stationsOf(b).stream().map(s -> lines.get(s.getLong("lineId")).getString("name") + s.getString("name") + "站")
                .collect(Collectors.joining(" "));
    }

    /** A building as list rows show it (OfficeBuilding). */
    private JSONObject buildingItem(JSONObject b) {
        JSONObject o = pick(b, "id", "coverImg", "name", "lat", "lng", "leaseMinPrice", "street", "streetNumber", "address",
                "businessCircleId", "areaId");
        o.put("metroInfo", metroInfo(b));
        o.put("haveModel", !isEmpty(b.getString("graphicModel")) || !isEmpty(b.getString("panorama")));
        o.put("businessCircleName", nameOf(circles, b.getLongValue("businessCircleId")));
        o.put("areaName", nameOf(areas, b.getLongValue("areaId")));
        return o;
    }

    /** OfficeBuildingDetails: the data fields plus names, metro, public house types, collection flag. */
    private JSONObject buildingDetails(JSONObject b, JSONObject viewer) {
        JSONObject o = (JSONObject) b.clone();
        for (String internal : new String[]{"cityId", "stationIds", "recommend"}) o.remove(internal);
        o.put("areaName", nameOf(areas, b.getLongValue("areaId")));
        o.put("businessCircleName", nameOf(circles, b.getLongValue("businessCircleId")));
        o.put("metroInfo", metroInfo(b));
        o.put("roomLayoutViews", layouts.values().stream().filter(l -> l.getLongValue("officeBuildingId") == b.getLongValue("id") && isPublic(l))
                .map(l -> layoutItem(l, false)).collect(Collectors.toList()));
        Set<Long> mine = viewer == null ? null : buildingCollections.get(viewer.getLong("id"));
        o.put("collection", mine != null && mine.contains(b.getLong("id")));
        for (JSONObject s : settles)
            if (s.getLongValue("buildingId") == b.getLongValue("id") && s.getIntValue("state") == 3) o.put("businessPhone", s.getString("businessPhone"));
        return o;
    }

    // ------------------------------------------------------------------ settling in (landlords)

    /** The user's application for a building, or null. */
    private JSONObject settleOf(long uid, long buildingId) {
        for (JSONObject s : settles) if (s.getLongValue("userId") == uid && s.getLongValue("buildingId") == buildingId) return s;
        return null;
    }

    private boolean settled(long buildingId) {
        return settles.stream().anyMatch(s -> s.getLongValue("buildingId") == buildingId && s.getIntValue("state") == 3);
    }

    private static JSONObject withState(JSONObject item, int state) {
        item.put("checkState", state);
        item.put("checkStateName", SETTLE_STATE[state]);
        return item;
    }

    /** state 1: every application of the user (审核中/已入驻/未通过); state 2: the buildings settled in. */
    private Object landlordBuildings(Req r) {
        long uid = user(r).getLongValue("id");
        int state = (int) lng(r, "state");
        String name = r.get("name");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = settles.size() - 1; i >= 0; i--) {
            JSONObject s = settles.get(i);
            JSONObject b = buildings.get(s.getLong("buildingId"));
            if (s.getLongValue("userId") != uid || b == null || (state == 2 && s.getIntValue("state") != 3)) continue;
            if (name != null && !b.getString("name").contains(name)) continue;
            rows.add(withState(buildingItem(b), s.getIntValue("state")));
        }
        return page(r, rows);
    }

    /** Buildings of the city to apply for: 已入驻 (3, anyone's), 审核中 (1, own application) or 未入驻 (2). */
    private Object settleCandidates(Req r) {
        long uid = user(r).getLongValue("id");
        long city = cityId(r);
        Predicate<JSONObject> f = locationFilter(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : buildings.values()) {
            if (b.getLongValue("cityId") != city || !f.test(b)) continue;
            JSONObject mine = settleOf(uid, b.getLongValue("id"));
            int state = settled(b.getLongValue("id")) ? 3 : mine != null && mine.getIntValue("state") == 1 ? 1 : 2;
            rows.add(withState(buildingItem(b), state));
        }
        return page(r, rows);
    }

    private Object applySettled(Req r) {
        JSONObject u = user(r);
        if (u.getIntValue("type") != 3) throw new Fail("请先完成企业认证");
        JSONObject b = building(lng(r, "id"));
        String phone = req(r, "businessPhone");
        long uid = u.getLongValue("id"), bid = b.getLongValue("id");
        if (settled(bid)) throw new Fail("该楼盘已被入驻");
        JSONObject old = settleOf(uid, bid);
        if (old != null && old.getIntValue("state") == 1) throw new Fail("已提交入驻申请，请等待审核");
        settles.remove(old);
        JSONObject s = new JSONObject(true);
        s.put("id", nextId++);
        s.put("userId", uid);
        s.put("buildingId", bid);
        s.put("businessPhone", phone);
        s.put("state", autoApprove ? 3 : 1);
        settles.add(s);
        return null;
    }

    // ------------------------------------------------------------------ house types

    private static boolean isPublic(JSONObject l) {
        return !l.getBooleanValue("deleted") && l.getIntValue("checkState") == 2 && l.getIntValue("state") == 1;
    }

    private static String label(String[] labels, JSONObject l, String key) {
        int code = l.getIntValue(key);
        return code >= 1 && code <= labels.length ? labels[code - 1] : "";
    }

    private static String layoutName(JSONObject l) {
        return num(l.getDoubleValue("leaseArea")) + "㎡" + label(DECORATE, l, "decorateType") + "办公室";
    }

    /** A house type as list rows show it (HouseType). */
    private JSONObject layoutItem(JSONObject l, boolean withValidity) {
        JSONObject o = pick(l, "id", "coverImg", "resourceCount", "state", "checkState");
        o.put("name", layoutName(l));
        o.put("decorateTypeName", label(DECORATE, l, "decorateType"));
        o.put("leaseArea", num(l.getDoubleValue("leaseArea")));
        o.put("leasePrice", num(l.getDoubleValue("leasePrice")));
        o.put("stateName", l.getIntValue("state") == 1 ? "已上架" : "未上架");
        o.put("checkStateName", LAYOUT_CHECK[l.getIntValue("checkState")]);
        if (withValidity) o.put("invalid", !isPublic(l));
        return o;
    }

    private Object layoutDetails(Req r) {
        JSONObject viewer = optUser(r);
        JSONObject l = layouts.get(lng(r, "id"));
        boolean own = l != null && viewer != null && l.getLongValue("ownerId") == viewer.getLongValue("id");
        if (l == null || l.getBooleanValue("deleted") || !(isPublic(l) || own)) throw new Fail("房型已下架");
        JSONObject o = layoutItem(l, false);
        for (String k : new String[]{"introduction", "officeStyle", "useRate", "photo", "panorama", "hourseNumber"}) o.put(k, l.get(k));
        o.put("officeBuildingView", buildingDetails(building(l.getLongValue("officeBuildingId")), viewer));
        o.put("floorName", label(FLOOR, l, "floor"));
        o.put("totalPrice", num(l.getDoubleValue("leaseArea") * l.getDoubleValue("leasePrice")));
        o.put("watchTimeName", label(WATCH, l, "watchTime"));
        o.put("windowDirectionName", label(WINDOW, l, "windowDirection"));
        o.put("isSplitName", label(SPLIT, l, "isSplit"));
        o.put("tenancyName", label(TENANCY, l, "tenancy"));
        o.put("paymentName", label(PAYMENT, l, "payment"));
        o.put("rentFreeName", label(RENT_FREE, l, "rentFree"));
        o.put("picture", l.getString("coverImg"));
        JSONObject owner = users.get(l.getLong("ownerId"));
        JSONObject contact = new JSONObject(true);
        contact.put("name", owner == null ? "" : owner.getString("name"));
        contact.put("phone", owner == null ? "" : owner.getString("phone"));
        contact.put("defaultPicture", owner == null ? "" : owner.getString("avatar"));
        o.put("userView", contact);
        Set<Long> mine = viewer == null ? null : layoutCollections.get(viewer.getLong("id"));
        o.put("collection", mine != null && mine.contains(l.getLong("id")));
        return o;
    }

    /** type 0: all of the user's house types; 1: approved; 2: under review or rejected. */
    private Object landlordLayouts(Req r) {
        long uid = user(r).getLongValue("id");
        int type = r.get("type") == null ? 0 : (int) lng(r, "type");
        String name = r.get("name");
        List<JSONObject> rows = layouts.values().stream()
                .filter(l -> l.getLongValue("ownerId") == uid && !l.getBooleanValue("deleted"))
                .filter(l -> type == 0 || (type == 1) == (l.getIntValue("checkState") == 2))
                .filter(l -> name == null || layoutName(l).contains(name) || nameOf(buildings, l.getLongValue("officeBuildingId")).contains(name))
                .sorted(Comparator.comparingLong((JSONObject l) -> l.getLongValue("id")).reversed())
                .map(l -> layoutItem(l, false)).collect(Collectors.toList());
        return page(r, rows);
    }

    private JSONObject ownLayout(Req r) {
        long uid = user(r).getLongValue("id");
        JSONObject l = layouts.get(lng(r, "id"));
        if (l == null || l.getBooleanValue("deleted") || l.getLongValue("ownerId") != uid) throw new Fail("房型不存在");
        return l;
    }

    // form key, label, number of choices (0 = a number > 0, -1 = text)
    private static final Object[][] FORM = {
            {"officeBuildingId", "所属楼盘", 0}, {"resourceCount", "房源数量", 0}, {"leaseArea", "面积", 0}, {"hourseNumber", "工位", 0},
            {"leasePrice", "租赁单价", 0}, {"decorateType", "装修程度", 4}, {"officeStyle", "办公格局", -1}, {"isSplit", "可否分割", 2},
            {"useRate", "使用率", 0}, {"windowDirection", "窗面朝向", 8}, {"floor", "楼层", 3}, {"rentFree", "免租期", 5},
            {"payment", "付款方式", 4}, {"tenancy", "最短租期", 4}, {"watchTime", "看房时间", 3},
            {"coverImg", "户型图", -1}, {"photo", "照片", -1}};

    /** The landlord form (getById): codes as Integers, their labels, photos as server paths. */
    private JSONObject layoutForm(JSONObject l) {
        JSONObject o = new JSONObject(true);
        o.put("id", l.getLong("id"));
        for (Object[] f : FORM) {
            String k = (String) f[0];
            int kind = (Integer) f[2];
            if (kind > 0) o.put(k, l.getIntValue(k));
            else if (kind == 0 && !k.equals("officeBuildingId")) o.put(k, l.getDouble(k) % 1 == 0 ? (Object) l.getIntValue(k) : l.getDouble(k));
            else o.put(k, l.get(k));
        }
        o.put("introduction", l.getString("introduction"));
        o.put("officeBuildingName", nameOf(buildings, l.getLongValue("officeBuildingId")));
        o.put("decorateTypeName", label(DECORATE, l, "decorateType"));
        o.put("floorName", label(FLOOR, l, "floor"));
        o.put("windowDirectionName", label(WINDOW, l, "windowDirection"));
        o.put("paymentName", label(PAYMENT, l, "payment"));
        o.put("rentFreeName", label(RENT_FREE, l, "rentFree"));
        o.put("isSplitName", label(SPLIT, l, "isSplit"));
        o.put("tenancyName", label(TENANCY, l, "tenancy"));
        o.put("watchTimeName", label(WATCH, l, "watchTime"));
        return o;
    }

    /** add (l == null) or update: checks every field, then (re)enters review. */
    private Object saveLayout(Req r, JSONObject l) {
        JSONObject u = user(r);
        int type = u.getIntValue("type");
        if (type != 3 && type != 4) throw new Fail("请先完成认证");
        JSONObject v = new JSONObject(true);
        for (Object[] f : FORM) {
            String k = (String) f[0], value = r.get(k);
            int kind = (Integer) f[2];
            if (value == null || value.equals("-1")) throw new Fail(f[1] + "不能为空");
            if (kind == -1) {
                v.put(k, value);
                continue;
            }
            double d;
            try {
                d = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Fail(f[1] + "格式不正确");
            }
            if (d <= 0 || (kind > 0 && (d != Math.floor(d) || d > kind)) || (k.equals("useRate") && d > 100))
                throw new Fail(f[1] + "格式不正确");
            if (kind > 0 || k.equals("officeBuildingId") || k.equals("resourceCount") || k.equals("hourseNumber") || k.equals("useRate"))
                v.put(k, (long) d);
            else v.put(k, d);
        }
        long bid = building(v.getLongValue("officeBuildingId")).getLongValue("id");
        if (type == 3) {
            JSONObject s = settleOf(u.getLongValue("id"), bid);
            if (s == null || s.getIntValue("state") != 3) throw new Fail("请先入驻该楼盘");
        }
        checkImages(v.getString("coverImg"));
        checkImages(v.getString("photo"));
        if (r.get("introduction") != null) v.put("introduction", r.get("introduction"));
        if (l == null) {
            l = new JSONObject(true);
            l.put("id", nextId++);
            l.put("ownerId", u.getLong("id"));
            l.put("panorama", "");
            l.put("introduction", "");
            l.put("state", 1);
            layouts.put(l.getLong("id"), l);
        }
        l.putAll(v);
        l.put("checkState", autoApprove ? 2 : 1);
        return null;
    }

    // ------------------------------------------------------------------ uploads

    private Object upload(Req r) {
        session(r);
        if (r.files.isEmpty()) throw new Fail("没有收到文件");
        List<JSONObject> rows = new ArrayList<>();
        for (Req.Part p : r.files) {
            String base = p.filename.substring(Math.max(p.filename.lastIndexOf('/'), p.filename.lastIndexOf('\\')) + 1);
            String ext = base.contains(".") ? base.substring(base.lastIndexOf('.')).toLowerCase() : ".bin";
            String name = (nextId++) + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
            try {
                Path file = uploadDir.resolve(name);
                Files.write(file, p.data);
                uploads.put("/upload/" + name, file);
            } catch (IOException e) {
                throw new Fail("文件保存失败");
            }
            JSONObject o = new JSONObject(true);
            o.put("formName", p.name);
            o.put("filePath", "/upload/" + name);
            rows.add(o);
        }
        return rows;
    }

    /** Every comma-separated path must be an upload of this server or an image of its data. */
    private void checkImages(String paths) {
        for (String p : paths.split(","))
            if (!p.isEmpty() && !uploads.containsKey(p) && !p.startsWith("/img/")) throw new Fail("图片不存在: " + p);
    }

    // ------------------------------------------------------------------ helpers

    private Page page(Req r, List<?> all) {
        int pageNo = r.get("pageNo") == null ? 1 : Math.max(1, (int) lng(r, "pageNo"));
        int pageCount = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return new Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))), pageNo, pageCount, all.size());
    }

    private static List<Long> newestFirst(Set<Long> ids) {
        List<Long> list = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        java.util.Collections.reverse(list);
        return list;
    }

    private static String req(Req r, String key) {
        String v = r.get(key);
        if (v == null) throw new Fail("参数缺失: " + key);
        return v;
    }

    private static long lng(Req r, String key) {
        try {
            return (long) Double.parseDouble(req(r, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + key);
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (from.containsKey(k)) o.put(k, from.get(k));
        return o;
    }

    private static String nameOf(Map<Long, JSONObject> table, long id) {
        JSONObject o = table.get(id);
        return o == null ? "" : o.getString("name");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 120.0 -> "120", 12.5 -> "12.5". */
    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A plain PNG in one colour taken from the name, so different images tell apart. */
    private static byte[] png(String name) {
        int w = 160, h = 120, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = y < h / 5 ? rgb >> 1 & 0x7f7f7f : rgb; // a darker band on top
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The APK download: a zip holding the version's name (nothing installable). */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
