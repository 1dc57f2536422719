/*
 * Stores conference call history in callog.db across three linked tables. calllogs holds one row
 * per meeting, members holds one row per phone number, and meetings pairs a calllog row id with a
 * member row id. insertCallLog adds a meeting only if its meeting_id is new, then upserts and
 * links each member through insert and insertMembers. inviteMember raises the member count of an
 * existing meeting and upserts the invitees. Reads go through queryCalllogsByUser and
 * queryMembers. The nested CalllogHelper also creates a p2p_call table in the same file, and most
 * methods close the database before returning.
 */
package com.evlavel.mobile.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.CalllogInfo;
import com.evlavel.mobile.target.TCalllog;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CalllogProvider {

	private static final String TAG = "CalllogProvider";
	private CalllogHelper mOpenHelper;
	private static final String DATABASE_NAME = "callog.db";
	/**
	 * Schema version for callog.db. An existing file with a lower stored version triggers
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 20150414;

	private static CalllogProvider instance = null;

	private CalllogProvider(Context context) {
		mOpenHelper = new CalllogHelper(context);
	}

	/**
	 * Created once, with the Context from the first call. Later calls return that instance and
	 * ignore their argument.
	 */
	public static CalllogProvider getInstance(Context context) {
		if (null == instance) {
			instance = new CalllogProvider(context);
		}
		return instance;
	}

	public CalllogHelper getOpenHelper() {
		return mOpenHelper;
	}

	/**
	 * 清除通话记录
	 * 
	 * @param confId
	 *            会议编号
	 */
	public void deleteCalllog(String confId) {
		LogUtil.debug(TAG, "deleteCalllog");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "";

		String[] whereArgs = {};
		// With an empty where clause, SQLiteDatabase.delete removes every row of the table, so
		// each call clears a whole table. The three counts are only logged.
		int resultCallLog = db.delete("calllogs",
				whereClause, whereArgs);
		int resultMember = db.delete("members",
				whereClause, whereArgs);
		int resultMeeting = db.delete("meetings",
				whereClause, whereArgs);
		db.close();

		LogUtil.debug(TAG, "resultCallLog:" + resultCallLog + ",resultMember:"
				+ resultMember + ",resultMeeting:" + resultMeeting);
	}

	/**
	 * 清除会议记录--所有会议记录
	 * 
	 * @param userid
	 */
	public int deleteAllCalllog(String userid) {
		LogUtil.debug(TAG, "deleteAllCalllog,userid:" + userid);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "";

		String[] whereArgs = {};

		// As in deleteCalllog, the empty where clause clears all three tables in full. Only the
		// calllogs count is returned: for example, 4 meetings with 10 member rows returns 4.
		int resultCallLog = db.delete("calllogs",
				whereClause, whereArgs);
		int resultMember = db.delete("members",
				whereClause, whereArgs);
		int resultMeeting = db.delete("meetings",
				whereClause, whereArgs);
		db.close();
		int result = resultCallLog;
		LogUtil.debug(TAG, "result:" + result + ",resultCallLog:"
				+ resultCallLog + ",resultMember:" + resultMember
				+ ",resultMeeting:" + resultMeeting);

		return result;
	}

	/**
	 * 写入通话记录
	 * 
	 * @param calllogValues
	 * @param members
	 */
	public long insertCallLog(String confId, ContentValues calllogValues,
			List<TMember> members) {
		long calllogId = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		String sql = "select * from calllogs where meeting_id = ?";
		LogUtil.debug(TAG, "insertCallLog sql = " + sql);
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, new String[] { confId });
			// If a calllogs row already has this meeting_id, nothing is written and -1 is
			// returned. Otherwise the result is the new calllogs row id, or -1 when that insert
			// fails or an exception is caught.
			if (cursor.getCount() == 0) {
				calllogId = insert(calllogValues, members);
			} else {
				LogUtil.debug(TAG, "[insertCallLog] data exists,confid:"
						+ confId);
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			cursor.close();
		}

		return calllogId;
	}

	private long insert(ContentValues calllogValues, List<TMember> members) {
		LogUtil.debug(TAG, "insert");
		long calllogId = -1;
		long memberId = -1;

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// calllogValues is written as given, so the caller supplies meeting_id, userid and the
		// other calllogs columns.
		calllogId = db.insert("calllogs", null,
				calllogValues);

		LogUtil.debug(TAG, "calllogId = " + calllogId);
		// Members are stored only when the calllog row was created. Each member that insertMembers
		// returns an id for gets one meetings row pairing the two ids, written as strings into the
		// TEXT columns.
		if (-1 != calllogId) {
			for (TMember tMemeber : members) {
				memberId = insertMembers(db, tMemeber);
				LogUtil.debug(TAG, "memberId = " + memberId);
				if (-1 != memberId) {
					ContentValues meetingValues = new ContentValues();
					meetingValues.put("calllog_id",
							String.valueOf(calllogId));
					meetingValues.put("member_id",
							String.valueOf(memberId));
					long meetingId = db.insert("meetings",
							null, meetingValues);

					LogUtil.debug(TAG, "meetingId = " + meetingId);
				}

			}
		}

		db.close();
		return calllogId;
	}

	/**
	 * 添加通话记录的Member
	 * 
	 * @param db
	 * @param tMemeber
	 * @return long member ID
	 */
	private long insertMembers(SQLiteDatabase db, TMember tMemeber) {
		long memberId = -1;
		ContentValues memberValues = new ContentValues();
		memberValues.put("member_phone",
				tMemeber.getPhoneNum());
		memberValues.put("member_name", tMemeber.getName());
		memberValues.put("isInRoom",
				tMemeber.getStateInRoom());
		memberValues.put("member_role", tMemeber.getRole());
		// Members are keyed by phone number across all meetings, so a repeated number reuses one
		// members row.
		String sql = "select * from members where member_phone = ?";
		LogUtil.debug(TAG, "insertMembers sql = " + sql);

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql,
					new String[] { tMemeber.getPhoneNum() });

			// No match inserts a new row and returns its id. Exactly one match overwrites that row
			// with the new values and returns its existing _id. Two or more matches write nothing
			// and return -1. For example, a phone already stored as row 7 returns 7 after its
			// name, room state and role are updated.
			if (cursor.getCount() == 0) {
				memberId = db
						.insert("members", null,
								memberValues);
			} else {
				if (cursor.getCount() == 1) {
					// 更新
					while (cursor.moveToNext()) {
						memberId = cursor.getLong(0);
						db.update("members", memberValues,
								"_id = ?",
								new String[] { cursor.getString(0) });
					}
				}
			}

		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			cursor.close();
		}

		return memberId;
	}

	/**
	 * 查询通话记录--按用户ID 1.查询用户ID为当前用户ID 2.然后对时间排序
	 * 
	 * @return List<TCalllog>
	 */
	public List<TCalllog> queryCalllogsByUser() {
		// 获取当前用户ID
		String userid = AppRunningCache.getLoginUser().getUserid();

		// The order of CalllogInfo.Calllogs.COLUMNS must match the positional reads in
		// queryCalllogs.
		String[] columns = CalllogInfo.Calllogs.COLUMNS;
		String selection = " userid=? ";
		String[] selectionArgs = { userid };

		return queryCalllogs(columns, selection, selectionArgs, null, null);
	}

	/**
	 * 查询通话记录
	 * 
	 * @return List<TCalllog>
	 */
	private List<TCalllog> queryCalllogs(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having) {
		Log.v(TAG, "queryCalllogs");

		List<TCalllog> calllogList = new ArrayList<TCalllog>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			// The LIMIT rides on the orderBy argument, so the generated SQL ends with ORDER BY
			// meeting_start_date DESC limit 20. Start dates are TEXT and compare as strings.
			db = mOpenHelper.getReadableDatabase();
			// 仅仅查询最新的20条记录
			cursor = db.query("calllogs", columns,
					selection, selectionArgs, groupBy, having,
					"meeting_start_date DESC limit 20");
			while (cursor.moveToNext()) {
				TCalllog tCalllog = new TCalllog();
				// Fields are read by position in the requested columns. The id is read as an
				// integer and turned into a string.
				tCalllog.setId(String.valueOf(cursor.getInt(0)));
				tCalllog.setMeetingConfId(cursor.getString(1));
				tCalllog.setMemberCount(cursor.getInt(2));
				tCalllog.setMeetingName(cursor.getString(3));
				tCalllog.setDate(cursor.getString(4));
				tCalllog.setMeetingCreator(cursor.getString(5));
				tCalllog.setTimeLength(cursor.getString(6));
				calllogList.add(tCalllog);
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

		LogUtil.debug(TAG, "query calllogList.size() = " + calllogList.size());
		return calllogList;
	}

	public long inviteMember(String strConfId, String userid,
			List<TMember> members) {
		String dbMemberNames = "", dbPhones = "";
		for (TMember row : members) {
			dbMemberNames += row.getName() + ",";
			dbPhones += row.getPhoneNum() + ",";
		}

		long calllogId = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		String sql = "select * from calllogs where meeting_id = ?";
		LogUtil.debug(TAG, "inviteMember sql = " + sql);
		Cursor cursor = null;

		// 更新会议的邀请Member 信息
		String updateMemInfoSql = "update calllogs set count_member = count_member +"
				+ members.size() + " where meeting_id=?;";

		String sqlUpdate = "updatemeetingsset member_id = member_id +"
				+ members.size() + " where meeting_id=" + strConfId + ";";

		try {
			cursor = db.rawQuery(sql, new String[] { strConfId });
			// Invitees are added only when exactly one calllogs row has this meeting id.
			// count_member rises by the number invited: 3 invitees into a meeting of 4 gives 7.
			// Each invitee is then upserted into members by phone, and no meetings link rows are
			// written here.
			if (cursor.getCount() == 1) {
				db.execSQL(updateMemInfoSql, new Object[] { strConfId });

				for (TMember row : members) {
					// 插入被邀请人信息
					insertMembers(db, row);
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			cursor.close();
		}
		// calllogId is never reassigned in this method, so the caller receives -1.
		return calllogId;
	}

	/**
	 * 查询会议成员信息
	 * @param calllogId
	 * @return List<TMember>
	 */
	public List<TMember> queryMembers(String calllogId) {
		Log.v(TAG, "queryMembers");
		List<TMember> members = new ArrayList<TMember>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Members are found through the meetings link table. The IN subquery lists each linked
		// member once, even if it is paired with the calllog id more than once.
		String sqlStr = "select * from members where _id in "
				+ " (select member_id from meetings where calllog_id = ?)";
		try {

			LogUtil.debug(TAG, "sqlStr = " + sqlStr);

			db = mOpenHelper.getReadableDatabase();

			cursor = db.rawQuery(sqlStr, new String[] { calllogId });

			while (cursor.moveToNext()) {
				// The constructor takes the member's id, phone and name from the first three
				// positions of select *, which follow the members CREATE TABLE order.
				TMember meeteber = new TMember(cursor.getString(0), // id
						cursor.getString(1), // phone
						cursor.getString(2)// name
				);
				meeteber.setRole(cursor.getInt(3));
				members.add(meeteber);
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

		LogUtil.debug(TAG, "queryMembers members.size() = " + members.size());
		return members;
	}

	static class CalllogHelper extends SQLiteOpenHelper {
		public CalllogHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			LogUtil.debug(TAG, "onCreate(SQLiteDatabase db) db.getPath():"
					+ db.getPath());
			// IF NOT EXISTS lets onUpgrade call onCreate on a database that still holds some
			// tables, creating only the missing ones.
			db.execSQL("CREATE TABLE  IF NOT EXISTS calllogs (_id INTEGER PRIMARY KEY AUTOINCREMENT,meeting_id TEXT,count_member INTEGER,meeting_name TEXT,member_name_list TEXT,phonenum_list TEXT,is_inroom_list TEXT,meeting_start_date TEXT,meeting_creator TEXT,time_long TEXT,userid TEXT);");
			db.execSQL("CREATE TABLE  IF NOT EXISTS members (_id INTEGER PRIMARY KEY,member_phone TEXT,member_name TEXT,isInRoom TEXT,member_role INTEGER, userid TEXT);");
			// calllog_id and member_id are TEXT, matching the string values insert stores and the
			// string argument queryMembers compares against.
			db.execSQL("CREATE TABLE  IF NOT EXISTS meetings (_id INTEGER PRIMARY KEY,calllog_id TEXT,member_id TEXT,userid TEXT);");
			// p2p call info
			db.execSQL("CREATE TABLE  IF NOT EXISTS p2p_call (_id INTEGER PRIMARY KEY AUTOINCREMENT,call_date TEXT,call_duration INTEGER,call_id TEXT,call_number TEXT,call_type INTEGER,call_userid TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Only a target version of 20121020 drops the three meeting tables before onCreate. At
			// any other version, including the current one, existing tables and data stay, and
			// onCreate adds only missing tables such as p2p_call.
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
			// Only the three meeting tables are dropped here; p2p_call stays in place.
			db.execSQL("DROP TABLE IF EXISTS meetings");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("DROP TABLE IF EXISTS calllogs");
		}

		private void alterTables(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS meetings");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("DROP TABLE IF EXISTS calllogs");
		}

		private void deleteTables(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "delete tables from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS meetings");
			db.execSQL("DROP TABLE IF EXISTS members");
			db.execSQL("DROP TABLE IF EXISTS calllogs");
		}
	}

}
