/*
 * Defines and versions the local SQLite database that keeps contacts in one table with an integer
 * primary key plus name, phone, online flag, sort key and server id columns. SQLiteOpenHelper
 * calls onCreate the first time the database is opened and onUpgrade when DATABASE_VERSION is
 * higher than the stored version.
 */
package com.evlavel.mobile.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlavel.mobile.db.ServerContact;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "ServerContact";
	private static final String DATABASE_NAME = "server_contact.db";
	/**
	 * Raising this number makes onUpgrade run on existing databases, which drops the table, so
	 * every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "server_contacts";
	private static final String ID = "_id";
	private static final String SERVER_ID = "server_id";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String IS_ONLINE = "isonline";
	private static final String SORT_KEY = "sort_key";
	private static ServerContact instance = null;
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + 
				ID + " INTEGER PRIMARY KEY," + 
				NAME + " TEXT," + 
				PHONE + " TEXT," + 
				IS_ONLINE + " INTEGER," + 
				SORT_KEY + " TEXT," + 
				SERVER_ID + " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to " 
				+ newVersion + ", which will destroy all old data");
		// IF EXISTS keeps the drop from failing when the table is missing, and onCreate then
		// rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
