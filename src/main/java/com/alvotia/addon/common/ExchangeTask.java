/*
 * Sends one exchange order to the mall and passes the result to an ExchangeCallback. exchange()
 * builds the form and posts it through HttpClient with this object as the reply handler;
 * onResponse parses the reply and picks between the two callback methods.
 */
package com.alvotia.addon.common;

import android.content.Context;

import com.alvotia.addon.entity.ExchangeReturnedData;
import com.alvotia.addon.entity.MerchandiseInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向商城提交一次兑换（下单并扣金币），结果交给ExchangeCallback
 */
public class ExchangeTask implements HttpCallback {

    static final String EXCHANGE_URL = "http://m.gamemall.example/mall/apps/order_action-exchange.html";

    /**
     * Must be set before the reply arrives, since onResponse calls it without a null check.
     */
    private ExchangeCallback callback;

    public void setCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    /**
     * 收货人信息只有实物需要，虚拟商品传null即可
     */
    public void exchange(Context context, MerchandiseInfo merchandise, String appId,
                         String receiverName, String receiverPhone, String receiverAddress) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", merchandise.id);
        params.put("appId", appId);
        // Null receiver fields are passed on as they are for virtual goods.
        params.put("name", receiverName);
        params.put("phone", receiverPhone);
        params.put("address", receiverAddress);
        HttpClient.getInstance().post(EXCHANGE_URL, params, this);
    }

    @Override
    public void onResponse(int status, String content) {
        ExchangeReturnedData data = null;
        if (status == 1) {
            try {
                // A body that is not valid JSON leaves data null and falls to the failure branch
                // below.
                data = new ExchangeReturnedData(new JSONObject(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data != null) {
            callback.onExchangeResult(data);
        } else {
            // Called on network failure (status -1) and on an unparsable body alike; the raw
            // content, possibly null, serves as the error message.
            callback.onExchangeFailure(content);
        }
    }
}
