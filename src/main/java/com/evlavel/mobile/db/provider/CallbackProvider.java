/*
 * Keeps a per-user log of callback calls in its own SQLite file, callback.db, in one table,
 * tbl_callback. A lazily created single instance owns one CalllogHelper, which creates or rebuilds
 * that table. Each public method opens the database through the helper, runs its insert, delete or
 * query, and closes the database before returning. Rows written by insertCallbackLog are stamped
 * with the logged-in user's id, and queryCallbackLogs filters on that id.
 */
package com.evlavel.mobile.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TCallbackLog;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CallbackProvider {

	private static final String TAG = "CallbackProvider";
	private CalllogHelper mOpenHelper;
	private static final String DATABASE_NAME = "callback.db";
	/**
	 * Schema version passed to the helper. When it is higher than the version stored in an
	 * existing file, SQLiteOpenHelper runs onUpgrade.
	 */
	private static final int DATABASE_VERSION = 20121020;

	private static CallbackProvider instance = null;

	private CallbackProvider(Context context) {
		mOpenHelper = new CalllogHelper(context);
	}

	/**
	 * The first call creates the instance with the Context passed at that time. Later calls ignore
	 * their argument and return the same instance.
	 */
	public static CallbackProvider getInstance(Context context) {
		if (null == instance) {
			instance = new CallbackProvider(context);
		}
		return instance;
	}

	public CalllogHelper getOpenHelper() {
		return mOpenHelper;
	}

	/**
	 * 删除回拨日志
	 * 
	 * @param tLog
	 */
	public void deleteCallbackLog(TCallbackLog tLog) {
		LogUtil.debug(TAG, "deleteCallbackLog");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "_id =? ";

		// Only the log's id is used, so the row is matched by primary key and at most one row is
		// removed. The removed count is only logged.
		String[] whereArgs = { tLog.getId() };
		int resultCallbacklog = db.delete("tbl_callback",
				whereClause, whereArgs);

		LogUtil.debug(TAG, "resultCallbacklog:" + resultCallbacklog);

		db.close();
	}
	
	
	
	/**
	 * 删除List
	 * @param tLogList
	 */
	public void deleteCallbackLogs(List<TCallbackLog> tLogList) {
		LogUtil.debug(TAG, "deleteCallbackLogs");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "_id =? ";
		// Each entry gets its own delete on the one open database, which is closed after the loop.
		// An empty list opens and closes the database without deleting anything.
		for (TCallbackLog tLog : tLogList) {
			String[] whereArgs = { tLog.getId() };
			int resultCallbacklog = db.delete("tbl_callback",
					whereClause, whereArgs);
			LogUtil.debug(TAG, "resultCallbacklog:" + resultCallbacklog);
		}
		db.close();
	}

	/**
	 * 查询回拨日志
	 * 
	 * @param userid
	 * @return List<TCallbackLog>
	 */
	public List<TCallbackLog> queryCallbackLogs(String userid) {
		Log.v(TAG, "queryCallbackLogs,userid:" + userid);

		List<TCallbackLog> tList = new ArrayList<TCallbackLog>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		TCallbackLog tLog = null;

		// Returns at most 100 rows, newest first. call_date is a TEXT column, so the order follows
		// string comparison of the stored values.
		String sqlStr = "select * from tbl_callback"
				+ " where userid=?  order by call_date desc  limit 100";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);

			db = mOpenHelper.getReadableDatabase();

			cursor = db.rawQuery(sqlStr, new String[] { userid });

			while (cursor.moveToNext()) {
				tLog = new TCallbackLog();
				// Positions follow the CREATE TABLE order: _id, from_phone, target_phone,
				// call_date, call_result, userid.
				tLog.setId(cursor.getString(0));
				tLog.setFromPhone(cursor.getString(1));
				tLog.setTargetPhone(cursor.getString(2));
				tLog.setCallTime(cursor.getString(3));
				tLog.setCallResult(cursor.getInt(4));
				tLog.setUserid(cursor.getString(5));
				tList.add(tLog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}

		LogUtil.debug(TAG, "queryCallbackLogs list.size= " + tList.size());

		return tList;
	}

	public void insertCallbackLog(TCallbackLog tLog) {
		// 获取登录用户ID
		String userid = AppRunningCache.getLoginUser().getUserid();
		LogUtil.debug(TAG, "[insertCallbackLog] fromphone:"
				+ tLog.getFromPhone() + ",targetPhone:" + tLog.getTargetPhone()
				+ ",getCallTime:" + tLog.getCallTime() +",userid:"+userid);

		

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put("from_phone", tLog.getFromPhone());
		value.put("target_phone", tLog.getTargetPhone());
		value.put("call_date", tLog.getCallTime());
		value.put("call_result", tLog.getCallResult());
		value.put("userid", userid);
		db.insert("tbl_callback", null, value);
		db.close();
	}

	static class CalllogHelper extends SQLiteOpenHelper {
		public CalllogHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			LogUtil.debug(TAG, "onCreate(SQLiteDatabase db) db.getPath():"
					+ db.getPath());
			db.execSQL("CREATE TABLE tbl_callback (_id INTEGER PRIMARY KEY AUTOINCREMENT,from_phone TEXT,target_phone TEXT,call_date TEXT,call_result INTEGER,userid TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Only a target version of 20121020 drops tbl_callback first. For any other version
			// nothing is dropped before onCreate runs.
			switch (newVersion) {
			case 20121020:
				alterTables_20121020(db, oldVersion, newVersion);
				break;
			default:

				break;
			}
			onCreate(db);

		}

		private void alterTables_20121020(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS tbl_callback");
		}

		private void deleteTables(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "delete tables from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS tbl_callback");
		}
	}
}
