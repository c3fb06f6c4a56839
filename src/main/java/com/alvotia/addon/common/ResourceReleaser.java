/*
 * When a screen is destroyed, walks every view under its window, stops animations and detaches
 * each background drawable's callback, so that drawables outliving the screen do not point back at
 * its views.
 */
package com.alvotia.addon.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面销毁时停止其视图上的动画，并解除背景图对视图的引用
 */
public class ResourceReleaser {

    public static void release(Activity activity) {
        // peekDecorView returns null rather than creating a window decor, so a screen that never
        // built one is skipped.
        View decor = activity.getWindow().peekDecorView();
        if (decor != null) {
            release(decor);
        }
    }

    private static void release(View view) {
        view.clearAnimation();
        Drawable background = view.getBackground();
        if (background != null) {
            // Without this, the drawable's callback would keep the view, and through it the
            // activity, reachable.
            background.setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are handled depth-first, each reached through the same method.
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
