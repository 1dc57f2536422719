/*
 * Names the global_cfg table, which stores configuration as parameter name-value rows per user id.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public class GlobalCfgInfo {
	private GlobalCfgInfo() { 
		  
	}
	
	public static final class GlobalCfgs implements BaseColumns{
		private GlobalCfgs()
		{
			
		}
		
		public static final String TABLE_NAME = "global_cfg";	// 表名

		public static final String COLUMN_PARAM_ID = "param_id";  // 参数ID
		public static final String COLUMN_PARAM_NAME = "param_name"; // 参数名
		public static final String COLUMN_PARAM_VALUE = "param_value"; // 参数值
		public static final String COLUMN_PARAM_USERID = "param_userid";  // 所属用户
		
		/**
		 * The projection includes every declared column, _ID first.
		 */
		public static final String[] COLUMNS = { 
	    		_ID,  COLUMN_PARAM_ID, COLUMN_PARAM_NAME, COLUMN_PARAM_VALUE,  COLUMN_PARAM_USERID
	        };
	}

}
