/*
 * Reports whether external storage is usable by comparing Environment's current external storage
 * state with MEDIA_MOUNTED.
 */
package com.evlavel.mobile.ui.util;

import android.os.Environment;

/**
 * 文件操作的工具方法
 */

public class CommonUtil {
	/**
	 * 判断SDCard是否存在
	 * 
	 * @return SDCard存在，返回true 不存在，返回false
	 */
	public static boolean isExistsSDCard() {
		String strStatus = Environment.getExternalStorageState();
		// Any other state, including read-only mounted, unmounted or removed, returns false.
		if (strStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
}
