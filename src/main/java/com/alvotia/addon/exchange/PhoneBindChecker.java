/*
 * Stores productId and callback in fields for the reply, so one instance serves one check at a
 * time. The reply reaches onResult through BindResponse, and onResult either answers the caller or
 * opens ExchangeDialog on the current activity.
 */
package com.alvotia.addon.exchange;

import com.alvotia.addon.callback.ActivityLifecycleTracker;
import com.alvotia.addon.callback.ResultCallback;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定检查：先向服务器读取当前账号的绑定信息；已绑定直接以0应答，
 * 未绑定则在当前页面弹出绑定对话框，绑定成功后再应答。读取失败时把原因交给回调。
 */
public class PhoneBindChecker implements ResultCallback {

    private long productId;
    private ResultCallback callback;

    /**
     * 末尾的flag各调用处都传false，这里不用
     */
    public void checkPhoneBind(long productId, ResultCallback callback, boolean flag) {
        this.productId = productId;
        this.callback = callback;
        HttpClient.getInstance().get("http://m.gamemall.example/mall/apps/user_action-status.html", new BindResponse(this));
    }

    /** 账号信息：data带phoneBound */
    @Override
    public void onResult(int code, String result) {
        boolean bound = false;
        try {
            // The && keeps result from being parsed unless code is 0; on success result holds the
            // data object as text.
            bound = code == 0 && new JSONObject(result).optBoolean("phoneBound");
        } catch (JSONException e) {
            // Malformed data is reported the same way as a network failure.
            code = -2;
        }
        if (code != 0) {
            if (callback != null) {
                callback.onResult(code, code == -1 ? result : "网络异常");
            }
            return;
        }
        // Reached only on code 0, so these flags change only after a successful read.
        AppConfig.config.userInfoLoaded = true;
        AppConfig.currentUser.phoneBound = bound;
        if (AppConfig.currentUser.phoneBound) {
            if (callback != null) {
                callback.onResult(0, null);
            }
        } else {
            new ExchangeDialog(ActivityLifecycleTracker.getCurrentActivity(), productId, callback).show();
        }
    }
}
