/*
 * Names the calllogs table and its columns for meeting call history, and supplies a default ORDER
 * BY string for queries on it.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public final class CalllogInfo {  
	  
    private CalllogInfo() {}  
  
    public static final class Calllogs implements BaseColumns {  
    	private Calllogs() {} 
    	
    	public static final String TABLE_NAME = "calllogs";        //表名
    	
    	/**
    	 * The value carries a LIMIT clause after the sort, so passed as orderBy it returns at most
    	 * the 20 newest rows by meeting_start_date.
    	 */
    	public static final String DEFAULT_SORT_ORDER = "meeting_start_date DESC limit 20"; //默认排序
      
    	public static final String COLUMN_MEETING_ID ="meeting_id";  //会议ID
    	public static final String COLUMN_COUNT_MEMBER ="count_member";//成员数
    	public static final String COLUMN_MEETING_NAME ="meeting_name";//会议名
    	public static final String COLUMN_MEETING_START_DATE ="meeting_start_date"; //开始日期
    	public static final String COLUMN_MEETING_CREATOR ="meeting_creator"; //会议创建者
    	public static final String COLUMN_TIME_LONG ="time_long";//通话时长
    	public static final String COLUMN_IS_INROOM_LIST ="is_inroom_list"; //已/未入会列表
    	public static final String COLUMN_MEMBER_NAME_LIST ="member_name_list"; //已/未入会列表的姓名列表
    	public static final String COLUMN_PHONENUM_LIST ="phonenum_list"; //已/未入会列表的手机号列表
    	public static final String COLUMN_USERID ="userid";               //所属用户
          
        /**
         * COLUMNS omits is_inroom_list, member_name_list and phonenum_list, so a query using this
         * projection does not read those three columns.
         */
        public static final String[] COLUMNS = {  _ID, COLUMN_MEETING_ID, COLUMN_COUNT_MEMBER, COLUMN_MEETING_NAME,  COLUMN_MEETING_START_DATE, COLUMN_MEETING_CREATOR,COLUMN_TIME_LONG,COLUMN_USERID
        }; 
    }  
}
