/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not on Maven Central):
 * only the members the add-on calls. Every call is recorded in EVENTS and logged, nothing is sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {

    /** 按调用顺序记录的事件，如 "onEvent 支付成功-手游 {num=1}" */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    static void record(String event) {
        EVENTS.add(event);
        Log.i("TalkingData", event);
    }

    public static void init(Context context, String appKey, String channel) {
        record("init " + appKey + " " + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getName());
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        record("onEvent " + eventId + " " + params);
    }
}
