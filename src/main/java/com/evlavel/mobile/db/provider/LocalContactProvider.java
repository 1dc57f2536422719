/*
 * Keeps the app's contact data in one SQLite file behind a single shared instance: user-defined
 * groups and the contacts filed under them, contacts fetched from the network, organisation
 * directory entries, and per-user key/value settings. Nearly every public method opens the
 * helper's database, runs one query or write, and closes it in finally, so each call stands alone.
 * Single-record writes mostly look a row up by a natural key, insert when nothing matches, and
 * update by _id when exactly one row matches. Methods that take an SQLiteDatabase argument neither
 * open nor close it, so a caller can write several rows on one handle. Errors are mostly caught
 * and dropped or logged, and the method returns -1, false or a partial list instead.
 */
package com.evlavel.mobile.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TCloudContact;
import com.evlavel.mobile.target.TCompanyContacts;
import com.evlavel.mobile.target.TContactCompanyItem;
import com.evlavel.mobile.target.TGlobalCfgItem;
import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.target.TLocalContact;
import com.evlavel.mobile.ui.util.ContactUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人数据操作接口
 */
public class LocalContactProvider {

	private static final String TAG = "LocalContactProvider";
	private static final String DATABASE_NAME = "contact.db";
	/**
	 * Passed to SQLiteOpenHelper when CalllogHelper is built. If this value is higher than the
	 * version stored in contact.db, the framework calls onUpgrade. It is not final so that
	 * changeDatabaseVersion can raise it.
	 */
	private static int DATABASE_VERSION = 20150520;

	
	/**
	 * Raises the version by one and always returns true. The helper reads the value only in its
	 * constructor, so a CalllogHelper that already exists, such as the singleton's, keeps the old
	 * number. For example, 20150520 becomes 20150521; a helper built afterwards upgrades to
	 * 20150521, which no case in onUpgrade's switch lists, so no schema step runs.
	 */
	public static boolean changeDatabaseVersion() {
		DATABASE_VERSION += 1;
		return true;
	}
	
	/**
	 * Declared volatile so that the unlocked read in getInstance sees a fully constructed object.
	 */
	private static volatile LocalContactProvider instance = null;
	/**
	 * One open helper per instance, created with the first caller's Context. Every method gets its
	 * database handles from it.
	 */
	private CalllogHelper mOpenHelper;

	private LocalContactProvider(Context context) {
		this.mOpenHelper = new CalllogHelper(context);
	}

	/**
	 * Double-checked locking. The unlocked null test skips the lock once the instance exists. The
	 * second test inside the lock stops two threads that both saw null from each building a
	 * helper. Only the Context from the first call is used; later arguments are ignored.
	 */
	public static LocalContactProvider getInstance(Context context) {
		if (instance == null) {
			synchronized (LocalContactProvider.class) {
				if (instance == null) {
					LocalContactProvider temp = new LocalContactProvider(
							context);
					instance = temp;
				}
			}
		}
		return instance;
	}

	/**
	 * Exposes the shared helper so a caller can open one handle and pass it to the overloads that
	 * take an SQLiteDatabase, such as insertCloudContact(db, row), and then close it itself.
	 */
	public CalllogHelper getOpenHelper() {
		return mOpenHelper;
	}

	// 本地新增一个联系人组,返回组主键id
	public long insertLocalGroup(TGroup tGroup){
		// Upsert keyed by group name and the logged-in user's id. The user id comes from
		// AppRunningCache and overwrites the one on tGroup, and the caller sees that change after
		// the call. No match inserts a row and returns the new _id. Exactly one match rewrites all
		// four columns of that row and returns its _id. Two or more matches change nothing and
		// return -1, as does any exception.
		LogUtil.debug(TAG, "insertLocalGroup");
		long groupId = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String userid = AppRunningCache.getLoginUser().getUserid();
		tGroup.setUserid(userid);
		
		ContentValues values = new ContentValues();
		values.put("group_name", tGroup.getGroupName());
		values.put("group_memo", tGroup.getGroupMemo());
		values.put("group_contact_num", tGroup.getContactNum());
		values.put("userid", tGroup.getUserid());
		
		String sql = "select * from Groups where group_name = ? and userid = ?";
		LogUtil.debug(TAG, "insertLocalGroup sql = " + sql + ",groupname:" + tGroup.getGroupName()+ ",userid:" + tGroup.getUserid());
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{tGroup.getGroupName(), tGroup.getUserid()});
			int count = cursor.getCount();
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				groupId = db.insert("Groups", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					// Column 0 is _id in the Groups layout from onCreate. It is read as a long for
					// the return value and as a string for the update key.
					groupId = cursor.getLong(0);
					db.update("Groups", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
			LogUtil.debug(TAG, "insertLocalGroup groupId = " + groupId + ",count:" + count);
		} catch (Exception e) {
			// fillInStackTrace only refreshes the exception's trace and logs nothing, so a failure
			// shows up only as the -1 return.
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			// Closing this handle closes the connection the helper keeps, so the next call to
			// getWritableDatabase or getReadableDatabase opens the file again.
			if (db != null) {
				db.close();
			}
		}
		return groupId;
	}
	// 更新本地新修改的联系人组,返回组主键id
	public long updateLocalGroup(TGroup tGroup){
		// Unlike insertLocalGroup, this never inserts. The row must exist under both the given
		// group id and the logged-in user's id. Because the lookup is by _id rather than by name,
		// the name can change here. Exactly one match is updated and its _id returned; otherwise
		// the method returns -1.
		LogUtil.debug(TAG, "updateLocalGroup");
		long groupId = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String userid = AppRunningCache.getLoginUser().getUserid();
		tGroup.setUserid(userid);
		
		ContentValues values = new ContentValues();
		values.put("group_name", tGroup.getGroupName());
		values.put("group_memo", tGroup.getGroupMemo());
		values.put("group_contact_num", tGroup.getContactNum());
		values.put("userid", tGroup.getUserid());
		
		String sql = "select * from Groups where _id = ? and userid = ?";
		LogUtil.debug(TAG, "updateLocalGroup sql = " + sql + ",groupid:" + tGroup.getGroupId() + ",userid:" + tGroup.getUserid());
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{tGroup.getGroupId(), tGroup.getUserid()});
			int count = cursor.getCount();
			if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					groupId = cursor.getLong(0);
					db.update("Groups", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
			LogUtil.debug(TAG, "updateLocalGroup groupId = " + groupId + ",count:" + count);
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return groupId;
	}

