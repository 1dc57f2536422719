/*
 * A dial pad panel that can be shown and hidden, and that passes a target PhoneText to the
 * PhoneAware keys inside it. isShow follows the visibility set by show and dismiss.
 * setPhoneEditText walks the child tree depth-first.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 拨号键盘面板，可显示和隐藏；其中的按键（Digit、EraseButton）经setPhoneEditText连到号码输入框
 */
public class DialView extends LinearLayout implements PhoneAware {

	/**
	 * 键盘当前是否显示
	 */
	public boolean isShow = false;

	public DialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		isShow = true;
	}

	public void dismiss() {
		// GONE also frees the panel's layout space, which INVISIBLE would keep.
		setVisibility(View.GONE);
		isShow = false;
	}

	@Override
	public void setPhoneEditText(PhoneText editText) {
		setPhoneEditText(this, editText);
	}

	/**
	 * Recursion stops at a PhoneAware child: a PhoneAware group gets the field itself, and this
	 * walk does not visit its children.
	 */
	private static void setPhoneEditText(ViewGroup group, PhoneText editText) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof PhoneAware) {
				((PhoneAware) child).setPhoneEditText(editText);
			} else if (child instanceof ViewGroup) {
				setPhoneEditText((ViewGroup) child, editText);
			}
		}
	}
}
