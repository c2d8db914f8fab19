package app.net;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * app.net [网络]
 *
 * @描述: 基于内存的Cookie管理器（保存cookie值）；
 */
public class MemoryCookieJar implements CookieJar {
    public final OkHttpUtils httpUtils;
    /**
     * Cookies are kept only in memory, keyed by host, and are lost along with this instance.
     */
    public final HashMap<String, List<Cookie>> cookieStore;

    public MemoryCookieJar(OkHttpUtils httpUtils) {
        this.httpUtils = httpUtils;
        cookieStore = new HashMap<>();
    }


    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces the whole list stored for this host, so an empty list wipes the earlier cookies.
        cookieStore.put(url.host(), cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url.host());
        // An unknown host gives a fresh empty list, never null.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }
}
