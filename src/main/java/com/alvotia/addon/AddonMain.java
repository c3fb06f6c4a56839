/*
 * Entry point: main registers a RequestEventHandler on PrivetixBus and then initialises ProxyApi
 * with the host application, package context and params; defaultTheme returns R.style.AppTheme.
 */
package com.alvotia.addon;

import android.os.Bundle;

import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.addonsdk.api.HostEnvironment;
import com.alvotia.addon.proxy.ProxyApi;

/**
 * Addon入口
 * 在该方法中，完成对Handler的root注册
 *
 */
public class AddonMain {

    public static int defaultTheme()
    {
        return R.style.AppTheme;
    }

    public static void main(Bundle params) {

        PrivetixBus.register(new RequestEventHandler());

        ProxyApi.init(HostEnvironment.getApplication(), HostEnvironment.getPackageContext(), params);
    }
}
