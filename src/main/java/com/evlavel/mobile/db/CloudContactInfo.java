/*
 * Names the cloud_contacts table and its columns. A row holds a group id and group name, several
 * phone numbers, an email, an area code, an owning user id, the contact's key and a system
 * address-book flag.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public class CloudContactInfo {
	private CloudContactInfo() {  
	  
	}  
	
	/**
	 * Constants only; the private constructor blocks instantiation.
	 */
	public static final class CloudContacts implements BaseColumns{
		private CloudContacts()
		{
			
		}
		
		public static final String TABLE_NAME ="cloud_contacts"; //云通讯录表名
		
		public static final String COLUMN_CONTACT_GROUP_ID = "contact_group_id";
		public static final String COLUMN_CONTACT_PHONE = "contact_phone";
		public static final String COLUMN_CONTACT_NAME = "contact_name";
		public static final String COLUMN_CONTACT_MOBILE= "contact_mobile";
		public static final String COLUMN_CONTACT_TEL_NUM = "contact_telnum";
		public static final String COLUMN_CONTACT_FAX_NUM = "contact_faxnum";
		public static final String COLUMN_CONTACT_TT_NUM= "contact_ttnum";
		public static final String COLUMN_CONTACT_AREA_CODE ="contact_areacode";
		public static final String COLUMN_CONTACT_USERID ="contact_userid";
		public static final String COLUMN_CONTACT_CONTID ="contact_contid"; //联系人主键
		public static final String COLUMN_CONTACT_ISSYS ="contact_issys";   //是否系统通讯录
		public static final String COLUMN_CONTACT_GROUP_NAME="contact_group_name";
		public static final String COLUMN_CONTACT_EMAIL="contact_email";
		
		 /**
		  * COLUMNS leaves out contact_group_name, so that column is not read when this array is
		  * the projection. Every other declared column is listed.
		  */
		 public static final String[] COLUMNS = { 
			 	_ID,  COLUMN_CONTACT_GROUP_ID, COLUMN_CONTACT_PHONE, COLUMN_CONTACT_NAME,
	    		COLUMN_CONTACT_MOBILE,COLUMN_CONTACT_TEL_NUM,COLUMN_CONTACT_FAX_NUM,
	    		COLUMN_CONTACT_TT_NUM,COLUMN_CONTACT_AREA_CODE,COLUMN_CONTACT_USERID,
	    		COLUMN_CONTACT_CONTID,COLUMN_CONTACT_ISSYS,COLUMN_CONTACT_EMAIL
	        };
	        
	        

	}

}
