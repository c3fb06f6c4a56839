/*
 * Holds the addon's process-wide host state and drives start-up. initialize records the host
 * application, addon context, APK path and container activity names, and locates the addon's
 * AddonMain class. It then reads optional settings from that class, sets up IntentModifier and
 * PrivetixBus, and finally calls AddonMain.main. Other classes read this state through the static
 * getters, and activity launches and host events pass through here. All state is static, and
 * initialize acts only on its first call.
 */
package com.privetix.addonsdk.proxyAPI;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privetix.addonsdk.DispatchListenerHelper;
import com.privetix.addonsdk.FancyActivity;
import com.privetix.addonsdk.IntentModifier;
import com.privetix.addonsdk.R;
import com.privetix.addonsdk.api.AddonTools;
import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.protocols.parcel.ClassNameUtil;
import com.privetix.protocols.parcel.EventConverter;
import com.privetix.protocols.parcel.ReflectUtil;
import com.privetix.protocols.event.BusEvent;

import java.util.Map;

public class ProxyAPI {
    
    /**
     * Set only when initialize receives an Activity or an Application; otherwise launches and
     * intent adaptation silently do nothing.
     */
    private static Application application;
    
    private static Context packageContext;
    
    private static boolean inited = false;
    
    private static DispatchListenerHelper sInitCallback;
    
    /**
     * Single token passed to PrivetixBus._postFromHost.
     */
    private static ProxyAPI.Locker sLocker = new ProxyAPI.Locker();
    
    private static String sAddonApkPath;
    private static String[] sContainerActivityNames;
    
    private static final String ADDON_MAIN_CLASSNAME_POSTFIX = ".AddonMain";
    /**
     * Filled in by preparePackageContext before it is used for any reflective call.
     */
    private static String ADDON_MAIN_CLASSNAME = "";
    
