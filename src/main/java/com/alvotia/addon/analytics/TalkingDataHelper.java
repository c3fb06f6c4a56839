/*
 * Static wrapper forwarding game analytics calls to the TalkingData SDK: lifecycle, account and
 * level, currency charges and rewards, item purchase and use, missions and events. setAccountLevel
 * reuses the account kept by setAccount, and numeric strings are parsed here with fixed fallbacks
 * when parsing fails.
 */
package com.alvotia.addon.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.proxy.ProxyApi;

import java.util.Map;

public class TalkingDataHelper {

    /**
     * Latest account set by setAccount; null until then.
     */
    private static TDGAAccount account = null;
    
    public static void onResume(Activity activity) {
        Log.i(AppConfig.TAG, "onResume()");
        TalkingDataGA.onResume(activity);
    }

    public static void init(Context context) {
        // Data key and channel are read from ProxyApi on every call.
        TalkingDataGA.init(context,  ProxyApi.getDataKey(), ProxyApi.getChannel());
    }


    public static void setAccount(Context context, String userName) {  // TA登入用户账号
        // A null user name makes the SDK's device id the account id.
        if(userName==null)
            account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
        else
            account = TDGAAccount.setAccount(userName);
    }

    public static void setAccountLevel(Context context, String userName, int level) {  // TA设置登入用户等级
        // An account is created only when none is stored; after that userName is ignored and the
        // level goes to the stored account.
        if(account == null)
            setAccount(context, userName);
        account.setLevel(level);
    }

    public static void onChargeSuccess(String vcOrderID) {  // TA充值
        TDGAVirtualCurrency.onChargeSuccess( vcOrderID);
    }

    public static void onReward (String sPrice, String sReason ) {  // TA虚拟币奖励
        // Stays -1 when sPrice is null or not numeric, e.g. "abc"; the reward is still reported.
        double price = -1;
        try{
            price = Double.valueOf(sPrice);
        }catch (Exception e) {
            e.printStackTrace();
        }
        TDGAVirtualCurrency.onReward(price, sReason);
    }

    public static void onChargeRequest(String orderID, String vcItemName, double vcUnitPrice, String iapId , double iapUnitPrice , String paymentType) {  // TA充值请求
        TDGAVirtualCurrency.onChargeRequest(orderID, vcItemName, vcUnitPrice, iapId, iapUnitPrice, paymentType);
    }

    public static void onPurchase(String sItemName, String sItemCount, String sItemPrice) {  // TA道具购买

        // Each falls back to 0 on a parse failure: count "2" with price "x" reports 2 items at
        // price 0.
        int count = 0;
        double price = 0;

        try{
            count = Integer.parseInt(sItemCount);
        }catch (Exception e) {
            e.printStackTrace();

        }
        try{
            price = Double.parseDouble(sItemPrice);
        }catch (Exception e) {
            e.printStackTrace();
        }

        TDGAItem.onPurchase(sItemName, count, price);
    }
    
    public static void onEvent(String eventID, Map arguments) {  
        TalkingDataGA.onEvent(eventID, arguments);
    }
    
    public static void onPause(Activity activity) {
        Log.i(AppConfig.TAG, "onPause()");
        TalkingDataGA.onPause(activity);
    }

    public static void onMissionCompleted(String mission) {  //任务完成
        TDGAMission.onCompleted(mission);
    }

    public static void onUse(String sItemName, String sItemCount) {    // 道具消耗
        // An unparseable count stays -1, the use is still reported and the exception is silently
        // dropped.
        int count = -1;
        try{
            count = Integer.parseInt(sItemCount);
        }catch (Exception e) {
        }
        TDGAItem.onUse(sItemName, count);
    }
}
