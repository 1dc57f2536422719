/*
 * Orders callback log entries by their call time strings. Empty or null times sort after all timed
 * entries. Otherwise the sign of DateUtil.getIntervalSeconds(date1, date2) decides the order: a
 * positive interval places the first item after the second.
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.target.TCallbackLog;
import com.evlavel.mobile.ui.util.DateUtil;

import java.util.Comparator;

public class CallbackLogSortComparator implements Comparator<TCallbackLog> {

	public int compare(TCallbackLog itemBean1, TCallbackLog itemBean2) {
		int i = 1;

		String date1 = itemBean1.getCallTime();
		String date2 = itemBean2.getCallTime();
		if (date1 == null || date1.equals("")) {
			return (date2 == null || date2.equals("")) ? 0 : 1;
		}
		if (date2 == null || date2.equals("")) {
			return -1;
		}
		long diffValue = 0;
		try {
			diffValue = DateUtil.getIntervalSeconds(date1, date2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (diffValue > 0) {
			i = 1;
		} else if (diffValue == 0) {
			i = 0;
		} else {
			i = -1;
		}
		return i;
	}
}
