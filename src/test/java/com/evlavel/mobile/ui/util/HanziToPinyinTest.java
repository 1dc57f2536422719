/*
 * Checks how HanziToPinyin splits a name into typed tokens.
 */
package com.evlavel.mobile.ui.util;

import static org.junit.Assert.assertEquals;

import com.android.providers.contacts.HanziToPinyin;
import java.util.ArrayList;
import org.junit.Test;

/** The tokens ContactUtil.getPinYins builds a contact's pinyin from. */
public class HanziToPinyinTest {

    /**
     * Renders each token as type, colon and lower-cased target, separated by spaces, so target
     * case is not checked.
     */
    private static String tokens(String name) {
        StringBuilder sb = new StringBuilder();
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name);
        for (HanziToPinyin.Token t : tokens) {
            sb.append(t.type).append(':').append(t.target.toLowerCase()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void chineseNameGivesOnePinyinTokenPerCharacter() {
        assertEquals("2:shan 2:tian 2:fang", tokens("单田芳"));
        // The space yields no token, the Latin run becomes one type-1 token, and the symbol
        // becomes a type-3 token.
        assertEquals("2:li 2:si 1:abc 3:#", tokens("李四 Abc#"));
    }
}
