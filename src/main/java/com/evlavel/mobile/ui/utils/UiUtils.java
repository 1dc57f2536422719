/*
 * Holds static screen helpers. hideSoftInputMethod keeps the system keyboard hidden, so a number
 * field is filled only from the dial pad keys.
 */
package com.evlavel.mobile.ui.utils;

import android.app.Activity;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 界面工具
 */
public final class UiUtils {

	private UiUtils() {
	}

	/**
	 * 号码由拨号键盘输入，输入框获得焦点时不弹出软键盘
	 */
	public static void hideSoftInputMethod(Activity activity, EditText editText) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		editText.setInputType(InputType.TYPE_NULL);
	}
}
