/*
 * Adapts loopj handlers to HttpCallback: each request gets its own CallbackHandler, which turns
 * success into status 1 and failure into -1 and then releases itself from RequestUtils once the
 * request has finished.
 */
package com.alvotia.addon.common;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.Map;

/**
 * 把异步请求的结果转交给HttpCallback
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public void get(String url, HttpCallback callback) {
        // A GET with no query parameters; any query must already be in the URL.
        RequestUtils.fetch(url, null, new CallbackHandler(callback));
    }

    public void post(String url, Map<String, String> params, HttpCallback callback) {
        RequestUtils.post(url, new RequestParams(params), new CallbackHandler(callback));
    }

    static class CallbackHandler extends AsyncHttpResponseHandler {
        final HttpCallback callback;

        CallbackHandler(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            callback.onResponse(1, content);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            callback.onResponse(-1, content);
        }

        @Override
        public void onFinish() {
            // Drops RequestUtils' strong reference; without this call, each finished handler and
            // its callback would stay in the pending set.
            RequestUtils.finished(this);
        }
    }
}
