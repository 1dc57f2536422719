/*
 * Names the meetings table, which links a call-log id to a member id for a user.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public final class MeetingInfo {  
	  
    private MeetingInfo() {}  
  
    public static final class Meetings implements BaseColumns {  
    	private Meetings() {} 
    	
    	public static final String TABLE_NAME = "meetings";              //表名
    	
      
    	public static final String COLUMN_CALLLOG_ID ="calllog_id";      //通话记录ID
    	public static final String COLUMN_MEMBER_ID ="member_id";     //会议成员ID
    	public static final String COLUMN_USERID ="userid";               //所属用户
          
        /**
         * COLUMNS stops after member_id, so userid is not part of this projection. The trailing
         * comma is legal in a Java array initializer and adds no element.
         */
        public static final String[] COLUMNS = {  _ID,  COLUMN_CALLLOG_ID, COLUMN_MEMBER_ID,
        }; 
    }  
}
