/*
 * Orders contacts by ascending getIsSys value, except that a value of zero goes last. For example,
 * 2, 0 and 1 sort as 1, 2, 0. A null on either side compares as equal.
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.target.TContact;

import java.util.Comparator;

public class SortCompanyDepartment implements Comparator<TContact> {
	@Override
	public int compare(TContact t1, TContact t2) {
		int i = 1;
		if(t1 == null || t2 == null){
			return 0;
		}
		int depId_1 = t1.getIsSys();
		int depId_2 = t2.getIsSys();
		if (depId_1 == 0)
		{
			return depId_2 == 0 ? 0 : i;
		}
		if (depId_2 == 0)
		{
			return -1;
		}
		int res =  depId_1 - depId_2;
		if (res > 0) {
			i = 1;
		} else if (res == 0) {
			i = 0;
		} else {
			i = -1;
		}
		return i;
	}
}
