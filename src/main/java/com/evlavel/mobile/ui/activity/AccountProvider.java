/*
 * Manages the accounts table in account.db through a lazily created singleton that wraps an
 * SQLiteOpenHelper. The helper creates the table on first open, and on a version upgrade it drops
 * and recreates the table, losing every stored row. insert, update and the cursor query pass
 * SQLite's results straight back. The no-argument query flattens every row into a list of strings,
 * with the most recent logon first.
 */
package com.evlavel.mobile.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Single shared access point to account.db. Every call opens the database and, except the query
 * that returns a cursor, closes it again before returning.
 */
public class AccountProvider {
    private static final String TAG = "AccountProvider";
    private static final String DATABASE_NAME = "account.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes all saved
     * accounts.
     */
    private static final int DATABASE_VERSION = 3;
    private static AccountProvider instance = null;
    private DatabaseHelper mOpenHelper;

    static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Because _ID is INTEGER PRIMARY KEY, it aliases SQLite's rowid and is assigned
            // automatically when the inserted values omit it.
            db.execSQL("CREATE TABLE " + AccountInfo.Accounts.TABLE_NAME 
                    + " (" + AccountInfo.Accounts._ID + " INTEGER PRIMARY KEY," 
                    + AccountInfo.Accounts.COLUMN_NAME_PHONE_NUMBER + " TEXT,"
                    + AccountInfo.Accounts.COLUMN_NAME_PASSWORD + " TEXT,"
                    + AccountInfo.Accounts.COLUMN_NAME_TT + " TEXT,"
                    + AccountInfo.Accounts.COLUMN_NAME_REMAINING_MONEY + " TEXT,"
                    + AccountInfo.Accounts.COLUMN_NAME_ACCOUNT_PLAN + " TEXT,"
                    + AccountInfo.Accounts.COLUMN_NAME_VALIDITY_DATE + " INTEGER,"
                    + AccountInfo.Accounts.COLUMN_NAME_LAST_LOGON_TIME + " INTEGER,"
                    + AccountInfo.Accounts.COLUMN_NAME_REMEMBERED + " TEXT," 
                    + AccountInfo.Accounts.COLUMN_NAME_AUTO_LOGON + " TEXT"
                    + ");" );
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // The drop happens for any upgrade, whatever oldVersion is, and onCreate then rebuilds
            // an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + AccountInfo.Accounts.TABLE_NAME);
            onCreate(db);
        }
    }

    private AccountProvider(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * Only the first caller's context is used to build the helper. Contexts passed in later calls
     * are ignored.
     */
    public static AccountProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AccountProvider(context);
        }

        return instance;
    }

    public long insert(ContentValues values) {
        long ret = -1;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new rowid, or -1 on error, so the initial -1 is always
        // overwritten.
        ret = db.insert(AccountInfo.Accounts.TABLE_NAME, null, values);
        db.close();

        return ret;
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        int ret = -1;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Returns the number of rows changed. A null where clause updates every row.
        ret = db.update(AccountInfo.Accounts.TABLE_NAME, values, where, whereArgs);
        db.close();

        return ret;
    }

    /**
     * The caller owns the returned cursor and must close it. Rows always come back in
     * DEFAULT_SORT_ORDER, whatever arguments are passed.
     */
    public Cursor query(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having) {
        Cursor cursor = null;

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        cursor = db.query(AccountInfo.Accounts.TABLE_NAME, projection, selection,
                selectionArgs, groupBy, having, AccountInfo.Accounts.DEFAULT_SORT_ORDER);

        return cursor;
    }
    
    /**
     * Each row adds five entries in projection order: phone, tt, remaining money, plan and
     * validity date. For example, two stored accounts give ten strings, and index 5 starts the
     * second row. SQL NULL values are added as null, and getString returns the integer validity
     * date as text.
     */
    public ArrayList<String> query() {
        ArrayList<String> valueArray = new ArrayList<String>();
        String[] projection = {
                AccountInfo.Accounts.COLUMN_NAME_PHONE_NUMBER,
                AccountInfo.Accounts.COLUMN_NAME_TT,
                AccountInfo.Accounts.COLUMN_NAME_REMAINING_MONEY,
                AccountInfo.Accounts.COLUMN_NAME_ACCOUNT_PLAN,
                AccountInfo.Accounts.COLUMN_NAME_VALIDITY_DATE
                };
        
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor = db.query(AccountInfo.Accounts.TABLE_NAME, projection, null,
                null, null, null, AccountInfo.Accounts.DEFAULT_SORT_ORDER);
        // On an empty table moveToNext is false at once, so the method returns an empty list.
        while (cursor.moveToNext()){
                valueArray.add(cursor.getString(cursor.getColumnIndex(AccountInfo.Accounts.COLUMN_NAME_PHONE_NUMBER)));
                valueArray.add(cursor.getString(cursor.getColumnIndex(AccountInfo.Accounts.COLUMN_NAME_TT)));
                valueArray.add(cursor.getString(cursor.getColumnIndex(AccountInfo.Accounts.COLUMN_NAME_REMAINING_MONEY)));
                valueArray.add(cursor.getString(cursor.getColumnIndex(AccountInfo.Accounts.COLUMN_NAME_ACCOUNT_PLAN)));
                valueArray.add(cursor.getString(cursor.getColumnIndex(AccountInfo.Accounts.COLUMN_NAME_VALIDITY_DATE)));
         }
         cursor.close();
         db.close();
         return valueArray;
    }
}
