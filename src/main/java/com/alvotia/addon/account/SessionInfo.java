/*
 * Holds the device id in one shared instance; deviceImei stays null until init() has read it
 * through ProxyApi's context.
 */
package com.alvotia.addon.account;

import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.util.PhoneUtils;

/**
 * 本机会话信息，ProxyApi.init时读取设备号
 */
public class SessionInfo {

    private static final SessionInfo instance = new SessionInfo();

    public String deviceImei;

    public static SessionInfo getInstance() {
        return instance;
    }

    public static void init() {
        instance.deviceImei = PhoneUtils.getDeviceId(ProxyApi.getContext());
    }
}
