/*
 * Adapts an HTTP reply from the bind endpoints to the result codes that ExchangeDialog,
 * SendCodeListener and PhoneBindChecker switch on.
 */
package com.alvotia.addon.exchange;

import com.alvotia.addon.callback.ResultCallback;
import com.alvotia.addon.common.HttpCallback;

import org.json.JSONObject;

/**
 * 把绑定接口的应答转成ResultCallback：成功为0并带回data，服务器拒绝为-1并带回msg，网络失败为-2
 */
class BindResponse implements HttpCallback {

    final ResultCallback callback;

    BindResponse(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(int status, String content) {
        JSONObject json = null;
        if (status == 1) {
            try {
                json = new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A body that is not JSON lands here with -2, the same as a failed request.
        if (json == null) {
            callback.onResult(-2, null);
        } else if (json.optInt("code", -1) == 0) {
            callback.onResult(0, json.optString("data"));
        } else {
            callback.onResult(-1, json.optString("msg"));
        }
    }
}