	// 判断联系人组名是否已经存在
	public boolean isExistGroupName(String newGroupName, String oldGroupName){
		// Checks a new or renamed group name for the logged-in user. When oldGroupName is
		// non-empty, rows still carrying the old name are excluded, so keeping the current name
		// during an edit does not count as a clash. Returns true only when exactly one row
		// matches.
		LogUtil.debug(TAG, "isExistGroupName");
		boolean bIsExist = false;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String userid = AppRunningCache.getLoginUser().getUserid();

		String sql = "select * from Groups where group_name = ?";
		// The argument array is rebuilt each time the clause grows, so the ? order stays name,
		// then the optional old name, then the user id. For example, new "A", old "B" and user
		// "u1" give group_name = ? and group_name != ? and userid = ? with {"A","B","u1"}.
		String[] selectionArgs = new String[]{newGroupName, userid};
		if(oldGroupName != null && !oldGroupName.equals("")){
			sql += " and group_name != ?";
			selectionArgs = new String[]{newGroupName, oldGroupName, userid};
		}
		sql += " and userid = ?";
		LogUtil.debug(TAG, "isExistGroupName sql = " + sql + ",newGroupName:" + newGroupName+ ",oldGroupName:" + oldGroupName+ ",userid:" + userid);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			int count = cursor.getCount();
			if (count == 1) {// 如果存在，则返回true。
				bIsExist = true;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		LogUtil.debug(TAG, "[isExistGroupName] bIsExist:" + bIsExist);
		return bIsExist;
	}
	// 查询所有联系人组
	public List<TGroup> queryLocalGroups(String userid) {
		// Reads every group of the given user in table order and maps columns 0 to 3 (_id,
		// group_name, group_memo, group_contact_num); the userid column is not read back. An
		// exception ends the loop, and the rows read so far are returned.
		LogUtil.debug(TAG, "queryLocalGroups,userid:" + userid);
		List<TGroup> list = new ArrayList<TGroup>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sqlStr = "select * from Groups where userid=?";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sqlStr, new String[]{userid});
			while (cursor.moveToNext()) {
				TGroup row = new TGroup();
				row.setGroupId(cursor.getString(0));
				row.setGroupName(cursor.getString(1));
				row.setGroupMemo(cursor.getString(2));
				row.setContactNum(cursor.getInt(3));
				// The pinyin name is element 1 of the array that ContactUtil.getPinYins returns
				// for the group name. It is computed on every read and is not stored in the table.
				row.setPinyinName(ContactUtil.getPinYins(row.getGroupName())[1]);
				list.add(row);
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
		LogUtil.debug(TAG, "queryLocalGroups list.size= " + list.size());
		return list;
	}

	// 把指定组id和联系人写入到表中,
	public void insertLocalContacts(String localGroupId,
			List<TLocalContact> rows) {
		// An empty group id returns without writing anything, and a null id throws
		// NullPointerException from equals. Each row goes through insertLocalContact, which opens
		// and closes its own handle, and no transaction wraps the batch.
		LogUtil.debug(TAG, "insertLocalContacts");
		if (localGroupId.equals("")) {
			return;
		}
		for (TLocalContact row : rows) {
			insertLocalContact(localGroupId, row);
		}
	}

	// 把指定组id和联系人写入到指定组
	public long insertLocalContact(String localGroupId, TLocalContact row) {
		// Upsert keyed by group id and phone number, so the same phone can appear once in each
		// group. The cloud user id and cloud contact id columns are not in the values, so an
		// update leaves whatever they held; updateLocalContact writes them. Returns the new or
		// existing _id, or -1 when two or more rows match or an exception is swallowed.
		LogUtil.debug(TAG, "insertLocalContact");
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("group_id", localGroupId);
		values.put("contact_phone", row.getPhone());
		values.put("contact_name", row.getName());
		values.put("contact_mobile", row.getMobile());
		values.put("contact_telnum", row.getTelNum());
		values.put("contact_faxnum", row.getFaxNum());
		values.put("contact_ttnum", row.getTtNum());
		values.put("contact_cloud_group_id", row.getCloudGroupId());

		String sql = "select * from local_contacts where group_id = ? and contact_phone = ?";
		LogUtil.debug(TAG, "insertLocalContact sql = " + sql);
		Cursor cursor = null;
		String contactId = row.getId();
		LogUtil.debug(TAG, "insertLocalContact contactId = " + contactId);
		try {
			cursor = db.rawQuery(sql, new String[]{localGroupId, row.getPhone()});
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				id = db.insert("local_contacts", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("local_contacts", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return id;
	}
	
	// 更新指定组id和联系人
	public long updateLocalContact(TLocalContact row) {
		// Updates an existing row only when it matches both the group id and the _id taken from
		// row; it never inserts. All ten value columns are rewritten, including contact_phone, so
		// the phone can change here, whereas insertLocalContact would treat a new phone as a new
		// contact. Returns the row's _id, or -1 when no row is found or an exception occurs.
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("group_id", row.getGroupId());
		values.put("contact_phone", row.getPhone());
		values.put("contact_name", row.getName());
		values.put("contact_mobile", row.getMobile());
		values.put("contact_telnum", row.getTelNum());
		values.put("contact_faxnum", row.getFaxNum());
		values.put("contact_ttnum", row.getTtNum());
		values.put("contact_cloud_group_id", row.getCloudGroupId());
		values.put("contact_cloud_userid", row.getCloudUserid());
		values.put("contact_cloud_contid", row.getCloudContid());

		String sql = "select * from local_contacts where group_id = ? and _id = ?";
		LogUtil.debug(TAG, "updateLocalContact sql = " + sql + ",groupid:" + row.getGroupId() + ",id:" + row.getId());
		Cursor cursor = null;
		String contactId = row.getId();
		LogUtil.debug(TAG, "updateLocalContact contactId = " + contactId);
		try {
			cursor = db.rawQuery(sql, new String[]{row.getGroupId(), row.getId()});
			int count = cursor.getCount();
			if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("local_contacts", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
			LogUtil.debug(TAG, "updateLocalContact id = " + id+ ",count:" + count);
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return id;
	}

	// 从数据库读取所有的本地联系人所需数据到内存中来
	public List<TLocalContact> queryLocalContacts(List<TGroup> groupList) {
		// Loads the contacts of several groups with one query. The group ids are joined with
		// commas and written into the SQL text as they are, not bound as arguments. For example,
		// groups 3 and 7 give select * from local_contacts where group_id in(3,7).
		LogUtil.debug(TAG, "queryLocalContacts");
		// 拼接groupid，以逗号分割
		String groupId = "";
		int groupCount = groupList.size();
		for (int i = 0; i < groupCount; i++) {
			TGroup tGroup = groupList.get(i);
			groupId += tGroup.getGroupId();
			if(i<groupCount-1){
				groupId += ",";
			}
		}
		List<TLocalContact> list = new ArrayList<TLocalContact>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sqlStr = "select * from local_contacts where group_id in(" + groupId + ")";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sqlStr, new String[] {});
			// Columns 0 to 8 follow the local_contacts layout from onCreate: _id, group_id,
			// contact_phone, contact_name, mobile, telnum, faxnum, ttnum and cloud group id. The
			// area code and the cloud user and contact id columns after them are not read.
			while (cursor.moveToNext()) {
				TLocalContact row = new TLocalContact();
				row.setId(cursor.getString(0));
				row.setGroupId(cursor.getString(1));
				row.setPhone(cursor.getString(2));
				row.setName(cursor.getString(3));
				row.setMobile(cursor.getString(4));
				row.setTelNum(cursor.getString(5));
				row.setFaxNum(cursor.getString(6));
				row.setTtNum(cursor.getString(7));
				row.setCloudGroupId(cursor.getString(8));
				list.add(row);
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
		LogUtil.debug(TAG, "queryLocalContacts list.size= " + list.size());
		return list;
	}

	// 查询单个组人的联系人，key为groupId
	public List<TLocalContact> queryLocalContacts(String groupId) {
		// Same column mapping as the list overload, but for a single group, with the id bound as a
		// ? argument.
		LogUtil.debug(TAG, "queryLocalContacts");
		List<TLocalContact> list = new ArrayList<TLocalContact>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sqlStr = "select * from local_contacts where group_id = ?";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sqlStr, new String[] { groupId });
			while (cursor.moveToNext()) {
				TLocalContact row = new TLocalContact();
				row.setId(cursor.getString(0));
				row.setGroupId(cursor.getString(1));
				row.setPhone(cursor.getString(2));
				row.setName(cursor.getString(3));
				row.setMobile(cursor.getString(4));
				row.setTelNum(cursor.getString(5));
				row.setFaxNum(cursor.getString(6));
				row.setTtNum(cursor.getString(7));
				row.setCloudGroupId(cursor.getString(8));
				list.add(row);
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
		LogUtil.debug(TAG, "queryLocalContacts list.size= " + list.size());
		return list;
	}

	// 删除本地分组下所有联系人
	public void deleteLocalContactsByGroup(TGroup row) {
		// Deletes every contact whose group_id equals the group's id and leaves the Groups row
		// itself alone. There is no try block here, so a database error reaches the caller.
		LogUtil.debug(TAG, "deleteLocalContactsByGroup");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " group_id=? ";
		String[] whereArgs = { row.getGroupId() };
		int resultContact = db.delete("local_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
	}
	// 批量删除本地多个分组下所有联系人
	public void deleteLocalContactsByGroup(List<TGroup> groupList) {
		// Joins the ids the same way as queryLocalContacts(List), so the comma list goes straight
		// into the where clause, for example group_id in(3,7). The empty whereArgs array matches a
		// clause with no ? placeholders.
		LogUtil.debug(TAG, "deleteLocalContactsByGroup");
		// 拼接groupid，以逗号分割
		String groupId = "";
		int groupCount = groupList.size();
		for (int i = 0; i < groupCount; i++) {
			TGroup tGroup = groupList.get(i);
			groupId += tGroup.getGroupId();
			if(i<groupCount-1){
				groupId += ",";
			}
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "group_id in(" + groupId + ")";
		LogUtil.debug(TAG, "whereClause:" + whereClause);
		String[] whereArgs = {};
		int resultContact = db.delete("local_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
	}

	// 从本地表中删除指定本地联系人
	public void deleteLocalContacts(List<TLocalContact> rows){
		// Matches by phone only, not by group, so a phone filed under several groups is removed
		// from all of them. One handle serves the whole list, and each delete is a separate
		// statement with no transaction.
		LogUtil.debug(TAG, "deleteLocalContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " contact_phone=? ";
		for(TLocalContact row : rows){
			String[] whereArgs = { row.getPhone() };
			int resultContact = db.delete("local_contacts", whereClause, whereArgs);
			LogUtil.debug(TAG, "resultContact:" + resultContact);
		}
		db.close();
	}
	// 从本地表中删除指定本地联系人
	public void deleteLocalContacts(TLocalContact row){
		// Single-row form of the list overload, with the same phone-only match across all groups.
		LogUtil.debug(TAG, "deleteLocalContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " contact_phone=? ";
		String[] whereArgs = { row.getPhone() };
		int resultContact = db.delete("local_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
	}

	// 删除多个本地联系人分组
	public void deleteLocalGroups(List<TGroup> groupList) {
		// Removes the Groups rows first and closes the handle. It then calls
		// deleteLocalContactsByGroup with the same list to drop their contacts, which opens a
		// fresh handle. The two deletes are separate statements with no shared transaction.
		LogUtil.debug(TAG, "deleteLocalGroups");
		// 拼接groupid，以逗号分割
		String groupId = "";
		int groupCount = groupList.size();
		for (int i = 0; i < groupCount; i++) {
			TGroup tGroup = groupList.get(i);
			groupId += tGroup.getGroupId();
			if(i<groupCount-1){
				groupId += ",";
			}
		}
		LogUtil.debug(TAG, "groupList.size():" + groupList.size() + ",groupId:" + groupId);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " _id in(" + groupId + ")";
		LogUtil.debug(TAG, "whereClause:" + whereClause);
		String[] whereArgs = {};
		int resultContact = db.delete("Groups", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
		// 删除该分组下的联系人
		deleteLocalContactsByGroup(groupList);
	}
	// 删除一个本地联系人分组
	public void deleteLocalGroup(TGroup row) {
		// Same two-step order as deleteLocalGroups, for one group: first the Groups row by _id,
		// then its contacts.
		LogUtil.debug(TAG, "deleteLocalGroup");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " _id=? ";
		String[] whereArgs = { row.getGroupId() };
		int resultContact = db.delete("Groups", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
		// 删除该分组下的联系人
		deleteLocalContactsByGroup(row);
	}

	// 查询所有网络联系人,key为userid
	public List<TCloudContact> queryCloudContacts(String userid) {
		// Returns every network contact stored for the given owner user id. Columns 0 to 10 are
		// read by position in the cloud_contacts layout, and the group name is looked up by column
		// name because it sits after contact_issys. contact_issys and contact_email are not read
		// here.
		LogUtil.debug(TAG, "queryCloudContacts" + ", userid:" + userid);
		List<TCloudContact> list = new ArrayList<TCloudContact>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sqlStr = "select * from cloud_contacts where contact_userid = ?";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sqlStr, new String[] {userid});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					TCloudContact row = new TCloudContact();
					row.setId(cursor.getString(0));
					row.setGroupId(cursor.getString(1));
					row.setPhone(cursor.getString(2));
					row.setName(cursor.getString(3));
					row.setMobile(cursor.getString(4));
					row.setTelNum(cursor.getString(5));
					row.setFaxNum(cursor.getString(6));
					row.setTtNum(cursor.getString(7));
					row.setAreaCode(cursor.getString(8));
					row.setUserid(cursor.getString(9));
					row.setContid(cursor.getString(10));
					row.setGroupName(cursor.getString(cursor.getColumnIndex("contact_group_name")));
					list.add(row);
				}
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
		LogUtil.debug(TAG, "queryCloudContacts list.size= " + list.size());
		return list;
	}
	
	// 查询网络联系人,key为isSYS
	public List<TCloudContact> queryCloudContact(String isSYS) {
		// Filters on the contact_issys column instead of the user, and also reads contact_issys,
		// the group name and the email by column name. The flag text goes through
		// Integer.parseInt, so a null or non-numeric value throws. The outer catch then ends the
		// loop, and only the rows read before it are returned.
		LogUtil.debug(TAG, "queryCloudContact ");
		List<TCloudContact> list = new ArrayList<TCloudContact>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String sqlStr = "select * from cloud_contacts where contact_issys= ?";
		try {
			LogUtil.debug(TAG, "sqlStr = " + sqlStr);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery(sqlStr, new String[] {isSYS});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					TCloudContact row = new TCloudContact();
					row.setId(cursor.getString(0));
					row.setGroupId(cursor.getString(1));
					row.setPhone(cursor.getString(2));
					row.setName(cursor.getString(3));
					row.setMobile(cursor.getString(4));
					row.setTelNum(cursor.getString(5));
					row.setFaxNum(cursor.getString(6));
					row.setTtNum(cursor.getString(7));
					row.setAreaCode(cursor.getString(8));
					row.setUserid(cursor.getString(9));
					row.setContid(cursor.getString(10));
					
					//增加是否是系统人员的属性
					int issys = Integer.parseInt(cursor.getString(cursor.getColumnIndex("contact_issys")));
					row.setIsSys(issys);
					
					row.setGroupName(cursor.getString(cursor.getColumnIndex("contact_group_name")));
					row.setEmail(cursor.getString(cursor.getColumnIndex("contact_email")));
					list.add(row);
				}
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
		LogUtil.debug(TAG, "queryCloudContacts list.size= " + list.size());
		return list;
	}
	
	// 查询所有单位通讯录,key为orgId
		public List<TCompanyContacts> queryCompanyContacts(String orgId) {
			// Returns every directory entry for one organisation id. Columns 0 to 9 follow the
			// company_contacts layout. The table's _id goes to sqlId and contact_id goes to id, so
			// the item carries two separate ids.
			LogUtil.debug(TAG, "queryCompanyContacts" + ", orgId:" + orgId);
			List<TCompanyContacts> list = new ArrayList<TCompanyContacts>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String sqlStr = "select * from company_contacts where contact_orgid = ?";
			try {
				LogUtil.debug(TAG, "sqlStr = " + sqlStr);
				db = mOpenHelper.getReadableDatabase();
				cursor = db.rawQuery(sqlStr, new String[] {orgId});
				if (cursor != null) {
					while (cursor.moveToNext()) {
						TCompanyContacts row = new TCompanyContacts();
						row.setSqlId(cursor.getString(0));
						row.setOrgId(cursor.getString(1));
						row.setDepId(cursor.getString(2));
						row.setId(cursor.getString(3));
						row.setName(cursor.getString(4));
						row.setDepName(cursor.getString(5));
						row.setMobile(cursor.getString(6));
						row.setTelNum(cursor.getString(7));
						row.setTtNum(cursor.getString(8));
						row.setStatus(cursor.getString(9));
						list.add(row);
					}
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
			LogUtil.debug(TAG, "queryCompanyContacts list.size= " + list.size());
			return list;
		}
		
		// 查询单位通讯录群组,key为部门id
		public List<TCompanyContacts> queryCompanyContactsGroup(String groupId) {
			// Same column mapping as queryCompanyContacts, but filtered by department id across
			// all organisations.
			List<TCompanyContacts> list = new ArrayList<TCompanyContacts>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String sqlStr = "select * from company_contacts where contact_depid = ?";
			try {
				LogUtil.debug(TAG, "sqlStr = " + sqlStr);
				db = mOpenHelper.getReadableDatabase();
				cursor = db.rawQuery(sqlStr, new String[] {groupId});
				if (cursor != null) {
					while (cursor.moveToNext()) {
						TCompanyContacts row = new TCompanyContacts();
						row.setSqlId(cursor.getString(0));
						row.setOrgId(cursor.getString(1));
						row.setDepId(cursor.getString(2));
						row.setId(cursor.getString(3));
						row.setName(cursor.getString(4));
						row.setDepName(cursor.getString(5));
						row.setMobile(cursor.getString(6));
						row.setTelNum(cursor.getString(7));
						row.setTtNum(cursor.getString(8));
						row.setStatus(cursor.getString(9));
						list.add(row);
					}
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
			LogUtil.debug(TAG, "queryCompanyContacts list.size= " + list.size());
			return list;
		}

	// 把网络通讯录写入到表中
	public void insertCloudContacts(SQLiteDatabase db, List<TCloudContact> rows) {
		// Upserts each row on the caller's handle, which stays open. Each insertCloudContact call
		// catches its own SQL errors, so one failing row does not stop the rest.
		LogUtil.debug(TAG, "insertLocalContacts");
		for (TCloudContact row : rows) {
			insertCloudContact(db, row);
		}
	}

	// 把网络通讯录写入到表中
	public long insertCloudContact(SQLiteDatabase db, TCloudContact row) {
		// Upsert keyed by owner user id and contact id, on a handle the caller opened and will
		// close. contact_issys, contact_group_name and contact_email are not in the values, so a
		// new row leaves them null and an update leaves them unchanged; loadCloudContactToDB
		// writes them. Returns the new or existing _id, or -1 when two or more rows match or an
		// exception is logged.
		LogUtil.debug(TAG, "insertCloudContact");
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("contact_group_id", row.getGroupId());
		values.put("contact_phone", row.getPhone());
		values.put("contact_name", row.getName());
		values.put("contact_mobile", row.getMobile());
		values.put("contact_telnum", row.getTelNum());
		values.put("contact_faxnum", row.getFaxNum());
		values.put("contact_ttnum", row.getTtNum());
		values.put("contact_areacode", row.getAreaCode());
		values.put("contact_userid", row.getUserid());
		values.put("contact_contid", row.getContid());

		String sql = "select * from cloud_contacts where contact_userid = ? and contact_contid = ?";
		LogUtil.debug(TAG, "insertCloudContact sql = " + sql);
		Cursor cursor = null;
		String userid = row.getUserid();
		String contactId = row.getContid();
		LogUtil.debug(TAG, "insertCloudContact userid:" + userid + 
				",contactId = " + contactId + ",mobilenum = " + row.getMobile());
		try {
			cursor = db.rawQuery(sql, new String[]{userid, contactId});
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				id = db.insert("cloud_contacts", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("cloud_contacts", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			// Unlike most methods here, this overload logs the failure together with the contact
			// id.
			Log.e(TAG, "insertCloudContact failed, contid = " + contactId, e);
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}
	// 把某一个单位通讯录写入到表中
	public long insertCompanyContact(SQLiteDatabase db, TCompanyContacts row) {
		// Same upsert pattern for directory entries, keyed by organisation id and contact_id, on
		// the caller's handle. Returns the _id, or -1 when two or more rows match or an exception
		// is swallowed.
		LogUtil.debug(TAG, "insertCompanyContact");
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("contact_orgid", row.getOrgId());
		values.put("contact_depid", row.getDepId());
		values.put("contact_id", row.getId());
		values.put("contact_name", row.getName());
		values.put("contact_depname", row.getDepName());
		values.put("contact_mobile", row.getMobile());
		values.put("contact_telnum", row.getTelNum());
		values.put("contact_ttnum", row.getTtNum());
		values.put("contact_status", row.getStatus());

		String sql = "select * from company_contacts where contact_orgid = ? and contact_id = ?";
		Cursor cursor = null;
		String orgId = row.getOrgId();
		LogUtil.debug(TAG, "insertCompanyContact userid:" + orgId + 
				",mobilenum = " + row.getMobile());
		try {
			cursor = db.rawQuery(sql, new String[]{orgId, row.getId()});
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				id = db.insert("company_contacts", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("company_contacts", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	// 把网络通讯录写入到表中
	public void insertCloudContacts(List<TCloudContact> rows) {
		// Opens one handle for all rows and closes it once at the end, instead of once per row as
		// the single-row overloads do. There is no transaction, so rows already written stay if a
		// later one fails.
		LogUtil.debug(TAG, "insertLocalContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try{
			for (TCloudContact row : rows) {
				insertCloudContact(db, row);
			}
		} catch(Exception e){
			e.fillInStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 把网络通讯录写入到表中,一个联系人
	public long insertCloudContact(TCloudContact row) {
		// Single-row wrapper: opens a handle, delegates to insertCloudContact(db, row), and closes
		// the handle in finally. Returns that method's id, or -1.
		LogUtil.debug(TAG, "insertCloudContact");
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try{
			id = insertCloudContact(db,row);
		}catch(Exception e){
			e.fillInStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return id;
	}
	
	// 把单位通讯录写入到表中,一个联系人
	public long insertCompanyContact(TCompanyContacts row) {
		// Single-row wrapper around insertCompanyContact(db, row) that owns the handle and closes
		// it in finally.
		LogUtil.debug(TAG, "insertCompanyContact");
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try{
			id = insertCompanyContact(db,row);
		}catch(Exception e){
			e.fillInStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return id;
	}

	/*
	 * 事务处理 把网络得到的联系人写入到数据库中
	 */
	public long loadCloudContactToDB(ArrayList<TCloudContact> rows) {
		// All rows go in one transaction, so either every row is committed or, on an exception,
		// none is. There is no duplicate check, so loading the same rows twice stores them twice.
		// Returns the rowid of the last insert, or -1 for an empty list or a rollback.
		LogUtil.debug(TAG, "loadCloudContactToDB,start");
		long rowid = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			// db.insert reports a failed row by returning -1 rather than throwing, so such a row
			// does not trigger the rollback below, and rowid can be -1 even after a commit.
			for (TCloudContact row : rows) {
				String userid = row.getUserid();
				String contid = row.getContid();
				ContentValues values = new ContentValues();
				values.put("contact_group_id", row.getGroupId());
				values.put("contact_phone", row.getPhone());
				values.put("contact_name", row.getName());
				values.put("contact_mobile", row.getMobile());
				values.put("contact_telnum", row.getTelNum());
				values.put("contact_faxnum", row.getFaxNum());
				values.put("contact_ttnum", row.getTtNum());
				values.put("contact_areacode", row.getAreaCode());
				values.put("contact_userid", row.getUserid());
				values.put("contact_contid", row.getContid());
				// 添加一个属性
				values.put("contact_issys", row.getIsSys());
				values.put("contact_group_name", row.getGroupName());
				values.put("contact_email", row.getEmail());
				// 直接新增，不检查是否已存在
				rowid = db.insert("cloud_contacts", null, values);
			}
			db.setTransactionSuccessful();
			// Ending after setTransactionSuccessful commits every insert at once.
			db.endTransaction();
		} catch (Exception e) {
			e.fillInStackTrace();
			// Ending here without setTransactionSuccessful rolls back, so rowid is reset to -1.
			rowid = -1;
			// The inTransaction check avoids ending a transaction that is not open, for example
			// when beginTransaction or the commit itself threw.
			if (db.inTransaction()) {
				db.endTransaction();
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		LogUtil.debug(TAG, "loadCloudContactToDB,end");
		return rowid;
	}
	
	/*
	 * 事务处理 把网络得到的某一个单位通讯录写入到数据库中
	 */
	public long loadCompanyContactToDB(ArrayList<TCompanyContacts> rows) {
		// Same all-or-nothing transaction as loadCloudContactToDB, for directory entries. Rows are
		// inserted without a duplicate check, so loading one organisation twice without calling
		// deleteCompanyContacts(orgId) in between stores each entry twice. Returns the last
		// insert's rowid, or -1 after a rollback or for an empty list.
		LogUtil.debug(TAG, "loadCompanyContactToDB,start");
		long rowid = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (TCompanyContacts row : rows) {
				String orgId = row.getOrgId();
				LogUtil.debug(TAG, "loadCompanyContactToDB orgId:" + orgId + ",contname = " + row.getName() + ",mobile = " + row.getMobile() + ",grouname = " + row.getDepName());
				ContentValues values = new ContentValues();
				values.put("contact_orgid", row.getOrgId());
				values.put("contact_depid", row.getDepId());
				values.put("contact_id", row.getId());
				values.put("contact_name", row.getName());
				values.put("contact_depname", row.getDepName());
				values.put("contact_mobile", row.getMobile());
				values.put("contact_telnum", row.getTelNum());
				values.put("contact_ttnum", row.getTtNum());
				values.put("contact_status", row.getStatus());
				// 直接新增，不检查是否已存在
				rowid = db.insert("company_contacts", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.fillInStackTrace();
			rowid = -1;
			if (db.inTransaction()) {
				db.endTransaction();
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
		LogUtil.debug(TAG, "loadCompanyContactToDB,end");
		return rowid;
	}

	// 删除指定系统人员标志的云盘联系人
	public int deleteCloudContacts(String isSYS) {
		// Deletes every network contact whose contact_issys equals the argument, for all users.
		// Returns the number of rows removed, or -1 if the delete threw.
		LogUtil.debug(TAG, "deleteCloudContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
	
		String sql = "delete table cloud_contacts wherecontact_issys= ?";
		LogUtil.debug(TAG,"the sql:"+sql);
	
		int resultContact = -1;
		try{
			resultContact = db.delete("cloud_contacts", "contact_issys= ?",new String[]{isSYS});
		}catch(Exception e){
			e.printStackTrace();
		}
		LogUtil.debug(TAG, "detele the all cloud contacts the resultContact:" + resultContact);
		db.close();
		return resultContact;
	}
	// 删除单位所有联系人
	public int deleteCompanyContacts(String orgId) {
		// Removes one organisation's directory entries. Returns the number deleted, or -1 if the
		// delete threw.
		LogUtil.debug(TAG, "deleteCompanyContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " contact_orgid=? ";
		String[] whereArgs = {orgId};
		int resultContact = -1; 
		try
		{
			resultContact = db.delete("company_contacts", whereClause, whereArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
		return resultContact;
	}
	// 删除所有单位联系人
	public int deleteCompanyContacts() {
		// A null where clause makes SQLiteDatabase.delete remove every row in company_contacts and
		// return how many were removed. There is no try block, so errors reach the caller.
		LogUtil.debug(TAG, "deleteCompanyContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int resultContact = db.delete("company_contacts", null, null);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
		return resultContact;
	}
	// 从网络通讯录表中删除指定网络联系人
	public void deleteCloudContacts(List<TCloudContact> rows) {
		// Matches on owner user id plus contact id, the key insertCloudContact upserts by. Every
		// stored copy with that key is removed, including duplicates left by loadCloudContactToDB.
		LogUtil.debug(TAG, "deleteCloudContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " contact_userid=?  and contact_contid=? ";
		for (TCloudContact row : rows) {
			String[] whereArgs = { row.getUserid(), row.getContid() };
			int resultContact = db.delete("cloud_contacts", whereClause,
					whereArgs);
			LogUtil.debug(TAG, "resultContact:" + resultContact);
		}
		db.close();
	}

	// 从网络通讯录表中删除一个网络联系人
	public void deleteCloudContacts(TCloudContact row) {
		// Single-row form with the same user id and contact id key.
		LogUtil.debug(TAG, "deleteCloudContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = " contact_userid=?  and contact_contid=? ";
		String[] whereArgs = { row.getUserid(), row.getContid() };
		int resultContact = db.delete("cloud_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "resultContact:" + resultContact);
		db.close();
	}
	
	// 从网络表中删除指定用户下指定手机号的联系人
	public void deleteCloudContactsByMobileNum(String userid, String mobileNum) {
		// Matches by owner user and mobile number instead of contact id, so every entry of that
		// user with that number is removed.
		LogUtil.debug(TAG, "deleteCloudContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "contact_userid=?  and contact_mobile=? ";
		String[] whereArgs = { userid, mobileNum };
		int resultContact = db.delete("cloud_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "[deleteCloudContacts] resultContact:" + resultContact + ",whereClause:" + whereClause + ",mobileNum:" + mobileNum + ",userid:" + userid);
		db.close();
	}
	
	// 从单位表中删除指定机构下指定手机号的联系人
	public void deleteCompanyContactsByMobileNum(String orgId, String mobileNum) {
		// Directory counterpart of deleteCloudContactsByMobileNum: removes every entry of the
		// organisation with that mobile number.
		LogUtil.debug(TAG, "deleteCompanyContactsByMobileNum");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "contact_orgid=?  and contact_mobile=? ";
		String[] whereArgs = { orgId, mobileNum };
		int resultContact = db.delete("company_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "[deleteCompanyContactsByMobileNum] resultContact:" + resultContact 
				+ ",whereClause:" + whereClause + ",mobileNum:" + mobileNum + ",userid:" + orgId);
		db.close();
	}
	
	// 从云盘联系人中删除指定联系人
	public void deleteCloudContacts(String userid, String contid) {
		// Same key as deleteCloudContacts(TCloudContact), but takes the two ids directly.
		LogUtil.debug(TAG, "deleteCloudContacts");
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String whereClause = "contact_userid=?  and contact_contid=? ";
		String[] whereArgs = { userid, contid };
		int resultContact = db.delete("cloud_contacts", whereClause, whereArgs);
		LogUtil.debug(TAG, "[deleteCloudContacts] resultContact:" + resultContact 
				+ ",whereClause:" + whereClause + ",contid:" + contid);
		db.close();
	}

	// 查询所有全局配置参数
		public List<TGlobalCfgItem> queryGlobalCfg() {
			// Reads every settings row regardless of user. Columns 0 to 3 (_id, param_id,
			// param_name, param_value) are mapped; param_userid is not read.
			LogUtil.debug(TAG, "queryGlobalCfg");
			List<TGlobalCfgItem> list = new ArrayList<TGlobalCfgItem>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String sqlStr = "select * from global_cfg";
			try {
				LogUtil.debug(TAG, "sqlStr = " + sqlStr);
				db = mOpenHelper.getReadableDatabase();
				cursor = db.rawQuery(sqlStr, new String[] {});
				while (cursor.moveToNext()) {
					TGlobalCfgItem row = new TGlobalCfgItem();
					row.setId(cursor.getString(0));
					row.setParamId(cursor.getString(1));
					row.setParamName(cursor.getString(2));
					row.setParamValue(cursor.getString(3));
					list.add(row);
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
			LogUtil.debug(TAG, "queryGlobalCfg list.size= " + list.size());
			return list;
		}
		
		// 查询某一个配置项item配置参数,key为itemid
		public TGlobalCfgItem queryGlobalCfg(String cfgItemId) {
			// Looks up one setting for the logged-in user, keyed by param id and that user's id.
			// If nothing matches or the query fails, the new empty item is returned, so the result
			// is never null. Only the first matching row is used, and column 4 is param_userid.
			LogUtil.debug(TAG, "queryGlobalCfg");
			TGlobalCfgItem row = new TGlobalCfgItem();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String sqlStr = "select * from global_cfg where param_id = ? and param_userid = ?";
			String userid = AppRunningCache.getLoginUser().getUserid();
			try {
				LogUtil.debug(TAG, "sqlStr = " + sqlStr + ",cfgItemId:" + cfgItemId + ",userid = " + userid);
				db = mOpenHelper.getReadableDatabase();
				cursor = db.rawQuery(sqlStr, new String[] {cfgItemId, userid});
				if (cursor.moveToNext()) {
					row.setId(cursor.getString(0));
					row.setParamId(cursor.getString(1));
					row.setParamName(cursor.getString(2));
					row.setParamValue(cursor.getString(3));
					row.setUserid(cursor.getString(4));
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
			LogUtil.debug(TAG, "queryGlobalCfg paramId:" + row.getParamId() + ",paramValue:" + row.getParamName() + ",param_userid :" + row.getUserid());
			return row;
		}
		
		// 查询某一个配置项item配置参数,key为itemid
		public TContactCompanyItem queryContactCompanyItem(String userid, String cfgItemId) {
			// Same lookup as queryGlobalCfg(String), but against companycontact_time, with the
			// user id passed in rather than taken from the logged-in user. Returns an empty item
			// when nothing matches.
			LogUtil.debug(TAG, "queryContactCompanyItem");
			TContactCompanyItem row = new TContactCompanyItem();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			String sqlStr = "select * from companycontact_time where param_id = ? and param_userid = ?";
			try {
				LogUtil.debug(TAG, "sqlStr = " + sqlStr + ",cfgItemId:" + cfgItemId + ",userid:" + userid);
				db = mOpenHelper.getReadableDatabase();
				cursor = db.rawQuery(sqlStr, new String[] {cfgItemId, userid});
				if (cursor.moveToNext()) {
					row.setId(cursor.getString(0));
					row.setParamId(cursor.getString(1));
					row.setParamName(cursor.getString(2));
					row.setParamValue(cursor.getString(3));
					row.setUserid(cursor.getString(4));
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
			LogUtil.debug(TAG, "queryContactCompanyItem paramId:" + row.getParamId() + ",paramValue:" + row.getParamName());
			return row;
		}

	// 把全局配置参数写入到本地全局表中
	public long insertGlobalCfg(SQLiteDatabase db, TGlobalCfgItem row) {
		// Upsert of one setting keyed by param id and user id, on the caller's handle, which stays
		// open. Returns the new or existing _id, or -1 when two or more rows match or an exception
		// is swallowed.
		LogUtil.debug(TAG, "insertCloudContact");
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("param_id", row.getParamId());
		values.put("param_name", row.getParamName());
		values.put("param_value", row.getParamValue());
		values.put("param_userid", row.getUserid());

		String sql = "select * from global_cfg where param_id = ? and param_userid = ?";
		LogUtil.debug(TAG, "insertCloudContact sql = " + sql);
		Cursor cursor = null;
		String paramId = row.getParamId();
		String userid = row.getUserid();
		LogUtil.debug(TAG, "insertGlobalCfg paramId:" + paramId);
		try {
			cursor = db.rawQuery(sql, new String[]{paramId, userid});
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				id = db.insert("global_cfg", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("global_cfg", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}
	
	// 把分组同步的时间写入到config中
	public long insertContactCompanyItem(SQLiteDatabase db, TContactCompanyItem row) {
		// Same upsert as insertGlobalCfg, but on companycontact_time, which has the same four
		// value columns.
		LogUtil.debug(TAG, "insertContactCompanyItem");
		long id = -1;
		ContentValues values = new ContentValues();
		values.put("param_id", row.getParamId());
		values.put("param_name", row.getParamName());
		values.put("param_value", row.getParamValue());
		values.put("param_userid", row.getUserid());

		String sql = "select * from companycontact_time where param_id = ? and param_userid = ?";
		LogUtil.debug(TAG, "insertContactCompanyItem sql = " + sql);
		Cursor cursor = null;
		String paramId = row.getParamId();
		String userid = row.getUserid();
		LogUtil.debug(TAG, "insertContactCompanyItem paramId:" + paramId);
		try {
			cursor = db.rawQuery(sql, new String[]{paramId, userid});
			if (cursor.getCount() == 0) {// 如果不存在，则添加。
				id = db.insert("companycontact_time", null, values);
			}else if(cursor.getCount() == 1){// 如果存在，则更新
				while (cursor.moveToNext()) {
					id = cursor.getLong(0);
					db.update("companycontact_time", values, "_id = ?", new String[] { cursor.getString(0) });
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	// 把全局配置参数写入到本地全局表中
	public long insertGlobalCfg(TGlobalCfgItem row) {
		// Wrapper that opens a handle, delegates to insertGlobalCfg(db, row) and closes the handle
		// in finally.
		LogUtil.debug(TAG, "insertCloudContact");
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try {
			id = insertGlobalCfg(db, row);

		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return id;
	}
	
	// 把分组同步的时间写入到config中
	public long insertContactCompanyItem(TContactCompanyItem row) {
		// Wrapper that opens a handle, delegates to insertContactCompanyItem(db, row) and closes
		// the handle in finally.
		LogUtil.debug(TAG, "insertContactCompanyItem");
		long id = -1;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		try {
			id = insertContactCompanyItem(db, row);

		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return id;
	}
	/**
	 * 根据电话号码检查本地联系人是否重复
	 */
	public boolean isHaveContactPhone(String newContactPhone, String oldContactPhone){
		// Works like isExistGroupName, but for phone numbers. The group comes from the contact
		// held in AppRunningCache. A non-empty oldContactPhone excludes the contact's current
		// number, so an unchanged phone during an edit is not counted. Returns true only when
		// exactly one row matches.
		LogUtil.debug(TAG, "isExistGroupName");
		boolean bIsExist = false;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String groupId = AppRunningCache.getLocalContact().getGroupId();

		String sql = "select * from local_contacts where contact_phone = ?";
		// Argument order is phone, then the optional old phone, then the group id, matching the
		// order in which the clauses are appended.
		String[] selectionArgs = new String[]{newContactPhone, groupId};
		if(oldContactPhone != null && !oldContactPhone.equals("")){
			sql += " and contact_phone != ?";
			selectionArgs = new String[]{newContactPhone, oldContactPhone, groupId};
		}
		sql += " and group_id  = ?";
		LogUtil.debug(TAG, "isExistGroupName sql = " + sql + ",newContactPhone:" + newContactPhone+ ",oldContactPhone:" + oldContactPhone+ ",groupId:" + groupId);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			int count = cursor.getCount();
			if (count == 1) {// 如果存在，则返回true。
				bIsExist = true;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		LogUtil.debug(TAG, "[isHaveContactPhone] bIsExist:" + bIsExist);
		return bIsExist;
	}
	/**************************************创建数据库表*****************************************************/
	static class CalllogHelper extends SQLiteOpenHelper {

		/**
		 * Passes the current DATABASE_VERSION. On first open, the framework compares it with the
		 * version stored in contact.db and calls onCreate or onUpgrade.
		 */
		public CalllogHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates all six tables. IF NOT EXISTS lets onUpgrade call this again: existing
			// tables and their rows are left as they are, and only missing tables are added. Only
			// Groups uses AUTOINCREMENT, so SQLite never reuses the _id of a deleted group. In the
			// other tables, INTEGER PRIMARY KEY may reuse the largest freed id.
			LogUtil.debug(TAG,"onCreate(SQLiteDatabase db) db.getPath():"+db.getPath());
			// 原有数据库版本此命令不生效
			db.execSQL("CREATE TABLE IF NOT EXISTS Groups ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "group_name TEXT," + "group_memo TEXT,"
					+ "group_contact_num INTEGER," + "userid TEXT" + ");");
			// Column order matters because the query methods read rows by position. local_contacts
			// must keep _id, group_id, phone, name, mobile, telnum, faxnum, ttnum and cloud group
			// id at positions 0 to 8.
			db.execSQL("CREATE TABLE IF NOT EXISTS local_contacts ("
					+ "_id INTEGER PRIMARY KEY," + "group_id TEXT,"
					+ "contact_phone TEXT," + "contact_name TEXT,"
					+ "contact_mobile TEXT, " + "contact_telnum TEXT, "
					+ "contact_faxnum TEXT, " + "contact_ttnum TEXT, "
					+ "contact_cloud_group_id TEXT, "
					+ "contact_areacode TEXT, "
					+ "contact_cloud_userid TEXT, "
					+ "contact_cloud_contid TEXT "
			+ ");");
			// Positions 0 to 10 are read by index in queryCloudContacts. contact_issys,
			// contact_group_name and contact_email come after them and are looked up by name.
			db.execSQL("CREATE TABLE IF NOT EXISTS cloud_contacts ("
					+ "_id INTEGER PRIMARY KEY," + "contact_group_id TEXT,"
					+ "contact_phone TEXT," + "contact_name TEXT,"
					+ "contact_mobile TEXT, " + "contact_telnum TEXT, "
					+ "contact_faxnum TEXT, "
					+ "contact_ttnum TEXT, " + "contact_areacode TEXT, "
					+ "contact_userid TEXT, " + "contact_contid TEXT,"
					+ "contact_issys TEXT, "
					+ "contact_group_name TEXT, "
					+ "contact_email TEXT "
			+ ");");
			
			// The company queries read company_contacts positions 0 to 9 by index.
			db.execSQL("CREATE TABLE IF NOT EXISTS company_contacts ("
					+ "_id INTEGER PRIMARY KEY," + "contact_orgid TEXT,"
					+ "contact_depid TEXT," + "contact_id TEXT,"
					+ "contact_name TEXT," + "contact_depname TEXT, "
					+ "contact_mobile TEXT, " + "contact_telnum TEXT, "
					+ "contact_ttnum TEXT, "
					+ "contact_status TEXT "
			+ ");");
			// global_cfg and companycontact_time share one layout, and the settings lookups read
			// param_userid at position 4.
			db.execSQL("CREATE TABLE IF NOT EXISTS global_cfg ("
					+ "_id INTEGER PRIMARY KEY," + "param_id TEXT," + "param_name TEXT,"
					+ "param_value TEXT, "
					+ "param_userid TEXT "
			+ ");");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS companycontact_time ("
					+ "_id INTEGER PRIMARY KEY," + "param_id TEXT," + "param_name TEXT,"
					+ "param_value TEXT, "
					+ "param_userid TEXT "
			+ ");");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("LocalContactProvider", "Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			// Chooses the step from the target version alone, not the starting one. A version that
			// is not listed, such as one raised by changeDatabaseVersion, runs no case, and the
			// framework still records the new version number.
			switch (newVersion) {  
            case 20131111:  
                onCreate(db);  
                break;  
            case 20140409:
            	LogUtil.debug(TAG,"修改数据库，增加cloud表 一个字段-------");
            	onCreate(db);
            	break;
            case 20150520:
            	// onCreate first adds any missing table, then the ALTER adds contact_issys to the
            	// existing cloud_contacts.
            	onCreate(db);
            	// 给cloud_contacts表增加系统人员标志字段
            	String sql2 = "alter table cloud_contacts add contact_issys TEXT ";
    			db.execSQL(
    					sql2
    				);
            	break;
            }
		}
		
		/**
		 * Drops only cloud_contacts. A later onCreate would recreate it empty.
		 */
		private void alterTables_20131111(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS cloud_contacts");
		}
		
		/**
		 * Drops all six tables and every row in them. Running onCreate afterwards rebuilds the
		 * tables empty.
		 */
		private void deleteTables(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w("LocalContactProvider", "delete tables from version " + oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Groups");
			db.execSQL("DROP TABLE IF EXISTS local_contacts");
			db.execSQL("DROP TABLE IF EXISTS cloud_contacts");
			db.execSQL("DROP TABLE IF EXISTS company_contacts");
			db.execSQL("DROP TABLE IF EXISTS global_cfg");
			db.execSQL("DROP TABLE IF EXISTS companycontact_time");
		}
	}
	/**************************************创建数据库表结束************************************************/
}
