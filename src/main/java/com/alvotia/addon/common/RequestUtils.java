/*
 * Sole HTTP channel of the add-on. One AsyncHttpClient and one cookie store serve every request,
 * so a login session carries over to later calls. Each handler is kept in a pending set from the
 * moment its request is sent until HttpClient's onFinish calls finished(). getCookies and
 * clearCookies expose the same store for syncing and logout.
 */
package com.alvotia.addon.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 插件唯一的HTTP通道，所有请求共用同一个会话Cookie
 */
public class RequestUtils {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * One shared store: cookies from the login reply are sent with every later request.
     */
    private static final CookieStore cookieStore = new BasicCookieStore();

    /**
     * loopj 1.4.4 reaches a handler only through a WeakReference until its reply is delivered on the
     * main looper; each handler is held here until its onFinish calls finished().
     */
    private static final Set<AsyncHttpResponseHandler> pending = Collections.synchronizedSet(
            new HashSet<AsyncHttpResponseHandler>());

    static {
        // Runs once at class load, before any request can be made.
        client.setCookieStore(cookieStore);
    }

    public static void fetch(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // Added before the request is sent, so the handler is held strongly before any reply can
        // come back.
        pending.add(handler);
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        pending.add(handler);
        client.post(url, params, handler);
    }

    public static void finished(AsyncHttpResponseHandler handler) {
        // Removing a handler that is not present does nothing, so a repeated call has no effect.
        pending.remove(handler);
    }

    public static List<Cookie> getCookies() {
        return cookieStore.getCookies();
    }

    /** 退出登录时清除会话 */
    public static void clearCookies() {
        // Clearing the store drops the session, so later requests are sent without the login
        // cookies.
        cookieStore.clear();
    }
}
