/*
 * Logging facade whose methods have empty bodies, so calls produce no output.
 */
package com.alvotia.addon.data;

public class Logger {

	public static void info(String TAG, String msg) {
	}

	public static void debug(String TAG, String msg) {
	}

	public static void error(String TAG, String msg) {
	}
}
