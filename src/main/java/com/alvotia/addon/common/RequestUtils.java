package com.alvotia.addon.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import java.util.List;

/**
 * 插件唯一的HTTP通道，所有请求共用同一个会话Cookie
 */
public class RequestUtils {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static final CookieStore cookieStore = new BasicCookieStore();

    static {
        client.setCookieStore(cookieStore);
    }

    public static void fetch(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    public static List<Cookie> getCookies() {
        return cookieStore.getCookies();
    }

    /** 退出登录时清除会话 */
    public static void clearCookies() {
        cookieStore.clear();
    }
}
