/*
 * Generic result callback; a code of 0 means success.
 */
package com.alvotia.addon.callback;

/**
 * 结果回调：code为0表示成功，result为附带的文字或数据
 */
public interface ResultCallback {

    void onResult(int code, String result);
}
