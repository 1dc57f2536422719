/*
 * Names the local_contacts table and its columns for members of local groups, including ids that
 * tie a row back to a cloud contact, cloud group and cloud user.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

//本地通讯录群组联系人
public class GroupContactInfo {
	private GroupContactInfo() {  
		  
	 }  
		
		public static final class LocalContacts implements BaseColumns{
			private LocalContacts()
			{
				
			}
			
			public static final String TABLE_NAME ="local_contacts"; // 群联系人表名
			
			/**
			 * In cloud_contacts the group column is contact_group_id, but here it is plain
			 * group_id. The separate contact_cloud_group_id column keeps the cloud group.
			 */
			public static final String COLUMN_CONTACT_GROUP_ID = "group_id";  // 群组ID
			public static final String COLUMN_CONTACT_PHONE = "contact_phone"; // 通讯录手机
			public static final String COLUMN_CONTACT_NAME = "contact_name"; // 通讯录名称
			public static final String COLUMN_CONTACT_MOBILE= "contact_mobile";  // 手机
			public static final String COLUMN_CONTACT_TEL_NUM = "contact_telnum"; // 电话
			public static final String COLUMN_CONTACT_FAX_NUM = "contact_faxnum";  // 传真 
			public static final String COLUMN_CONTACT_TT_NUM= "contact_ttnum";
			public static final String COLUMN_CONTACT_CLOUD_GROUP_ID = "contact_cloud_group_id";  //本地联系人来自于云通讯录的群组ID
			public static final String COLUMN_CONTACT_AREA_CODE ="contact_areacode";
			public static final String COLUMN_CONTACT_CLOUD_USERID ="contact_cloud_userid";
			public static final String COLUMN_CONTACT_CLOUD_CONTID ="contact_cloud_contid"; //来自于云通讯录联系人主键
			 /**
			  * COLUMNS includes every declared column in declaration order, _ID first.
			  */
			 public static final String[] COLUMNS = { 
				 	_ID,  COLUMN_CONTACT_GROUP_ID, COLUMN_CONTACT_PHONE, COLUMN_CONTACT_NAME,
		    		COLUMN_CONTACT_MOBILE,COLUMN_CONTACT_TEL_NUM,COLUMN_CONTACT_FAX_NUM, 
		    		COLUMN_CONTACT_TT_NUM,COLUMN_CONTACT_CLOUD_GROUP_ID,
		    		COLUMN_CONTACT_AREA_CODE, COLUMN_CONTACT_CLOUD_USERID,COLUMN_CONTACT_CLOUD_CONTID
		            
		        };
		        
		        

	}

}
