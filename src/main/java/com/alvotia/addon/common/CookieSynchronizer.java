/*
 * Copies cookies from the HTTP session into the WebView's CookieManager for the given URL, so a
 * page opened in a WebView shares that session.
 */
package com.alvotia.addon.common;

import android.content.Context;
import android.webkit.CookieManager;

import org.apache.http.cookie.Cookie;

import java.util.List;

/**
 * 把请求会话的Cookie同步给WebView
 */
public class CookieSynchronizer {

    public static void syncCookies(Context context, String url, List<Cookie> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            // Only name=value is passed, so each cookie's domain, path and expiry are not carried
            // over.
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
        }
        // flush() writes the cookies to persistent storage; it exists from API level 21.
        cookieManager.flush();
    }
}
