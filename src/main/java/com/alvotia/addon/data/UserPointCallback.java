/*
 * Handles the reply to a query for the current user's point balance, writing it to
 * AppConfig.userInfo.point and reporting to manager.pointListener. The listener gets a status and
 * optional text: 0 with the balance, 27 or 26 relayed from the server, -100 for any other code,
 * -200 for an exception while parsing and -300 for a transport status of -1. The listener is read
 * from the manager at each delivery.
 */
package com.alvotia.addon.data;

import android.text.TextUtils;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpCallback;

import org.json.JSONObject;

/**
 * 当前用户积分回调类
 *
 */
class UserPointCallback implements HttpCallback {
	
	UserInfoManager manager;
    
    UserPointCallback(UserInfoManager manager) {
    	this.manager = manager;
    }

	@Override
	public void onResponse(int status, String result) {
        if (status == 1) {
            if (!TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    String code = jsonObject.getString("code");
                    Logger.info(UserInfoManager.tag, "code:" + code);
                    int iCode = Integer.parseInt(code);
                    switch (iCode) {
                        case 0://请求成功
                            String data = jsonObject.getString("data");
                            // Empty data on success is neither stored nor reported.
                            if (!TextUtils.isEmpty(data)) {
                                Logger.info(UserInfoManager.tag, "USER_COIN:" + data);
                                JSONObject point= new JSONObject(data);
                                String coin = point.getString("point");
                                // The balance is kept as the raw string without parsing, so any
                                // text in "point" is stored and passed on as is; if
                                // AppConfig.userInfo is null the NullPointerException is caught
                                // below and reported as -200.
                                AppConfig.userInfo.point = coin;
                                if (manager.pointListener != null) {
                                	manager.pointListener.onStatusMessage(0, coin);
                                }
                            }

                            break;
                        case 27://请先登录
                            if (manager.pointListener != null) {
                            	manager.pointListener.onStatusMessage(27, null);
                            }
                            break;
                        case 26://非法请求
                            if (manager.pointListener != null) {
                            	manager.pointListener.onStatusMessage(26, null);
                            }
                            break;
                        default:
                            if (manager.pointListener != null) {
                            	manager.pointListener.onStatusMessage(-100, null);
                            }
                            break;
                    }
                }catch (Exception e) {
                	if (manager.pointListener != null) {
	                    manager.pointListener.onStatusMessage(-200, null);
                	}
                    e.printStackTrace();
                }
            }
        }else if(status == -1){
        	// Only status -1 reports -300; an empty body with status 1 or other statuses report
        	// nothing.
        	if (manager.pointListener != null) {
        		manager.pointListener.onStatusMessage(-300, null);
        	}
        }
	}
}
