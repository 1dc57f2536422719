/*
 * A search field for adding meeting members; it takes all of its behaviour from the dial pad's
 * PhoneText.
 */
package com.evlavel.mobile.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.evlavel.mobile.ui.utils.dialpad.PhoneText;

/**
 * 添加参会人员的搜索输入框，与拨号盘的PhoneText相同
 */
public class AddMeetingMemberEditText extends PhoneText {

	public AddMeetingMemberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
