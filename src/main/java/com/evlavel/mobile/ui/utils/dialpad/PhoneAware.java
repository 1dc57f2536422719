/*
 * Implemented by dial-pad views that need the PhoneText they edit.
 */
package com.evlavel.mobile.ui.utils.dialpad;

public interface PhoneAware {
    public void setPhoneEditText(PhoneText editText);
}
