/*
 * Reads and writes point-to-point call records in the p2p_call table. It opens the database
 * through its own CalllogProvider.CalllogHelper, so the table lives in callog.db, not a separate
 * file. A lazily created single instance holds that helper. insert and queryAll are synchronized
 * on the instance, and each opens the database and closes it before returning.
 */
package com.evlavel.mobile.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlavel.mobile.db.P2pInfo;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储点对点通话信息
 */
public class P2pCallInfoProvider {

	private static final String TAG = "P2pCallInfoProvider";
	
	private CalllogProvider.CalllogHelper mOpenHelper;
	private static P2pCallInfoProvider instance = null;
	
	private P2pCallInfoProvider (Context context){
		mOpenHelper = new CalllogProvider.CalllogHelper(context);
	}
	
	public static P2pCallInfoProvider getInstance(Context context){
		if(null == instance){
			instance = new P2pCallInfoProvider(context);
		}
		return instance;
	}
	
	/**
	 * 查询点对点通话记录，Phone接口上的记录不进行查询
	 * @return List<LocalCallLog>
	 */
	public synchronized List<LocalCallLog> queryAll(String userId) {		
		// Returns at most the 80 newest rows for this user, ordered by call_date descending.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		String[] columns = P2pInfo.P2pCallInfo.COLUMNS;

		String selection = " call_userid =?";
		String[] selectionArgs = { userId };
		String groupBy = null;
		String having = null;
		List<LocalCallLog> localCallLogList = new ArrayList<LocalCallLog>();
		// 仅仅查询最新的80条记录
		Cursor cursor = db.query("p2p_call", columns, selection,
				selectionArgs, groupBy, having, "call_date DESC limit 80");
		// Fields are read from positions 1 to 5 of P2pInfo.P2pCallInfo.COLUMNS, so that array's
		// order must match these reads.
		while (cursor.moveToNext()) {
			LocalCallLog tCallLog = new LocalCallLog();
			tCallLog.setId(cursor.getString(1));
			tCallLog.setDate(cursor.getLong(2));
			tCallLog.setType(cursor.getInt(3));
			tCallLog.setNumber(cursor.getString(4));
			tCallLog.setDuration(cursor.getInt(5));
			localCallLogList.add(tCallLog);
		}
		if (null != cursor) {
			cursor.close();
		}
		if (null != db) {
			db.close();
		}
		LogUtil.debug(TAG, "query localCallLogList.size() = " + localCallLogList.size());
		return localCallLogList;
	}

	/**
	 * 添加
	 * @param t
	 */
	public synchronized void insert(String userId, LocalCallLog t){
		// 将点对点的通话记录写入数据库
		ContentValues callLogValues = new ContentValues();
		// call_date takes getOriginDate. The row's owner is the userId argument, which is the key
		// queryAll filters on, and SQLite assigns _id.
		callLogValues.put("call_id", t.getId());
		callLogValues.put("call_date", t.getOriginDate());
		callLogValues.put("call_duration", t.getDuration());
		callLogValues.put("call_number", t.getNumber());
		callLogValues.put("call_type", t.getType());
		callLogValues.put("call_userid", userId);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId = db.insert("p2p_call", null, callLogValues);
		LogUtil.debug(TAG, "add a new p2p call info ,rowId="+rowId);
		
		if (null != db) {
			db.close();
		}
		
	}

	
}
