/*
 * Handles account requests from the host and starts screens with extra data. dispatchFunction
 * answers a login-state request: it replies at once when a user is held in AppConfig, and
 * otherwise opens the LoginLauncher dialog and replies when that dialog closes. The other two
 * methods put data into an Intent and start either a host activity through ProxyApi or a plugin
 * activity that reports back by request code.
 */
package com.alvotia.addon.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.LoginLauncher;
import com.alvotia.addon.common.LoginResultListener;
import com.alvotia.addon.proxy.ProxyApi;

/**
 * 账号请求的分发，以及带回调id / 带结果地启动界面
 */
public class LoginManager {

    /**
     * 请求 1、2、3、8705~8708：已登录时直接回复登录状态；未登录时先弹出登录框，
     * 登录结束后回复登录状态（4355 已登录，4356 未登录）
     */
    public static void dispatchFunction(Context context, Context hostContext,
            final long taskId, Bundle data) {
        // A logged-in user gets the reply with no dialog shown.
        if (AppConfig.isLoggedIn()) {
            ProxyApi.postLoginState(taskId);
            return;
        }
        // The listener ignores the code, so the same reply is sent whether the dialog ended in
        // success, failure or cancel.
        new LoginLauncher().login(context, false, new LoginResultListener() {
            @Override
            public void onLoginResult(int code) {
                ProxyApi.postLoginState(taskId);
            }
        });
    }

    /**
     * 在宿主内打开界面，callback_id 带上调用方的 id，界面结束时按它回复
     */
    public static void launchWithCallback(long callbackId, Intent intent, String className) {
        // The id goes under the extra key "callback_id", which the started screen reads to know
        // whom to answer.
        intent.putExtra("callback_id", callbackId);
        ProxyApi.startHostActivity(className, intent);
    }

    /**
     * 带着数据打开界面，结果回到 activity 的 onActivityResult
     */
    public static void startActivityWithBundle(Activity activity, Class<?> cls, Bundle extras,
            int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
