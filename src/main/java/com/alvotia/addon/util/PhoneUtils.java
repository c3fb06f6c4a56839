/*
 * Thin wrappers over TelephonyManager for the device id and SIM operator, plus an intent that
 * opens the SMS composer.
 */
package com.alvotia.addon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 设备号、运营商和短信
 */
public class PhoneUtils {

    /**
     * 设备号(IMEI)；系统不给读取权限时返回空串
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission this throws SecurityException, which is turned
            // into an empty string.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * SIM卡运营商代码(MCC+MNC)
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    /**
     * 打开系统短信编辑页，forResult时结果以requestCode回到activity
     */
    public static void sendSms(Activity activity, String phone, String msg, boolean forResult, int requestCode) {
        // The smsto: URI targets the number and sms_body prefills the text; the user still sends
        // it from the composer.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", msg);
        if (forResult) {
            // requestCode is used only in this branch.
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
