/*
 * Orders call log entries newest first by origin date. Entries with the same date are ordered by
 * type in descending order. For example, dates 200 and 100 give -1, so the entry dated 200 comes
 * first.
 */
package com.evlavel.mobile.app.sort;

import com.evlavel.mobile.ui.base.LocalCallLog;

import java.util.Comparator;

public class CallLogSort implements Comparator<LocalCallLog>{

	@Override
	public int compare(LocalCallLog lhs, LocalCallLog rhs) {
		int res = -1;
		long lhs_date = lhs.getOriginDate();
		long rhs_date = rhs.getOriginDate();
		if(lhs_date!= rhs_date){
			if(lhs_date>rhs_date){
				res = -1;
			}
			else if(lhs_date<rhs_date){
				res = 1;
			}
		}
		else{
			// Only reached when the dates are equal. Equal types return 0, so the sort keeps their
			// existing order.
			int lhs_type = lhs.getType();
			int rhs_type = rhs.getType();
			if(lhs_type>rhs_type){
				res = -1;
			}
			else if(lhs_type<rhs_type){
				res = 1;
			}
			else{
				res = 0;
			}
			
		}
		return res;
	}

}
