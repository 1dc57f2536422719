/*
 * Orders conferences by their ConfStartTime strings, in the same way as the callback log
 * comparator. Null or empty start times go to the end. The order of the rest follows the sign of
 * DateUtil.getIntervalSeconds(date1, date2).
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.ui.util.DateUtil;

import java.util.Comparator;

public class ConfSortComparator implements Comparator<ConferenceInfo> {

	@Override
	public int compare(ConferenceInfo itemBean1, ConferenceInfo itemBean2) {
		int i = 1;

		String date1 = itemBean1.ConfStartTime;
		String date2 = itemBean2.ConfStartTime;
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
