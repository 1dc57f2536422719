/*
 * Keeps contact rows in their own SQLite file, server_contact.db, through a lazily created
 * singleton. insert and update each open the writable database, run one statement on
 * server_contacts and close it. query opens the database for reading, maps each row to a TContact
 * and closes the cursor and database in a finally block. DatabaseHelper creates the table on first
 * open, and on a version change drops and recreates it, losing the stored rows.
 */
package com.evlavel.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlavel.mobile.target.TContact;

import java.util.ArrayList;
import java.util.List;

public class ServerContact {

	private static final String TAG = "ServerContact";
	/**
	 * Created on the first getInstance call and then reused. The Context passed on that first call
	 * is the one the helper keeps, and later contexts are ignored.
	 */
	private static ServerContact instance = null;
	private DatabaseHelper mOpenHelper;

	private ServerContact(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}

	public static ServerContact getInstance(Context context) {
		if (instance == null) {
			instance = new ServerContact(context);
		}
		return instance;
	}

	/**
	 * 插入
	 * 
	 */
	public long insert(ContentValues values) {
		// Ends as the new row's id, or -1 when SQLiteDatabase.insert reports a failure.
		long result = -1L;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		result = db.insert(TABLE_NAME, null, values);
		// Closing after every call means the next call reopens the database through the helper.
		db.close();
		return result;
	}

	/**
	 * 更新
	 * 
	 */
	public int update(ContentValues values, String selection, String[] selectionArgs) {
		// Ends as the number of rows changed. A null selection updates every row.
		int result = 0;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		result = db.update(TABLE_NAME, values, selection, selectionArgs);
		db.close();
		return result;
	}

	/**
	 * 查询
	 * 
	 */
	public List<TContact> query(String[] projection, String selection, String[] selectionArgs, String groupBy,
			String HAVING) {

		List<TContact> calllogList = new ArrayList<TContact>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query(TABLE_NAME, // table 表名
					projection, // columns 要查询的列,null select *
					selection, // selection where
					selectionArgs, // selectionArgs where后面的参数，对应"?"
					groupBy, // groupBy 分组
					HAVING, // having 过滤
					null // orderBy 排序
			);
			// Each row becomes one TContact, and isonline counts as true only when it equals 1.
			while (cursor.moveToNext()) {
				TContact contact = new TContact();
				// getColumnIndex returns -1 for a column missing from the projection, so a
				// projection without _id, name, isonline, phone or sort_key makes the row read
				// fail. The exception is caught, and the rows read so far are returned.
				contact.setId(cursor.getString(cursor.getColumnIndex(ID)));
				contact.setName(cursor.getString(cursor.getColumnIndex(NAME)));
				contact.setOnline(cursor.getInt(cursor.getColumnIndex(IS_ONLINE)) == 1);
				contact.setPhoneNum(cursor.getString(cursor.getColumnIndex(PHONE)));
				contact.setPinyinName(cursor.getString(cursor.getColumnIndex(SORT_KEY)));

				calllogList.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		// Never null: empty when nothing matches or when the first row read fails.
		return calllogList;
	}

	private static final String ID = "_id";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String IS_ONLINE = "isonline";
	private static final String SORT_KEY = "sort_key";
	/**
	 * server_id is created in the table, but query does not read it.
	 */
	private static final String SERVER_ID = "server_id";

	private static final String TABLE_NAME = "server_contacts";
	private static final String DATABASE_NAME = "server_contact.db";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;

	static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id declared INTEGER PRIMARY KEY becomes an alias for SQLite's rowid, so insert
			// assigns it when the values leave it out.
			String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY," + NAME + " TEXT," + PHONE
					+ " TEXT," + IS_ONLINE + " INTEGER," + SORT_KEY + " TEXT," + SERVER_ID + " TEXT);";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

}
