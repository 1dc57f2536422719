/*
 * Stand-in for the Android contacts provider's HanziToPinyin, which the app uses to give contact
 * names their pinyin and which is not part of the SDK. Only what ContactUtil calls is here; the
 * Han-to-Latin work is handed on to the platform's ICU transliterator.
 */
package com.android.providers.contacts;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a name into tokens: one PINYIN token per Chinese character, one LATIN token per run of
 * ASCII letters and digits, and one UNKNOWN token for each other character. Spaces only
 * separate tokens.
 */
public class HanziToPinyin {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String target;

		Token(int type, String target) {
			this.type = type;
			this.target = target;
		}
	}

	private static HanziToPinyin sInstance;

	/** Han to pinyin, with the readings used for names, then without tone marks */
	private final Transliterator mTransliterator = Transliterator
			.getInstance("Han-Latin/Names; Latin-ASCII");

	public static synchronized HanziToPinyin getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public synchronized ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		int i = 0;
		while (i < input.length()) {
			int start = i;
			char c = input.charAt(i);
			if (isHan(c)) {
				while (i < input.length() && isHan(input.charAt(i))) {
					i++;
				}
				// the whole run at once, so that a reading can follow its neighbours; the
				// transliterator puts a space between the syllables
				String pinyin = mTransliterator.transliterate(input.substring(start, i));
				for (String syllable : pinyin.trim().split("\\s+")) {
					tokens.add(new Token(Token.PINYIN, syllable));
				}
			} else if (isLatin(c)) {
				while (i < input.length() && isLatin(input.charAt(i))) {
					i++;
				}
				tokens.add(new Token(Token.LATIN, input.substring(start, i)));
			} else {
				i++;
				if (!Character.isWhitespace(c)) {
					tokens.add(new Token(Token.UNKNOWN, String.valueOf(c)));
				}
			}
		}
		return tokens;
	}

	private static boolean isHan(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	private static boolean isLatin(char c) {
		return c < 0x80 && Character.isLetterOrDigit(c);
	}
}
