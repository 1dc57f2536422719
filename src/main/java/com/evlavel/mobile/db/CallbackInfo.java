/*
 * Holds the SQLite table and column names for callback records, with _ID from BaseColumns and
 * COLUMNS as a ready projection. Both classes carry only constants, and their private constructors
 * block instantiation.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public final class CallbackInfo {  
	  
    private CallbackInfo() {}  
  
    public static final class CallbackColums implements BaseColumns {  
    	private CallbackColums() {} 
    	
    	public static final String TABLE_NAME = "tbl_callback";      //表名
      
        public static final String COLUMN_TARGET_PHONE ="target_phone";   //目标电话
    	public static final String COLUMN_FROM_PHONE ="from_phone";       //来电电话
    	public static final String COLUMN_CALL_RESULT ="call_result";     //拨打结果
    	public static final String COLUMN_CALL_DATE ="call_date";         //开始日期
    	public static final String COLUMN_USERID ="userid";               //所属用户
  
          
        /**
         * COLUMNS lists every column declared here, _ID first.
         */
        public static final String[] COLUMNS = {  _ID,  COLUMN_FROM_PHONE, COLUMN_TARGET_PHONE, COLUMN_CALL_DATE,  COLUMN_CALL_RESULT, COLUMN_USERID
        }; 
    }  
}
