/*
 * A dial-pad backspace: a click removes the character before the cursor of the linked PhoneText,
 * and a long press clears the whole text. Each constructor registers the button as its own click
 * and long-click listener.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class EraseButton extends TextView implements PhoneAware, View.OnClickListener, View.OnLongClickListener {

    private PhoneText mPhoneText;

    public EraseButton(Context context) {
        super(context);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public EraseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public EraseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void setPhoneEditText(PhoneText editText) {
        mPhoneText = editText;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.mPhoneText == null) {
            // A long press before setPhoneEditText throws instead of doing nothing.
            throw new IllegalArgumentException("PhoneText must be instanced");
        }
        mPhoneText.getEditableText().clear();
        // Returning true consumes the long press, so no click follows on release to delete another
        // character.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mPhoneText.getEditableText().length() > 0) {
            // 光标在正中间 x | xxx | xxx | x
            // 光标在最后一个 xxxx |
            int start = mPhoneText.getSelectionStart();
            if (start == -1) {
                start = mPhoneText.getEditableText().length();
            }
            // At position 0 there is nothing before the cursor. Example: "1234" with the cursor at
            // 2 deletes range 1..2, leaving "134".
            if (start > 0) {
                mPhoneText.getEditableText().delete(start - 1, start);
            }
        }
    }
}
