package com.evlavel.mobile.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 输入校验提示
 */
public class UIHintUtil {

	private static String Tag = "UIHintUtil";

	/**
	 * Logs the hint and shows it as a long toast, like the screens' own showWarningNotifyMessage.
	 */
	public static void showParamMessage(Context context, String message) {
		LogUtil.debug(Tag, "message:" + message);
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
