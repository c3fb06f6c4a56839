/*
 * Reply callback used by HttpClient: status 1 with the body on success, -1 on failure.
 */
package com.alvotia.addon.common;

/**
 * 网络请求回调：成功时status为1并带回响应内容，失败时为-1
 */
public interface HttpCallback {

    void onResponse(int status, String content);
}
