/*
 * Calls static no-argument methods, through reflection, on a class found by name with the current
 * activity's class loader, to disable or hide a toolbar. Any failure, such as a missing class or
 * method or a null current activity, is swallowed and gives null, so both public methods do
 * nothing when the class is absent.
 */
package com.alvotia.addon.proxy;

import com.alvotia.addon.callback.ActivityLifecycleTracker;

public class RecNowToolbar {
    public static void disableToolbar() {
        invokeRecNow("disableToolbar", argTypes, args, false);
    }

    public static void hideToolbar() {
        invokeRecNow("hideToolbar", argTypes, args, false);
    }

    private static Object invokeRecNow(String methodName,
                                       Class[] parameterTypes, Object[] arguments,
                                       boolean unused) {
        Object result = null;
        try {
            result = Class
                    .forName(
                            "com.privetix.recnow.RecNow",
                            false,
                            ActivityLifecycleTracker.getCurrentActivity().getClassLoader()).getMethod(methodName,
                    parameterTypes).invoke(null, arguments);
        } catch (Exception e) {
        }
        return result;
    }

    private static Class[] argTypes = new Class[0];
    private static Object[] args = new Object[0];
}
