/*
 * Reads contacts through the ContentResolver and turns each row into a TContact marked offline:
 * getPhoneContacts uses the phone-number data rows and getSIMContacts uses a SIM provider URI.
 * Both methods skip rows whose name equals the number and log an SQLiteException instead of
 * throwing it. After such an error they return whatever was collected before it, and both close
 * the cursor in finally.
 */
package com.evlavel.mobile.action.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;

import com.evlavel.mobile.action.IContactAction;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TContactAction implements IContactAction {
	
	public static final String LOG_TAG = "TContactAction";
	private Context mContext=null;
	/**
	 * Content URI queried for SIM-stored contacts.
	 */
	private Uri simUri = Uri.parse("content://icc/adn");
	public TContactAction(Context context) {
		mContext=context;
	}
	
	@Override
	public List<TContact> getPhoneContacts() {
		Cursor cursor = null;
		// Always returned, so a null cursor yields an empty list, not null.
		List<TContact> phoneContactList = new ArrayList<TContact>();
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] {
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY },
							null, null, null); // 读取通讯录的电话号码
			if (null != cursor) {
				while (cursor.moveToNext()) {
					TContact contact = new TContact();
					int _id= cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String pinyinName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
					// Rows whose name equals the number, such as a number saved without a name,
					// are left out.
					if (contactName.equals(phoneNumber)) {
						continue;
					}
					contact.setId(String.valueOf(_id));
					contact.setName(contactName);
					contact.setPhoneNum(phoneNumber);
					contact.setOnline(false);
					contact.setPinyinName(pinyinName);
					phoneContactList.add(contact);
				}
			}
		} catch (SQLiteException sqle) {
			sqle.printStackTrace();
			LogUtil.debug(LOG_TAG, sqle.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
		return phoneContactList;
	}

	@Override
	public List<TContact> getSIMContacts() {
		Cursor cursor = null;
		List<TContact> simContactList = new ArrayList<TContact>();
		try {
			// The null projection returns every column, so fields are looked up by the column
			// names "name" and "number".
			cursor = mContext.getContentResolver().query(simUri, null,
					null, null, null); // 读取SIM卡里联系人

			if (null != cursor) {
				while (cursor.moveToNext()) {
					TContact contact = new TContact();
					//根据SQLite返回Array的方式，即projection，得到各字段在返回的列中的位置 index
					String contactName = cursor.getString(cursor.getColumnIndex("name"));
					String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
					// The SIM provider has no sort key column, so the name is used in its place.
					String pinyinName = contactName;
					if (contactName.equals(phoneNumber)) {
						continue;
					}
					// SIM rows carry no contact id, so the id is left unset.
					contact.setName(contactName);
					contact.setPhoneNum(phoneNumber);
					contact.setOnline(false);
					contact.setPinyinName(pinyinName);
					simContactList.add(contact);
				}
			}
		} catch (SQLiteException sqle) {
			sqle.printStackTrace();
			LogUtil.debug(LOG_TAG, sqle.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
		return simContactList;
	}

}
