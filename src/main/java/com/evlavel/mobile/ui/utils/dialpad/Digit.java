/*
 * A dial-pad key: a click inserts the text of the view's tag at the cursor of the linked
 * PhoneText.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Digit extends ImageView implements PhoneAware {

    private PhoneText phoneText;

    public Digit(Context context) {
        // The shorter constructors chain to the three-argument one, so init registers the click
        // listener once.
        this(context, null);
    }

    public Digit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Digit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phoneText != null) {
                    int lBegin = phoneText.getSelectionStart();
                    // A selection start of -1 means there is no cursor, so the digit is appended:
                    // "12" with tag "5" becomes "125".
                    if(lBegin == -1) {
                        lBegin = phoneText.length();
                    }
                    if(lBegin >= 0) {
                        phoneText.getEditableText().insert(lBegin, String.valueOf(getTag()));
                    }
                }
            }
        });
    }

    @Override
    public void setPhoneEditText(PhoneText editText) {
        this.phoneText = editText;
    }
}
