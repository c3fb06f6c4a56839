/*
 * Entry points that answer host requests for the home screen, task pages, game status and login
 * state. Most of them first check ProxyApi.isInitialized and, when it is false, post a response
 * event for the task id with result type 3, result code 1 and a message, then stop;
 * checkLoginState skips that check. Requests that pass go on to the host activity launcher,
 * TaskPageManager or UserInfoManager, and login-state answers go back on the event bus as a
 * LOGIN_CHECK boolean.
 */
package com.alvotia.addon.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.privetix.addonsdk.api.PrivetixBus;
import com.alvotia.addon.activity.HomeActivity;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.TaskPageManager;
import com.alvotia.addon.data.UserInfoManager;

import net.qualeren.jointops.protocols.ResponInvokeEvent;

public class TaskApi {

    /**
     * These replies carry only the LOGIN_CHECK boolean, with no result type or code.
     */
    private static void postLoginCheck(long taskId, boolean loggedIn) {
        Bundle data = new Bundle();
        data.putBoolean("LOGIN_CHECK", loggedIn);
        PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId), data));
    }

    // 打开主界面
    public static void toZHW(Context context, long taskId, Bundle bundle) {
        if (!ProxyApi.isInitialized()) {// 未初始化， 就提示需要初始化
            Bundle value_init = new Bundle();
            value_init.putInt("result_type", 3);
            value_init.putInt("result_code", 1);
            value_init.putString("result_data", "no initialize 1");

            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId), value_init));
            return;
        }

        // A logged-out user gets only a toast; no response event is posted for the task id, so the
        // caller gets no reply in this case.
        if (!AppConfig.isLoggedIn()) {// 未登陆
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // Every caller extra is copied into the intent, and HomeActivity is started inside the
        // host's package by class name.
        intent.putExtras(bundle);
        Log.i(AppConfig.LOG_TAG, "TaskApi toZHW()");
        ProxyApi.startHostActivity(
                HomeActivity.class.getName(), intent);

    }

    // 转到游戏任务界面
    public static void openTaskPage(Context context, long taskId, Bundle bundle) {
        // There is no login check on this path, unlike toZHW; after the readiness check the task
        // id and bundle go unchanged to TaskPageManager.
        if (!ProxyApi.isInitialized()) {// 未初始化， 就提示需要初始化
            Bundle value_init = new Bundle();
            value_init.putInt("result_type", 3);
            value_init.putInt("result_code", 1);
            value_init.putString("result_data", "no initialize 1");

            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId),
                    value_init));
            return;
        }
        //加载游戏任务界面
        TaskPageManager.getInstance().openTaskPage(context, taskId, bundle);
    }

    // 转到游戏任务界面
    public static void openTaskDetail(Context context, long taskId, Bundle bundle) {
        if (!ProxyApi.isInitialized()) {// 未初始化， 就提示需要初始化
            Bundle value_init = new Bundle();
            value_init.putInt("result_type", 3);
            value_init.putInt("result_code", 1);
            value_init.putString("result_data", "no initialize 1");

            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId),
                    value_init));
            return;
        }
        //加载游戏任务界面
        TaskPageManager.getInstance().openTaskDetail(context, taskId, bundle);

    }

    /**
     * Posts only in the not-initialized case; once initialized it returns without posting
     * anything.
     */
    public static void reportUninitialized(Context context, long taskId, Bundle bundle) {
        if (!ProxyApi.isInitialized()) {// 未初始化， 就提示需要初始化
            Bundle value_init = new Bundle();
            value_init.putInt("result_type", 3);
            value_init.putInt("result_code", 1);
            value_init.putString("result_data", "no initialize 1");

            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(taskId),
                    value_init));
            return;
        }
    }

    /**
     * 统计游戏数据 数据埋点 GAME_STATUS
     */
    public static void onGameStatus(Context context, long callbackTaskId,
                                    Bundle bundle) {
        if (!ProxyApi.isInitialized()) {// 未初始化， 就提示需要初始化
            Bundle value_init = new Bundle();
            value_init.putInt("result_type", 3);
            value_init.putInt("result_code", 1);
            value_init.putString("result_data", "no initialize 1");

            PrivetixBus.post(new ResponInvokeEvent("", String.valueOf(callbackTaskId),
                    value_init));
            return;
        }

        // A missing GAME_STATUS reads as 0 and is ignored. Only status 24 triggers onGameStart, and a
        // null bundle throws.
        int status = bundle.getInt("GAME_STATUS");
        switch (status) {
            case 24:
                UserInfoManager.getInstance().onGameStart(ProxyApi.getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Reads the login state at call time; the context and bundle parameters are not used.
     */
    public static void checkLoginState(Context context, long taskId,
                                       Bundle bundle) {
        // 检查登陆
        if (AppConfig.isLoggedIn()) {
            postLoginCheck(taskId, true);
        } else {
            postLoginCheck(taskId, false);
        }
    }

}
