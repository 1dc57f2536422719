/*
 * Names the p2p_call table for single call records: call id, type, number, date, duration and
 * owning user.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public class P2pInfo {
	
	public static final class P2pCallInfo implements BaseColumns {
		private P2pCallInfo() {}

		public static final String TABLE_NAME = "p2p_call";// 表名

		/**
		 * Used as orderBy, this sorts by call_date newest first and caps the result at 80 rows
		 * through the trailing LIMIT.
		 */
		public static final String DEFAULT_SORT_ORDER = "call_date DESC limit 80"; // 默认排序

		public static final String COLUMN_CALL_ID = "call_id"; // 唯一标识id
		public static final String COLUMN_CALL_TYPE = "call_type"; // 通话类型
		public static final String COLUMN_CALL_NUMBER = "call_number"; // 电话号码
		public static final String COLUMN_CALL_DATE = "call_date"; // 通话日期
		public static final String COLUMN_CALL_DURATION = "call_duration"; // 通话时长
		public static final String COLUMN_CALL_USERID = "call_userid"; // 所属用户

		/**
		 * COLUMNS lists every declared column, with call_date placed before call_type.
		 */
		public static final String[] COLUMNS = { _ID, COLUMN_CALL_ID, COLUMN_CALL_DATE, COLUMN_CALL_TYPE,
				COLUMN_CALL_NUMBER, COLUMN_CALL_DURATION, COLUMN_CALL_USERID };
	}

}
