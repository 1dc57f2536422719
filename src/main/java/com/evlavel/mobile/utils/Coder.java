package com.evlavel.mobile.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class Coder {

	/**
	 * MD5 digest as 32 lower-case hex digits.
	 */
	public static String MD5(byte[] data) {
		return DigestUtils.md5Hex(data);
	}
}
