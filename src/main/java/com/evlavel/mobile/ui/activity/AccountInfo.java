/*
 * Column-name constants for the accounts table that AccountProvider creates and queries. The outer
 * class and the nested class both have private constructors, so neither can be instantiated.
 */
package com.evlavel.mobile.ui.activity;

import android.provider.BaseColumns;

public final class AccountInfo {
    private AccountInfo() {
    }
    
    /**
     * Inherits _ID and _COUNT from BaseColumns. _ID is the table's primary key.
     */
    public static final class Accounts implements BaseColumns {
        private Accounts() {
            
        }
        public static final String TABLE_NAME = "accounts";
        /**
         * Sorts by most recent logon first. AccountProvider applies this order to both of its
         * queries.
         */
        public static final String DEFAULT_SORT_ORDER = "last_logon_time DESC";
        public static final String COLUMN_NAME_PHONE_NUMBER = "phone_number";
        public static final String COLUMN_NAME_PASSWORD = "password";
        
        public static final String COLUMN_NAME_TT = "tt";
        public static final String COLUMN_NAME_REMAINING_MONEY = "remaining_money";
        public static final String COLUMN_NAME_ACCOUNT_PLAN = "account_plan";
        /**
         * validity_date and last_logon_time are declared as INTEGER columns in the schema. The
         * other columns are TEXT.
         */
        public static final String COLUMN_NAME_VALIDITY_DATE = "validity_date";
        
        public static final String COLUMN_NAME_LAST_LOGON_TIME = "last_logon_time";
        public static final String COLUMN_NAME_REMEMBERED = "remembered";
        public static final String COLUMN_NAME_AUTO_LOGON = "auto_logon";
    }
}
