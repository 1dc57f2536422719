/*
 * Reads the device's contacts and call log into app beans. getPhoneContacts turns each TContact
 * from TContactAction into a ContactInfo with name and mobile, and getLocalCallLogs queries the
 * system call log provider for one LocalCallLog per row. The single instance holds no state, so
 * getInstance ignores its Context and each method takes its own.
 */
package com.evlavel.mobile.db.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.CallLog;

import com.evlavel.mobile.action.impl.TContactAction;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.bean.ContactInfo;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;

/**
 * 读取手机系统通讯录和通话记录
 */
public class ContactProvider {

	private static final String TAG = "ContactProvider";

	private static ContactProvider instance = null;

	private ContactProvider() {
	}

	public static ContactProvider getInstance(Context context) {
		if (null == instance) {
			instance = new ContactProvider();
		}
		return instance;
	}

	/**
	 * 系统通讯录中的号码，每个号码一条
	 */
	public ArrayList<ContactInfo> getPhoneContacts(Context context) {
		ArrayList<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();
		for (TContact contact : new TContactAction(context).getPhoneContacts()) {
			ContactInfo info = new ContactInfo();
			info.setName(contact.getName());
			info.setMobile(contact.getPhoneNum());
			contactInfoList.add(info);
		}
		LogUtil.debug(TAG, "phone contacts size = " + contactInfoList.size());
		return contactInfoList;
	}

	/**
	 * 系统通话记录，最新的在前
	 */
	public ArrayList<LocalCallLog> getLocalCallLogs(Context context) {
		ArrayList<LocalCallLog> callLogs = new ArrayList<LocalCallLog>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID, CallLog.Calls.DATE, CallLog.Calls.TYPE,
							CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DURATION },
					null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					// Indexes 0 to 5 follow the projection order above (id, date, type, cached
					// name, number, duration); reordering the projection means reordering these
					// reads.
					callLogs.add(new LocalCallLog(cursor.getString(0), cursor.getLong(1),
							cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5)));
				}
			}
		} catch (SQLiteException sqle) {
			// A failing query is only logged: the caller gets the rows read so far, an empty list
			// if the query itself failed or returned a null cursor.
			LogUtil.debug(TAG, sqle.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return callLogs;
	}
}
