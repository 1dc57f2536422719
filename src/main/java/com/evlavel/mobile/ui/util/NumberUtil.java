package com.evlavel.mobile.ui.util;

import java.math.BigDecimal;

/**
 * 金额（元）的转换与显示
 */
public class NumberUtil {

	/**
	 * An amount in yuan: the number for sums and its text for display.
	 */
	public static class Money {
		private float moneyNum;

		Money(float moneyNum) {
			this.moneyNum = moneyNum;
		}

		public float getMoneyNum() {
			return moneyNum;
		}

		/**
		 * Rounded to fen and with no trailing zeros, e.g. 100.0 gives "100" and 12.50 gives
		 * "12.5".
		 */
		public String getMoneyValue() {
			long fen = Math.round(moneyNum * 100d);
			if (fen % 100 == 0) {
				return String.valueOf(fen / 100);
			}
			return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
		}
	}

	/**
	 * Null, blank, unparsable and negative texts (the server sends "-1" for "none") give 0.
	 */
	public static Money getMoney(String money) {
		float num = 0;
		try {
			num = Float.parseFloat(money.trim());
		} catch (Exception e) {
			num = 0;
		}
		return getMoney(num);
	}

	public static Money getMoney(float money) {
		return new Money(money < 0 ? 0 : money);
	}
}
