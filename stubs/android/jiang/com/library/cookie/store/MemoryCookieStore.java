// Stand-in for the OkHttp wrapper: cookies in memory per host.
package android.jiang.com.library.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {

    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.computeIfAbsent(url.host(), host -> new HashMap<>()).put(cookie.name(), cookie);
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        return new ArrayList<>(cookies.getOrDefault(url.host(), new HashMap<>()).values());
    }
}
