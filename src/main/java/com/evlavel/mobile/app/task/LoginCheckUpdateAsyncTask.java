/*
 * Checks in the background whether the server offers a newer build of the app and, on the UI
 * thread, offers to download it. doInBackground asks getUpgrdateMobileVersion for the server's
 * first version row, keeps it in mVersionMobile and builds apkInfo from its download URL.
 * onPostExecute reads both fields, filters the row through checkIsNewVersion, and shows a dialog
 * whose download button starts UpdateAsyncTask with apkInfo. If setApkDbInfo was called before the
 * click, a BackupDbAsyncTask is also started. Helper methods keep check dates, update dates and a
 * version code in the same "setting_updateapkinfo" preferences that UpdateAsyncTask writes after a
 * successful download.
 */
package com.evlavel.mobile.app.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.UpdateVersionMobile;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.MobileVersionParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LoginCheckUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {
	
	private static String Tag ="CheckUpdateAsyncTask";

	private  Context mContext = null;
	private AlertDialog noticeDialog;
	private UpdateApkInfo apkInfo;
	private UpdateVersionMobile mVersionMobile;
	/**
	 * Preference keys shared with UpdateAsyncTask, which writes APK_VERSION, APK_VERCODE and
	 * UPDATE_DATE under the same file name, so the names must stay identical in both classes.
	 */
	private  static final String APK_VERSION = "apkversion";
	private  static final String APK_VERCODE = "apkvercode";
	
	private  static final String CHECK_DATE = "checkdate";
	private  static final String SETTING_UPDATE_APK_INFO = "setting_updateapkinfo";
	private  static final String UPDATE_DATE = "updatedate";
	
	/**
	 * Dates are stored as day-only strings, so comparing two strings tells whether they fall on
	 * the same calendar day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	
	/**
	 * Optional; when it is non-null at click time, executeUpdateTask also copies the install path
	 * to the backup path.
	 */
	private ApkDBInfo apkDbInfo;

	public ApkDBInfo getApkDbInfo() {
		return apkDbInfo;
	}

	public void setApkDbInfo(ApkDBInfo apkDbInfo) {
		this.apkDbInfo = apkDbInfo;
	}

	/**
	 * Status strings handed from doInBackground to onPostExecute.
	 */
	private interface CheckVersionResult{
		String SUCCESS="success";
		String EXCEPTION="exception";
		String FAIL="fail";
	}
	
	public LoginCheckUpdateAsyncTask(Context context){
		mContext = context;
	}
	
	
	protected String doInBackground(Integer... params) {
		// Starts as EXCEPTION so that any throw, including one from the login lookup in
		// getUpgrdateMobileVersion, returns EXCEPTION; a null server row gives FAIL.
		String result = CheckVersionResult.EXCEPTION;
		String apkVersion="";
		try {
			this.mVersionMobile = getUpgrdateMobileVersion();
			if(mVersionMobile ==null){
				result=CheckVersionResult.FAIL;
			}
			else{
				apkVersion =this.mVersionMobile.getVersion();
				int apkVerCode = this.mVersionMobile.getVersionCode();
	            String apkDownloadUrl =this.mVersionMobile.getUrl();
	            String strURL =apkDownloadUrl;
	            String mFileEx = strURL.substring(strURL.lastIndexOf(".")+1,strURL.length()).toLowerCase();
	            String mFileNa = strURL.substring(strURL.lastIndexOf("/")+1, strURL.lastIndexOf("."));
	            String apkName = mFileNa + "." + mFileEx;
	            apkInfo = new UpdateApkInfo(apkVersion, apkName, apkDownloadUrl, apkVerCode);
				result=CheckVersionResult.SUCCESS;
			}
		} catch (Exception e) {
			// Returning here skips the debug log below.
			return result;
		}
		LogUtil.debug(Tag, "[CheckUpdateAsyncTask] apkVersion:"+apkVersion);
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(String result) {
		LogUtil.debug(Tag, "[CheckUpdateAsyncTask] result:"+result);
		// Only SUCCESS can show a dialog; the FAIL and EXCEPTION branches do nothing.
		if(CheckVersionResult.SUCCESS.equals(result)){
			// mVersionMobile is non-null here because SUCCESS is set only after it was assigned.
			if(this.checkIsNewVersion(this.mVersionMobile)){
				showNoticeDialog();
			}
		}
		else if(CheckVersionResult.FAIL.equals(result)){
		}
		else if(CheckVersionResult.EXCEPTION.equals(result)){
		}
		super.onPostExecute(result);
	}

	/**
	 * Tells the user the running version is the latest, with a single dismiss button.
	 */
	private void showVersionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String msg ="当前版本： "+AppRunningCache.mCurrVersionInfo.getVersionName()+" 为最新版本";
		builder.setTitle("检查版本信息").setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	private void showVersionExcetpionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String msg ="检查版本失败,请稍后再试";
		builder.setTitle("检查版本信息").setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/**
	 * The download button dismisses the dialog and then calls executeUpdateTask, which reads
	 * apkInfo as set by doInBackground.
	 */
	private void showNoticeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String msg ="发现最新版本 "+mVersionMobile.getVersion()+",请确定是否安装";
		builder.setTitle("软件版本更新").setMessage(msg);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("com.tietong.mobile.intent.action.ACTION_PROCRESS");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("apkinfo", apkInfo);
				LogUtil.debug(Tag, "url:"+apkInfo.getApkDownloadUrl()+",apkName:"+apkInfo.getApkName()+",apkVersion:"+apkInfo.getApkVersion());
				dialog.dismiss();
				executeUpdateTask();
			}
		});
		// Declining only closes the dialog; nothing is saved, so the next check offers the update
		// again.
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/**
	 * On first use (both dates empty) it stores today in both keys plus the installed version name
	 * and code, and returns false. After that it returns true only when the stored update date is
	 * at least 15 days old and the last check was not today.
	 */
	private boolean checkTodayUpdate() {
		boolean isTodayUpdate = false;
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, 0);
		String checkDate = sharedPreference.getString(CHECK_DATE, "");
		String updateDate = sharedPreference.getString(UPDATE_DATE, "");
		
		Log.i("-------------------checkDate------------", "检查时间："+checkDate);
		Log.i("-------------------updateDate------------", "最近更新软件时间："+updateDate);
		
		if("".equals(checkDate) && "".equals(updateDate)){
			
			int verCode = 0;
			String versionName = "";
			try {
				// On NameNotFoundException verCode stays 0 and versionName stays "", and those
				// defaults are still stored.
				verCode = mContext.getPackageManager()
						.getPackageInfo("com.tietong.mobile", 0).versionCode;
				versionName = mContext.getPackageManager().getPackageInfo(
						"com.tietong.mobile", 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String dateStr = sdf.format(new Date());
			sharedPreference.edit().putString(CHECK_DATE, dateStr)
				.putString(UPDATE_DATE, dateStr)
				
				.putString(APK_VERSION, versionName)
				.putInt(APK_VERCODE, verCode)
				.commit();
			//如果是第一次检查更新，则不更新
		}else{
			//检查今天是否要开启更新软件
			try {
				// An unparsable date throws, is caught below, and leaves the result false.
				Date updateDateTime = sdf.parse(updateDate);
				Date nowDateTime = new Date();
				long diff = nowDateTime.getTime()- updateDateTime.getTime();
				// Integer division drops partial days: 14 days and 23 hours gives 14, which is
				// below the 15-day threshold.
				long day = diff/1000/3600/24;
				// 15天检查一次是否要开启软件更新
				if(day >= 15){
					if(!checkDate.equalsIgnoreCase(sdf.format(new Date()))){
						isTodayUpdate = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		return isTodayUpdate;
	}
	
	/**
	 * True when the downloaded build's code exceeds the stored one; with nothing stored the
	 * default 0 makes any positive code count. It needs apkInfo to be set.
	 */
	private boolean checkApkVersion() {  
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, 0);
		int verCode = sharedPreference.getInt(APK_VERCODE, 0);
		if (apkInfo.getAplVerCode() > verCode) {
			return true;
		}
		return false;
	}
	
	/**
	 * 今天已经检查过更新 
	 */
	private void alreayCheckTodayUpdate() {
		// Writing only CHECK_DATE makes checkTodayUpdate return false until the date string
		// changes.
		String date = sdf.format(new Date());
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, 0);
		sharedPreference.edit().putString(CHECK_DATE, date).commit();
	}
	
	
	/**
	 * 检查是否有目标渠道的版本
	 */
	private boolean checkIsNewVersion(UpdateVersionMobile version){
		// A server code above the running code is needed first. A blank or null server channel
		// then always qualifies, while a non-blank one must equal the channel derived from the
		// running version name: code 12 over 11 with channel "" gives true, and channel "a"
		// against current "b" gives false.
		boolean isHaveNewVersion = false;
		
		//从服务器取到目标渠道版本,则认为比当前版本要新
		if(version.getVersionCode()>AppRunningCache.mCurrVersionInfo.getVersionCode()){
			String channelType=version.getChannelType();
			if(channelType ==null)
				channelType="";
			else
				channelType=channelType.trim();
			
			String currChannelType = ConstsUtil.getChannelType(AppRunningCache.mCurrVersionInfo.getVersionName());
			//目标版本是默认版
			if(channelType.equals(""))
				isHaveNewVersion=true;
			//如果目标版本是渠道版
			else if(!channelType.equals("")){
				//当前渠道版本是目标渠道版本
				if(currChannelType.equals(channelType))
					isHaveNewVersion=true;
			}
			LogUtil.debug(Tag, "[checkIsNewVersion] channelType:"+channelType+",currChannelType:"+currChannelType+",isHaveNewVersion:"+isHaveNewVersion);
		}
		return isHaveNewVersion;
	}
	
	/**
	 * The login user is read outside the try, so a missing user throws into doInBackground and
	 * yields EXCEPTION. Request or parse failures inside the try, and an empty row list, return
	 * null, which yields FAIL.
	 */
	private UpdateVersionMobile getUpgrdateMobileVersion(){
		//取服务器上的手机版本信息
		UpdateVersionMobile versionMobile= null;
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag, "[UpdateSystemActivity] getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		String versionName=AppRunningCache.mCurrVersionInfo.getVersionName();
		//使用版本号来判断版本是否有更新
		int versionCode=AppRunningCache.mCurrVersionInfo.getVersionCode();
		String mobileNum = AppRunningCache.getLoginUser().getMobilePhone();
		//获取频道
		String channelType = ConstsUtil.getChannelType(versionName);
		//构建参数
		MobileVersionParam param=new MobileVersionParam(token);
		param.setVersionName(versionName);
		param.setVersionCode(String.valueOf(versionCode));
		param.setMobileNum(mobileNum);
		param.setChannelType(channelType);
		//查询结果集
		try {
			DataRsp dataRsp=HttpMethod.getLastMobileVersion(param);
			// Only the first row is used, so the server is expected to list the chosen version
			// first.
			ArrayList<UpdateVersionMobile> list=(ArrayList<UpdateVersionMobile>)dataRsp.getDataView().getRowList();
			if(list.size()>0){
				versionMobile=list.get(0);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return versionMobile;
	}

	/**
	 * Runs on the UI thread from the click; the download and the optional backup are started one
	 * after the other without waiting for each other.
	 */
	private void executeUpdateTask(){
		UpdateAsyncTask asyncTask = new UpdateAsyncTask(mContext, apkInfo);
		asyncTask.execute(10);
		if(apkDbInfo!=null){
			String dbInstallPath =apkDbInfo.getInstallPath();
			String dbBackupPath=apkDbInfo.getBackupPath();
			new BackupDbAsyncTask(dbInstallPath,dbBackupPath).execute();
		}
	}
}
