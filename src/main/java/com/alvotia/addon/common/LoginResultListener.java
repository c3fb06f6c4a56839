package com.alvotia.addon.common;

/**
 * 登录结果：1 成功，-1 登录失败，-3 用户取消
 */
public interface LoginResultListener {

    /**
     * Receives exactly one of the three codes listed above, and callers branch on that exact
     * value.
     */
    void onLoginResult(int code);
}
