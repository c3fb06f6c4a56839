/*
 * Keeps the add-on's open screens in one shared stack, so that a single clear() call can finish
 * all of them together. Screens are pushed when they open and removed when they close.
 */
package com.alvotia.addon.account;

import android.app.Activity;

import java.util.Stack;

/**
 * 已打开的插件页面栈，返回结果时一次关闭全部页面
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Stack.remove drops only the first matching entry, so an activity pushed twice is still held
     * once after one remove.
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭栈中所有页面并清空
     */
    public void clear() {
        while (!activities.isEmpty()) {
            // Each activity is popped before it is finished, newest first, and the loop stops once
            // the stack is empty.
            activities.pop().finish();
        }
    }
}
