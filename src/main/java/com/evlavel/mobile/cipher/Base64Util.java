package com.evlavel.mobile.cipher;

import android.util.Base64;

public class Base64Util {

	/**
	 * Base64 on one line, without line breaks, so that it can go into a form parameter.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
