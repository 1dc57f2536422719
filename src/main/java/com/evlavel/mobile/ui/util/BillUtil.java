/*
 * Converts a one-based page number held by a PageView into the zero-based index of that page's
 * first row.
 */
package com.evlavel.mobile.ui.util;

import com.evlavel.mobile.http.synergy.framework.PageView;

public class BillUtil {

	public static int getStartPageIndex(PageView mPageView) {
		int startIndex = 0;
		// Page 1 or anything lower gives 0; page 3 with page size 20 gives (3 - 1) * 20 = 40.
		if (mPageView.getPage() > 1) {
			startIndex = (mPageView.getPage() - 1) * mPageView.getPageSize();
		}
		return startIndex;
	}
	
}