    /**
     * True when the current ADDON_MAIN_CLASSNAME loads through the addon context's class loader;
     * false only on ClassNotFoundException.
     */
    private static boolean checkAddonMain() {
        boolean result = true;
        try {
            packageContext.getClassLoader().loadClass(ADDON_MAIN_CLASSNAME);
        } catch (ClassNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    
    public static Intent adaptIntent(Intent intent) {
        if (application != null) {
            IntentModifier.encode(intent, application);
        }
        return intent;
    }
    
    public static String getAddonApkPath() {
        return sAddonApkPath;
    }
    
    public static Application getApplication() {
        return application;
    }
    
    public static String[] getContainerActivityNames() {
        return sContainerActivityNames;
    }
    
    public static DispatchListenerHelper getInitCallback() {
        return sInitCallback;
    }
    
    public static Context getPackageContext() {
        return packageContext;
    }
    
    public static void initialize(Context context, Context addonContext, String[] addonActivityNames,
            String addonApkPath, Bundle bundle, Object initCallback) {
        // Later calls are ignored, even with different arguments.
        if (!inited) {
            sAddonApkPath = addonApkPath;
            sContainerActivityNames = addonActivityNames;
            
            if (context instanceof Activity) {
                application = ((Activity) context).getApplication();
            }
            else if (context instanceof Application) {
                application = (Application) context;
            }
            
            // Must be set before preparePackageContext, which reads it straight away.
            packageContext = addonContext;
            
            preparePackageContext();
            
            Map specialDefines = null;
            try {
                specialDefines = (Map) ReflectUtil.invokeNoArgFromLoader(ADDON_MAIN_CLASSNAME,
                        addonContext.getClassLoader(), "specialContainerActivityIndex");
            } catch (Exception e) {
                // 可选项，获取失败时忽略
            }
            // addonActivityNames must hold at least one entry, or this indexing throws.
            // specialDefines stays null when AddonMain lacks specialContainerActivityIndex or the
            // call fails.
            IntentModifier.init(addonApkPath, sContainerActivityNames[0], specialDefines);
            
            int themeID = 0;
            try {
                // A null result fails unboxing and is caught like any other failure, which leaves
                // themeID at 0 so no theme is applied.
                themeID = (Integer) ReflectUtil.invokeNoArgFromLoader(ADDON_MAIN_CLASSNAME,
                        addonContext.getClassLoader(), "defaultTheme");
            } catch (Exception e) {
                // 可选项，获取失败时忽略
            }
            if (themeID != 0) {
                // This is applied with force after the base theme from preparePackageContext, so
                // its attributes override that base. The same id is also passed to FancyActivity.
                addonContext.getTheme().applyStyle(themeID, true);
                FancyActivity.setDefaultTheme(themeID);
            }
            
            if (initCallback != null) {
                sInitCallback = new DispatchListenerHelper(initCallback);
            }
            
            PrivetixBus.init();
            
            // Set before main runs, so AddonMain.main already sees isAttached as true and a bus
            // that has been built.
            inited = true;
            
            main(bundle);
            
        }
    }
    
    public static boolean isInited() {
        return inited;
    }
    
    private static void main(Bundle bundle) {
        if (packageContext != null) {
            ReflectUtil.invokeStaticFromLoader(ADDON_MAIN_CLASSNAME, packageContext.getClassLoader(), "main",
                    new Class<?>[]{Bundle.class}, bundle);
        }
    }
    
    public static void postEvent(Object object) {
        // Needs packageContext from initialize, because it is dereferenced here. The object is
        // converted with the addon's class loader and dropped if conversion yields null.
        BusEvent busEvent = EventConverter.fromObject(object, packageContext.getClassLoader());
        
        if (busEvent != null) {
            PrivetixBus._postFromHost(sLocker, busEvent);
        }
    }
    
    private static void preparePackageContext() {
        packageContext.obtainStyledAttributes(null, R.styleable.User).recycle();
        // This base is applied with force and can later be overridden by the addon's defaultTheme.
        packageContext.getTheme().applyStyle(android.R.style.Theme_Black_NoTitleBar_Fullscreen, true);// 主题打底
        
        // Runs while inited is still false. AddonTools only checks that packageContext is set,
        // which initialize has already done.
        String addonPackageName = AddonTools.getAddonPackageName(packageContext);
        // Example: package a.b.c first gives a.b.c.AddonMain. The loop below then retries with
        // each parent name and stops when a class loads or when getParentName returns its input
        // unchanged; in that case the last name tried is kept.
        ADDON_MAIN_CLASSNAME = addonPackageName + ADDON_MAIN_CLASSNAME_POSTFIX;
        
        // 逐级向上级包名查找AddonMain，直到没有上级包名
        while (!checkAddonMain()) {
            String parentName = ClassNameUtil.getParentName(addonPackageName);
            if (parentName.equals(addonPackageName)) {
                break;
            }
            ADDON_MAIN_CLASSNAME = parentName + ADDON_MAIN_CLASSNAME_POSTFIX;
            addonPackageName = parentName;
        }
        
    }
    
    public static void showActivityFromGame(Intent intent) {
        if (application != null) {
            // setFlags replaces any existing flags with NEW_TASK, which Android requires when
            // starting an activity from an Application context. The intent is then adapted in
            // place before launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adaptIntent(intent);
            application.startActivity(intent);
        }
    }
    
    public static void showActivityFromGameClear(Intent intent) {
        if (application != null) {
            // Same as showActivityFromGame, but CLEAR_TASK also clears the target task before the
            // activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            adaptIntent(intent);
            application.startActivity(intent);
        }
    }
    
    public static void showActivityFromGameMult(Intent intent) {
        if (application != null) {
            // MULTIPLE_TASK together with NEW_TASK lets a new task be created even if one already
            // exists for this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            adaptIntent(intent);
            application.startActivity(intent);
        }
    }
    
    /**
     * Its constructor is package-private, so only code in proxyAPI can create the token needed by
     * PrivetixBus._postFromHost.
     */
    public static class Locker {
        
        Locker() {
        }
    }
}
