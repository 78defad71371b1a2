/*
 * Keeps OkHttp cookies in a two-level map, grouped by request host and then by name, domain and
 * path. Every change for a host rewrites that host's whole SharedPreferences entry, so memory and
 * storage match. The constructor rebuilds the map from those entries. add and get are synchronized
 * because they share the map. Cookies are filed only under the host that received them, so a
 * cookie set by one subdomain is not returned for its siblings.
 */
package com.synenex.JZKFcanjiren.Utils.HttpUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * OkHttp 的 Cookie 持久化：按 host 分组，内存中保存一份，同时写入 SharedPreferences
 * （每个 host 一项，值为该 host 全部 Cookie 的 Set-Cookie 文本组成的 JSON 数组）。
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "Cookies_Prefs";

    /** host -> (name@domain+path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            // Cookie.parse needs a URL, but only the host is stored. A URL with scheme http and
            // that host is built to stand in as the request URL.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            try {
                JSONArray array = new JSONArray((String) entry.getValue());
                for (int i = 0; i < array.length(); i++) {
                    Cookie cookie = Cookie.parse(url, array.getString(i));
                    if (cookie != null) {
                        hostCookies.put(cookieToken(cookie), cookie);
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            cookies.put(host, hostCookies);
        }
    }

    /**
     * 保存服务器下发的 Cookie；已过期的 Cookie 表示删除同名 Cookie
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        // A server deletes a cookie by sending it with an expiry in the past, so such a cookie
        // only removes the entry with the same token.
        if (isExpired(cookie)) {
            hostCookies.remove(cookieToken(cookie));
        } else {
            hostCookies.put(cookieToken(cookie), cookie);
        }
        persist(host, hostCookies);
    }

    /**
     * 该地址请求时应携带的 Cookie（未过期且 path/secure 匹配）
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        boolean changed = false;
        Iterator<Cookie> it = hostCookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are pruned for every path of the host, not only those matching url.
            // Storage is rewritten only when something was removed.
            if (isExpired(cookie)) {
                it.remove();
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (changed) {
            persist(url.host(), hostCookies);
        }
        return result;
    }

    private void persist(String host, Map<String, Cookie> hostCookies) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        // An empty host map removes the preference key rather than storing "[]". apply writes
        // asynchronously.
        if (hostCookies.isEmpty()) {
            editor.remove(host);
        } else {
            JSONArray array = new JSONArray();
            for (Cookie cookie : hostCookies.values()) {
                array.put(cookie.toString());
            }
            editor.putString(host, array.toString());
        }
        editor.apply();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String cookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
