/*
 * Handles the reply to a query for points the user has not yet collected. The amount is stored in
 * AppConfig and reported to manager.unCollectedCallback. Outcomes are passed as an onMessage
 * status: 0 with the amount as text, 27 or 26 relayed from the server, -100 for any other server
 * code, -200 for an exception while parsing and -300 for a transport status of -1. The listener is
 * read from the manager at each delivery, so it can be set or replaced after this callback is
 * created.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpCallback;

import org.json.JSONObject;

/**
 * 当前用户未领取积分回调类
 */
class UnCollectedCoinCallback implements HttpCallback {

    /**
     * Read only for its unCollectedCallback field, which may be null and is checked before each
     * call.
     */
    UserInfoManager manager;

    UnCollectedCoinCallback(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(int status, String result) {
        if (status == 1) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    Logger.info(UserInfoManager.tag, "code:" + code);
                    int iCode = Integer.parseInt(code);
                    switch (iCode) {
                        case 0://请求成功
                            String data = jsonObject.getString("data");
                            Logger.info(UserInfoManager.tag, "UnCollectedCoin:" + data);
                            // Empty data on success produces no store and no listener call.
                            if (!TextUtils.isEmpty(data)) {
                            	JSONObject point= new JSONObject(data);
                                String coin = point.getString("point");
                                // 存储未领取积分
                                int iCoin = 0;
                                // A non-numeric point falls back to 0 instead of failing the
                                // reply, so "" or "abc" stores and reports "0".
                                try {
                                	iCoin = Integer.valueOf(coin);
                                } catch(Exception e) {
                                	iCoin = 0;
                                }
                                
                                if (AppConfig.isLoggedIn()) {
                                    // The per-user copy is only written when logged in, and
                                    // storing iCoin + "" normalises the text, so "007" is stored
                                    // as "7".
                                    AppConfig.userInfo.unCollectedPoint = iCoin + "";
                                   
                                }

                                // The global count is written whether or not a user is logged in.
                                AppConfig.unCollectedCoin = iCoin;
                                if (manager.unCollectedCallback != null) {
                                	manager.unCollectedCallback.onMessage(0, iCoin + "");
                                }
                            }
                            break;
                        case 27://请先登录
                            if (manager.unCollectedCallback != null) {
                            	manager.unCollectedCallback.onMessage(27, null);
                            }
                            break;
                        case 26://非法请求
                            if (manager.unCollectedCallback != null) {
                            	manager.unCollectedCallback.onMessage(26, null);
                            }
                            break;
                        default:
                            if (manager.unCollectedCallback != null) {
                            	manager.unCollectedCallback.onMessage(-100, null);
                            }
                            break;
                    }
                } catch (Exception e) {
                    if (manager.unCollectedCallback != null) {
                    	manager.unCollectedCallback.onMessage(-200, null);
                    }
                    e.printStackTrace();
                }
            }
        } else if (status == -1) {
            // Only status -1 reports -300; an empty body with status 1 or any other status reports
            // nothing.
            if (manager.unCollectedCallback != null) {
            	manager.unCollectedCallback.onMessage(-300, null);
            }
        }
    }
}
