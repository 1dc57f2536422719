package com.evlavel.mobile.ui.util;

import android.os.Build;

/**
 * 手机型号与系统版本，随登录、注册和意见反馈上报
 */
public class OSUtil {

	public static String getProductModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Maker, brand and product with the SDK level, e.g. "Google/google/sdk_phone,sdk:35".
	 */
	public static String getProductInfo() {
		return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.PRODUCT + ",sdk:" + Build.VERSION.SDK_INT;
	}
}
