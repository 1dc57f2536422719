/*
 * Callers still build the message text in release builds, because only the Log.d call is skipped.
 */
package com.evlavel.mobile.ui.util;

import android.util.Log;

import com.evlavel.mobile.BuildConfig;

/**
 * 调试日志，只在调试版本输出
 */
public class LogUtil {

	public static void debug(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
