package com.alvotia.addon.common;

/**
 * 对话框等待的结果：2 已登录（状态有变），1 未登录，-1 请求失败
 */
public interface DialogResultListener {
	/**
	 * Only 2 means the state changed; ServerStatusListener reloads the list only for that code.
	 */
	void onDialogResult(int code);
}
