/*
 * Routes request events from the bus to TaskApi or ProxyApi by an integer function code read from
 * the event's Bundle. Each handler gets the application context and the event token parsed as a
 * long, and codes without a case are ignored.
 */
package com.alvotia.addon;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.privetix.addonsdk.api.HostEnvironment;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.proxy.TaskApi;

import net.qualeren.jointops.protocols.RequestInvokeEvent;

/**
 * 响应来自SDK的Event事件
 *
 */
public class RequestEventHandler
{
    /**
     * 事件请求处理
     */
    public void onEvent(RequestInvokeEvent event)
    {
        // Long.valueOf throws NumberFormatException when the token is not a decimal number, so
        // such an event stops here before any dispatch.
        long token = Long.valueOf(event.getToken());
        Bundle data = (Bundle)event.getData();

        Context ctx = HostEnvironment.getApplication().getApplicationContext();
        // Bundle.getInt returns 0 when the key is absent, and no case handles 0, so such a request
        // reaches default and does nothing.
        int functionId = data.getInt("__key_function__");
        Log.d("AddonSub","FUNCTION---->"+functionId);
        // 按功能编号分发请求
        switch (functionId){
            case 5:
                TaskApi.openTaskPage(ctx, token, data);
                break;

            case 7:
                TaskApi.openTaskDetail(ctx, token, data);
                break;

            case 12:
                TaskApi.toZHW(ctx, token, data);
                break;

            case 13:
                TaskApi.checkLoginState(ctx, token, data);
                break;

            case 160:
                TaskApi.onGameStatus(ctx, token, data);
                break;

            case 20481:
                TaskApi.reportUninitialized(ctx, token, data);
                break;

            case 8709:
                ProxyApi.postLoginState(token);
                break;

            case 4:
                ProxyApi.requireLogin(token, data);
                break;

            case 9:
                // getString yields null when the key is missing, and that null goes to setUserId
                // unchanged.
                String userId = data.getString("__user_id__");
                ProxyApi.setUserId(userId);
                break;

            // These seven codes share one generic forwarding path through
            // ProxyApi.dispatchRequest.
            case 1:
            case 2:
            case 3:
            case 8705:
            case 8706:
            case 8707:
            case 8708:
                ProxyApi.dispatchRequest(ctx, token, data);
                break;

            default:
                break;
        }

    }
}
