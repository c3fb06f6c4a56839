/*
 * Read-only view of the host state held in ProxyAPI: the host application, the addon package
 * context, and whether initialize has completed.
 */
package com.privetix.addonsdk.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.privetix.addonsdk.proxyAPI.ProxyAPI;

public class HostEnvironment{
    
    public static Application getApplication() {
        return ProxyAPI.getApplication();
    }
    
    public static Context getPackageContext() {
        return ProxyAPI.getPackageContext();
    }
    
    public static ApplicationInfo getPackageInfo() {
        if (isAttached()) {
            try {
                // Looks up the package context's own package with meta-data. Null is returned when
                // not attached or when the package name is not found.
                return getPackageContext().getPackageManager().getPackageInfo(getPackageContext().getPackageName(),
                        PackageManager.GET_META_DATA).applicationInfo;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    public static boolean isAttached() {
        return ProxyAPI.isInited();
    }
}
