/*
 * Names the Groups table and its columns: group name, description, a stored contact count and
 * owning user id.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public final class LocalGroupInfo {  
	  
    private LocalGroupInfo() {}  
  
    public static final class LocalGroups implements BaseColumns {  
    	private LocalGroups() {} 
    	
    	/**
    	 * The capital letter does not matter to SQLite, which compares table names
    	 * case-insensitively.
    	 */
    	public static final String TABLE_NAME = "Groups";        //表名
      
        public static final String COLUMN_GROUP_NAME ="group_name"; //群组名称
    	public static final String COLUMN_GROUP_MEMO ="group_memo"; //群组描述
    	public static final String COLUMN_GROUP_CONTACT_NUM = "group_contact_num";
    	public static final String COLUMN_USERID ="userid";         //所属用户
    	  
    	
    	/**
    	 * COLUMNS lists all declared columns with _ID first.
    	 */
    	public static final String[] COLUMNS = {  _ID, COLUMN_GROUP_NAME,  COLUMN_GROUP_MEMO, COLUMN_GROUP_CONTACT_NUM, COLUMN_USERID }; 
          
    }  
   
}
