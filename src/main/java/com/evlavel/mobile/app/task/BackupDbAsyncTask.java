/*
 * Copies a database file in the background. It calls DBUtil.backupDB with the install and backup
 * paths given to the constructor. Any exception is logged with Log.e and swallowed, and the task
 * always yields a null Intent. onPostExecute does nothing with that null result.
 */
package com.evlavel.mobile.app.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evlavel.mobile.ui.util.DBUtil;
import com.evlavel.mobile.ui.util.LogUtil;

public class BackupDbAsyncTask extends AsyncTask<Context, Integer, Intent> {

	private String Tag ="BackupDbAsyncTask";
	private  String mDbInstallPath = "";
	private  String mDbBackupPath = "";
	public BackupDbAsyncTask(String dbInstallPath,String dbBackupPath){
		mDbInstallPath = dbInstallPath;
		mDbBackupPath = dbBackupPath;
	}
	
	@Override
	protected Intent doInBackground(Context... params) {
		// Stays null on every path, so callers get no result data from this task.
		Intent intent = null;
		try{
			LogUtil.debug(Tag, "[BackupDbAsyncTask]");
			DBUtil.backupDB(mDbInstallPath, mDbBackupPath);
		}
		catch(Exception ex){
			Log.e(Tag, "[BackupDbAsyncTask] database backup failed", ex);
		}
		return intent;
	}

	@Override
	protected void onPostExecute(Intent result) {
		
	}

}
