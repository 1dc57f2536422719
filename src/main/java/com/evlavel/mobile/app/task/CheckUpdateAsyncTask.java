/*
 * Asks the server for the newest mobile version in the background, then shows a dialog for the
 * result on the UI thread. doInBackground turns the first version the server returns into an
 * UpdateApkInfo. It reports SUCCESS, FAIL or EXCEPTION as a string. onPostExecute checks that
 * version against AppRunningCache.mCurrVersionInfo and the release channel to choose a dialog.
 * Tapping download starts UpdateAsyncTask, and also a BackupDbAsyncTask if setApkDbInfo was called
 * first. A few helpers keep check and update dates and a version code in a private
 * SharedPreferences file.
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

public class CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {
	private static String Tag = "CheckUpdateAsyncTask";
	private static final String SETTING_UPDATE_APK_INFO = "setting_updateapkinfo";
	private final static String CHECK_DATE = "checkdate";
	private final static String UPDATE_DATE = "updatedate";
	private final static String APK_VERSION = "apkversion";
	private final static String APK_VERCODE = "apkvercode";
	/**
	 * doInBackground hands one of these strings to onPostExecute, which matches it with equals.
	 */
	private interface CheckVersionResult{
		static final String SUCCESS ="success";
		static final String FAIL ="fail";
		static final String EXCEPTION ="exception";
	}
	
	private AlertDialog noticeDialog;
	private UpdateApkInfo apkInfo;
	private Context mContext;
	/**
	 * Dates are stored and compared at day precision, so a stored date parses back to midnight of
	 * that day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private UpdateVersionMobile mVersionMobile;
	public CheckUpdateAsyncTask(Context context){
		mContext = context;
	}
	
	/**
	 * Must be set before the user taps download, or no database backup runs.
	 */
	private ApkDBInfo apkDbInfo;

	public ApkDBInfo getApkDbInfo()
	{
		return apkDbInfo;
	}

	public void setApkDbInfo(ApkDBInfo apkDbInfo)
	{
		this.apkDbInfo = apkDbInfo;
	}

	@Override
	protected String doInBackground(Integer... params) {
		String apkVersion = "";
		// Starts as EXCEPTION, so any exception thrown below is reported as EXCEPTION.
		String result = CheckVersionResult.EXCEPTION;
		try{
			mVersionMobile = getUpgrdateMobileVersion();
			
			// Null means an empty server list. A failed request is rethrown by
			// getUpgrdateMobileVersion and yields EXCEPTION.
			if(mVersionMobile == null)
			{
				result = CheckVersionResult.FAIL;
			}
			else
			{
				apkVersion = mVersionMobile.getVersion();
				int apkVerCode = mVersionMobile.getVersionCode();
				String apkDownloadUrl = mVersionMobile.getUrl();
				String strURL = apkDownloadUrl;
				// apk文件类型
				String mFileEx = strURL.substring(
						(strURL.lastIndexOf(".") + 1), strURL.length())
						.toLowerCase();
				// 文件名称
				String mFileNa = strURL.substring(
						(strURL.lastIndexOf("/") + 1), strURL.lastIndexOf("."));
				String apkName = mFileNa + "." + mFileEx;
				apkInfo = new UpdateApkInfo(apkVersion,apkName,apkDownloadUrl,apkVerCode);
				result = CheckVersionResult.SUCCESS;
			}

		}
		catch(Exception ex){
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
		if(CheckVersionResult.SUCCESS.equals(result)){
			if(checkIsNewVersion(mVersionMobile)){
				showNoticeDialog();
			}
			else{
				showVersionDialog();
			}
		}
		else if(CheckVersionResult.FAIL.equals(result)){
			showVersionExcetpionDialog(CheckVersionResult.FAIL);
		}
		else if(CheckVersionResult.EXCEPTION.equals(result)){
			showVersionExcetpionDialog(CheckVersionResult.EXCEPTION);
		}	
	    super.onPostExecute(result); 
	}
	
	private void showVersionDialog(){
		// mContext must be able to show windows, such as an Activity, for the dialog to appear.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String message = "当前版本： "+AppRunningCache.mCurrVersionInfo.getVersionName()+" 为最新版本";
		builder.setTitle("检查版本信息").setMessage(message);
	
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	

	private void showVersionExcetpionDialog(String result){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String message = "检查版本失败,请稍后再试";
		// FAIL, an empty server list, gets the "no newer version" text. Every other result keeps
		// the generic retry message.
		if(result !=null && result.equals(CheckVersionResult.FAIL)){
			message = "无最新版本可更新";
		}
		builder.setTitle("检查版本信息").setMessage(message);
	
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
		
		 
	}
	
	/**
	 * noticeDialog is replaced each time a dialog is shown, so it only refers to the most recent
	 * one.
	 */
	private void showNoticeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String message = "发现最新版本 "+mVersionMobile.getVersion()+",请确定是否安装";
		builder.setTitle("软件版本更新").setMessage(message);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.setAction("com.tietong.mobile.intent.action.ACTION_PROCRESS");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("apkinfo", apkInfo);
				LogUtil.debug(Tag, "url:"+apkInfo.getApkDownloadUrl()+",apkName:"+apkInfo.getApkName()+",apkVersion:"+apkInfo.getApkVersion());
				dialog.dismiss();
				//更新软件中
				executeUpdateTask();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/**
	 * 当前日期距离上次更新时间大于15天,且今天没检查过
	 */
	private boolean checkTodayUpdate(){
		// On first use, when both stored dates are empty, today is saved as both dates along with
		// the installed version, and false is returned. Later calls return true only when the
		// update date is at least 15 whole days ago and the check date is not today. A parse
		// failure returns false.
		boolean z = false;
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		String checkDate = sharedPreference.getString(CHECK_DATE, "");
		String updateDate = sharedPreference.getString(UPDATE_DATE, "");
		Log.i("-------------------checkDate------------", "检查时间："+checkDate);
		Log.i("-------------------updateDate------------", "最近更新软件时间："+updateDate);
		if("".equals(checkDate) &&"".equals(updateDate)){
			int verCode = 0;
			String versionName  ="";
			try{
				// If the package lookup fails, the seeded version code stays 0 and the version
				// name stays "".
				verCode = mContext.getPackageManager().getPackageInfo("com.tietong.mobile",0).versionCode; 
				versionName = mContext.getPackageManager().getPackageInfo("com.tietong.mobile", 0).versionName; 
			}
			catch (PackageManager.NameNotFoundException e)
			{	
				e.printStackTrace();
			}
			String dateStr = sdf.format(new Date());
			sharedPreference.edit().putString(CHECK_DATE, dateStr)
								  .putString(UPDATE_DATE, dateStr)
								  .putString(APK_VERSION, versionName)
								  .putInt(APK_VERCODE, verCode).commit();
		}
		else{
			try {
				// Milliseconds are converted to whole days. For example, an update date 15 days
				// back gives 15, which passes the limit.
				long interval = (new Date().getTime()-sdf.parse(updateDate).getTime())/1000/3600/24;
				
				if(interval>=15&&!checkDate.equalsIgnoreCase(sdf.format(new Date()))){
					z = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		
		return z;
	}
	
	private boolean checkApkVersion(){
		// Returns true only when the server version code exceeds the stored one; a missing key
		// counts as 0. apkInfo is only set after a successful doInBackground.
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		int verCode = sharedPreference.getInt(APK_VERCODE, 0);
		boolean bFlag = apkInfo.getAplVerCode()>verCode;
		return bFlag;
		
	}
	
	private void alreayCheckTodayUpdate(){
		// Overwrites the check date only. The update date used for the 15-day interval stays
		// unchanged.
		String date = sdf.format(new Date());
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		sharedPreference.edit().putString(CHECK_DATE, date).commit();
	}
	
	private boolean checkIsNewVersion(UpdateVersionMobile version){
		// A newer version code is required first. A blank or missing server channel then applies
		// to every install; otherwise the channel must equal the one derived from the current
		// version name. For example, code 12 against installed 11 with a blank channel gives true,
		// while an equal code always gives false.
		boolean isHaveNewVersion = false;
		if(version.getVersionCode()>AppRunningCache.mCurrVersionInfo.getVersionCode()){
			String channelType = version.getChannelType();
			if(channelType == null){
				channelType = "";
			}
			else{
				channelType = channelType.trim();
			}
			String currChannelType = ConstsUtil.getChannelType(AppRunningCache.mCurrVersionInfo.getVersionName());
			if(channelType.equals("")){
				isHaveNewVersion = true;
			}
			else if(!channelType.equals("")&&currChannelType.equals(channelType)){
				isHaveNewVersion = true;
			}
			LogUtil.debug(Tag, "[checkIsNewVersion] channelType:"+channelType+",currChannelType:"+currChannelType+",isHaveNewVersion:"+isHaveNewVersion);
		}
		return isHaveNewVersion;
	}
	
	private UpdateVersionMobile getUpgrdateMobileVersion(){
		// Builds the request from the logged-in user's token and mobile number, the current
		// version name and code, its channel, and the fixed OS label "Android".
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag,"[UpdateSystemActivity] getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		UpdateVersionMobile versionMobile = null;
		String versionName = AppRunningCache.mCurrVersionInfo.getVersionName();
		int versionCode = AppRunningCache.mCurrVersionInfo.getVersionCode();
		String mobileNum = AppRunningCache.getLoginUser().getMobilePhone();
		String channelType = ConstsUtil.getChannelType(versionName);
		String osVer = "Android";
		MobileVersionParam param = new MobileVersionParam(token);
		param.setVersionName(versionName);
		param.setVersionCode(String.valueOf(versionCode));
		param.setMobileNum(mobileNum);
		param.setChannelType(channelType);
		param.setOsVer(osVer);
		try
		{
			DataRsp dataRsp = HttpMethod.getLastMobileVersion(param);
			// The first row is treated as the latest version, and an empty list leaves the result
			// null.
			ArrayList<UpdateVersionMobile> list = (ArrayList<UpdateVersionMobile>)dataRsp.getDataView().getRowList();
			
			if(list.size()>0){
				versionMobile = list.get(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Rethrowing unchecked makes doInBackground report EXCEPTION instead of treating a
			// failed request like an empty list.
			throw new RuntimeException(e);
		}
		return versionMobile;
	}
	private void executeUpdateTask(){
		// The update download task is always started. The database backup is added only when
		// apkDbInfo was provided.
		UpdateAsyncTask asyncTask = new UpdateAsyncTask(mContext, apkInfo);
		asyncTask.execute(10);	
		
		if(apkDbInfo!= null){
			String dbInstallPath = apkDbInfo.getInstallPath();
			String dbBackupPath = apkDbInfo.getBackupPath();
			BackupDbAsyncTask backupDbAsyncTask = new BackupDbAsyncTask(dbInstallPath,dbBackupPath);
			backupDbAsyncTask.execute();
		}
	}
}
