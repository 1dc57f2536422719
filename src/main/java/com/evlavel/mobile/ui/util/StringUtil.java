package com.evlavel.mobile.ui.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 号码、密码等输入的校验，以及拨号盘的拼音搜索
 */
public class StringUtil {

	/** 手机号：1开头的11位数字 */
	private static final String MOBILE_PHONE = "1\\d{10}";
	/** 固定电话：可带区号（0加2到3位），区号后可带'-'，再加7到8位号码 */
	private static final String HOME_PHONE = "(0\\d{2,3}-?)?\\d{7,8}";
	/** 回拨号码：手机号或固定电话，只含数字 */
	private static final String CALLBACK_PHONE = MOBILE_PHONE + "|(0\\d{2,3})?\\d{7,8}";
	/**
	 * The password rule is not in the code (only in the hint text of
	 * password_correct_format_hint); the plainest one is taken: 6 to 16 letters or digits.
	 */
	private static final String PASSWORD = "[A-Za-z0-9]{6,16}";
	private static final String NUM_OR_LETTER = "[A-Za-z0-9]+";

	/** 拨号盘数字键上的字母 */
	private static final String[] T9_LETTERS = { null, null, "abc", "def", "ghi", "jkl", "mno",
			"pqrs", "tuv", "wxyz" };

	private static boolean matches(String regex, String s) {
		return s != null && s.matches(regex);
	}

	public static boolean isMobilePhone(String s) {
		return matches(MOBILE_PHONE, s);
	}

	public static boolean isHomePhone(String s) {
		return matches(HOME_PHONE, s);
	}

	/**
	 * Any number the callback service can dial: a mobile or a landline, digits only.
	 */
	public static boolean isCallbackPhone(String s) {
		return matches(CALLBACK_PHONE, s);
	}

	public static boolean isEmail(String s) {
		return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public static boolean isPassword(String s) {
		return matches(PASSWORD, s);
	}

	public static boolean isNumOrLetter(String s) {
		return matches(NUM_OR_LETTER, s);
	}

	/**
	 * Keeps the digits only and drops a leading 86 country code, e.g. "+86 138-1234-5678" gives
	 * "13812345678". Null gives "".
	 */
	public static String replaceUnPhoneNumber(String phone) {
		if (phone == null) {
			return "";
		}
		String num = phone.replaceAll("\\D", "");
		if (num.startsWith("86") && num.length() > 11) {
			num = num.substring(2);
		}
		return num;
	}

	/**
	 * Drops spaces and '-' from a number, e.g. "138 1234-5678" gives "13812345678".
	 */
	public static String replaceAll(String phone) {
		if (phone == null) {
			return null;
		}
		return phone.replaceAll("[\\s-]", "");
	}

	/**
	 * The search text without the separators a number may carry.
	 */
	public static String getSearchString(String s) {
		return replaceAll(s);
	}

	/**
	 * Turns the search text into a pattern over pinyin: each dial-pad digit 2-9 stands for its
	 * letters (T9), e.g. "94" gives "[wxyz][ghi]"; any other character stands for itself.
	 */
	public static String getSearchPinYin(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toLowerCase().toCharArray()) {
			if (c >= '2' && c <= '9') {
				sb.append('[').append(T9_LETTERS[c - '0']).append(']');
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append('\\').append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The first part of source that matches searchPinyin, or null when none does. The part is
	 * taken from source, so its place can be found there for highlighting.
	 */
	public static String containsPinYin(String source, String searchPinyin) {
		if (source == null || searchPinyin == null) {
			return null;
		}
		try {
			Matcher m = Pattern.compile(searchPinyin).matcher(source);
			return m.find() ? m.group() : null;
		} catch (PatternSyntaxException e) {
			return null;
		}
	}
}
