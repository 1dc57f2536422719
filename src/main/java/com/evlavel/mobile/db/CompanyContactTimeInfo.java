/*
 * Names a key-value table, companycontact_time, whose rows hold a parameter id, name, value and
 * owning user. It uses the same column names as global_cfg.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

//公司通讯录在数据库中的最后更新时间	
public class CompanyContactTimeInfo {

	private CompanyContactTimeInfo() {
	}

	public static final class CompanyContactTimes implements BaseColumns {
		private CompanyContactTimes() {
		}

		public static final String TABLE_NAME = "companycontact_time"; // 表名

		public static final String COLUMN_PARAM_ID = "param_id"; // 参数ID
		public static final String COLUMN_PARAM_NAME = "param_name"; // 参数名
		public static final String COLUMN_PARAM_VALUE = "param_value"; // 参数值
		public static final String COLUMN_PARAM_USERID = "param_userid"; // 所属用户

		/**
		 * COLUMNS covers the four parameter columns plus _ID.
		 */
		public static final String[] COLUMNS = { _ID, COLUMN_PARAM_ID,
				COLUMN_PARAM_NAME, COLUMN_PARAM_VALUE, COLUMN_PARAM_USERID };

	}

}
