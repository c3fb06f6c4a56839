/*
 * Tracks the host's front activity in one static field for callers that need an Activity without
 * holding one. It takes effect only once registered with the Application.
 */
package com.alvotia.addon.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录宿主当前处于前台的Activity
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well as on resume, so a new activity is visible here before its first
        // resume.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked activity is the one being destroyed, so destroying an
        // older activity never drops the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
