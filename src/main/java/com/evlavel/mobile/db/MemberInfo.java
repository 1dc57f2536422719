/*
 * Names the members table and its columns for meeting participants: phone, name, role, in-room
 * flag and owning user.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public final class MemberInfo {  
	  
    private MemberInfo() {}  
  
    public static final class Members implements BaseColumns {  
    	private Members() {} 
    	
    	public static final String TABLE_NAME = "members";                //表名
      
    	public static final String COLUMN_MEMBER_PHONE ="member_phone";      //成员手机
        public static final String COLUMN_MEMBER_Name ="member_name";    //成员名称
    	public static final String COLUMN_MEMBER_ROLE ="member_role";        //成员角色
    	public static final String COLUMN_ISINROOM ="isInRoom";            //是否在会议室中
    	public static final String COLUMN_USERID ="userid";               //所属用户
          
        /**
         * COLUMNS reads only _ID, phone, in-room flag and role; member_name and userid are not in
         * this projection.
         */
        public static final String[] COLUMNS = {  _ID,  COLUMN_MEMBER_PHONE, COLUMN_ISINROOM, COLUMN_MEMBER_ROLE};
    }  
}
