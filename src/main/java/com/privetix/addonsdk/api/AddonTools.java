/*
 * Static helpers an addon uses to reach its host. Intent adaptation, the APK path and activity
 * launches are handed to ProxyAPI. Package-name and resource lookups go through ReflectUtil,
 * either on the addon's context object or on a static host class loaded through the host
 * application's class loader. Each helper first checks for host state and, when it is absent,
 * returns null or 0 or does nothing.
 */
package com.privetix.addonsdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.privetix.addonsdk.proxyAPI.ProxyAPI;
import com.privetix.protocols.parcel.ReflectUtil;

public class AddonTools {
    
    /**
     * This host-side class is resolved by name through the host application's class loader, not
     * the addon's, for the static get and getResId calls.
     */
    private static final String PACKAGECONTEXT_LIST_CLASSNAME = "com.privetix.hostsdk.PackageContextList";
    
    /**
     * Android组件调用参数转换至插件
     * 
     * @param intent
     * @return
     */
    public static Intent adaptIntent(Intent intent) {
        // The same Intent object is returned; it is modified in place only once ProxyAPI holds an
        // application.
        return ProxyAPI.adaptIntent(intent);
    }
    
    /**
     * 通过反射调用plugContext的changeResources替换资源
     */
    public static void changeResources(Context plugContext, Resources resources) {
        // Does nothing when ProxyAPI has no package context.
        if (HostEnvironment.getPackageContext() != null) {
            ReflectUtil.invokeMethod(plugContext, "changeResources", new Class<?>[]{Resources.class}, resources);
        }
    }
    
    public static String getAddonApkPath() {
        // Null until ProxyAPI.initialize has stored a path.
        return ProxyAPI.getAddonApkPath();
    }
    
    /**
     * 获取容器插件packagename
     */
    public static String getAddonPackageName(Context plugContext) {
        String packageName = null;
        // This checks the package context rather than isAttached because ProxyAPI.initialize calls
        // this method before it sets its attached flag, and an isAttached check would yield null
        // there.
        if (HostEnvironment.getPackageContext() != null) {
            Object obj = ReflectUtil.invokeNoArg(plugContext, "getAddonPackageName");
            if (null != obj) {
                // A result that is not a String makes this cast throw ClassCastException.
                packageName = (String) obj;
            }
        }
        return packageName;
    }
    
    /**
     * 获取容器插件Context
     * 
     * @param addonPackageName
     *            容器插件packgename
     * @return null if not attached or PackageContextList.get(packagename) is null
     */
    public static Context getPackageContext(String addonPackageName) {
        
        Context packageContext = null;
        
        if (HostEnvironment.isAttached()) {
            Object obj = ReflectUtil.invokeStaticFromLoader(PACKAGECONTEXT_LIST_CLASSNAME, HostEnvironment
                    .getApplication().getClassLoader(), "get", new Class<?>[]{String.class}, addonPackageName);
            if (obj != null) {
                packageContext = (Context) obj;
            }
        }
        
        return packageContext;
    }
    
    public static int getResId(String addonPackageName, String resClass, String resName) {
        int resId = 0;
        
        if (HostEnvironment.isAttached()) {
            Object obj = ReflectUtil.invokeStaticFromLoader(PACKAGECONTEXT_LIST_CLASSNAME, HostEnvironment
                    .getApplication().getClassLoader(), "getResId", new Class<?>[]{String.class, String.class,
                    String.class}, addonPackageName, resClass, resName);
            if (obj != null) {
                // Any result whose toString is numeric is accepted, e.g. an Integer 42 becomes
                // "42" and then 42. The value 0 is left for the not-attached and no-result cases.
                resId = Integer.parseInt(obj.toString());
            }
        }
        return resId;
    }
    
    /**
     * Same lookup as the three-argument form, with fromAddon passed as a fourth String to the
     * host's getResId.
     */
    public static int getResId(String addonPackageName, String resClass, String resName, String fromAddon) {
        int resId = 0;
        
        if (HostEnvironment.isAttached()) {
            Object obj = ReflectUtil.invokeStaticFromLoader(PACKAGECONTEXT_LIST_CLASSNAME, HostEnvironment
                    .getApplication().getClassLoader(), "getResId", new Class<?>[]{String.class, String.class,
                    String.class, String.class}, addonPackageName, resClass, resName, fromAddon);
            if (obj != null) {
                resId = Integer.parseInt(obj.toString());
            }
        }
        
        return resId;
    }
    
    /**
     * 使外部应用(即Host)启动对应的Activity
     */
    public static void showActivityFromHost(Intent intent) {
        // Null intents are dropped. The delegate also does nothing until ProxyAPI has an
        // application, and it replaces the intent's flags with NEW_TASK.
        if (intent != null) {
            ProxyAPI.showActivityFromGame(intent);
        }
    }
    
    /**
     * 使外部应用(即Host)启动对应的Activity并清栈
     */
    public static void showActivityFromHostClear(Intent intent) {
        if (intent != null) {
            // The delegate sets NEW_TASK with CLEAR_TASK, replacing any flags already on the
            // intent.
            ProxyAPI.showActivityFromGameClear(intent);
        }
    }
    
    /**
     * 使外部应用(即Host)在新的任务中启动对应的Activity
     */
    public static void showActivityFromHostMult(Intent intent) {
        // The delegate sets NEW_TASK with MULTIPLE_TASK, replacing any flags already on the
        // intent.
        if (intent != null) {
            ProxyAPI.showActivityFromGameMult(intent);
        }
    }
    
}
