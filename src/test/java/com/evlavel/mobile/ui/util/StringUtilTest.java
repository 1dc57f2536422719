package com.evlavel.mobile.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    /** The number checks behind login, register, contact editing and the callback call. */
    @Test
    public void phoneNumbers() {
        assertTrue(StringUtil.isMobilePhone("13812345678"));
        assertFalse(StringUtil.isMobilePhone("1381234567"));
        assertFalse(StringUtil.isMobilePhone("23812345678"));
        assertFalse(StringUtil.isMobilePhone(null));

        assertTrue(StringUtil.isHomePhone("010-12345678"));
        assertTrue(StringUtil.isHomePhone("07551234567"));
        assertFalse(StringUtil.isHomePhone("010-123"));

        assertTrue(StringUtil.isCallbackPhone("13812345678"));
        assertTrue(StringUtil.isCallbackPhone("01012345678"));
        assertFalse(StringUtil.isCallbackPhone("-1"));
        assertFalse(StringUtil.isCallbackPhone("1381234567a"));

        assertEquals("13812345678", StringUtil.replaceUnPhoneNumber("+86 138-1234-5678"));
        assertEquals("", StringUtil.replaceUnPhoneNumber(null));
    }

    /** Dial-pad search: digits stand for their letters, and the matched part of the source comes back. */
    @Test
    public void dialPadSearchReturnsMatchedPart() {
        assertEquals("zh", StringUtil.containsPinYin("zhangsan", StringUtil.getSearchPinYin("94")));
        assertEquals("s", StringUtil.containsPinYin("zs", StringUtil.getSearchPinYin("7")));
        assertEquals("an", StringUtil.containsPinYin("zhangsan", StringUtil.getSearchPinYin("an")));
        assertNull(StringUtil.containsPinYin("zhangsan", StringUtil.getSearchPinYin("22")));
        // typed text is also passed on as it is
        assertNull(StringUtil.containsPinYin("zhangsan", "("));
    }
}
