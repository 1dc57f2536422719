/*
 * Names the company_contacts table and its columns for a company directory entry: organisation and
 * department ids, department name, contact id, phones and a status value.
 */
package com.evlavel.mobile.db;

import android.provider.BaseColumns;

public class CompanyContactInfo {
	private CompanyContactInfo() {  
		  
	}  
		
	public static final class CompanyContacts implements BaseColumns{
			private CompanyContacts()
			{
				
			}
			
			public static final String TABLE_NAME ="company_contacts"; //公司通讯录表名
			
			public static final String COLUMN_CONTACT_ORGID= "contact_orgid";
			public static final String COLUMN_CONTACT_DEPID = "contact_depid";
			/**
			 * contact_id is a separate column from the _ID row key.
			 */
			public static final String COLUMN_CONTACT_ID = "contact_id";
			public static final String COLUMN_CONTACT_NAME= "contact_name";
			public static final String COLUMN_CONTACT_DEPNAME = "contact_depname";
			public static final String COLUMN_CONTACT_MOBILE =	"contact_mobile";
	    	public static final String COLUMN_CONTACT_TEL_NUM= "contact_telnum";
			public static final String COLUMN_CONTACT_TT_NUM ="contact_ttnum";
			public static final String COLUMN_CONTACT_STATUS ="contact_status";
			
			/**
			 * COLUMNS lists every column declared here in declaration order, with _ID first.
			 */
			public static final String[] COLUMNS = { 
				 	_ID,  COLUMN_CONTACT_ORGID, COLUMN_CONTACT_DEPID, COLUMN_CONTACT_ID,
		    		COLUMN_CONTACT_NAME, COLUMN_CONTACT_DEPNAME,COLUMN_CONTACT_MOBILE, 
		    		COLUMN_CONTACT_TEL_NUM,COLUMN_CONTACT_TT_NUM, COLUMN_CONTACT_STATUS
		        };

	            
		        
		        

 }

}
