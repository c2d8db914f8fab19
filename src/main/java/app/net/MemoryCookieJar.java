package app.net;

import f.n;
import f.p;
import f.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * app.net [网络]
 *
 * @描述: 基于内存的Cookie管理器（保存cookie值）；
 */
public class MemoryCookieJar implements p {
    public final HttpUtils2 httpUtils;
    /**
     * Cookies are kept only in memory, keyed by url, and are lost along with this instance.
     */
    public final HashMap<y, List<n>> cookieStore;

    public MemoryCookieJar(HttpUtils2 httpUtils) {
        this.httpUtils = httpUtils;
        cookieStore = new HashMap<>();
    }


    @Override
    public void a(y url, List<n> cookies) {
        // Replaces the whole list stored for this url, so an empty list wipes the earlier cookies.
        cookieStore.put(url, cookies);
    }

    @Override
    public List<n> a(y url) {
        List<n> cookies = cookieStore.get(url);
        // An unknown url gives a fresh empty list, never null.
        return cookies != null ? cookies : new ArrayList<n>();
    }
}
