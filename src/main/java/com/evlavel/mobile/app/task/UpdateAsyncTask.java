/*
 * Downloads the APK described by an UpdateApkInfo into a directory on external storage, shows a
 * cancellable progress dialog, then checks the file and hands it to the installer. onPreExecute
 * creates the directory, sets sdExists and shows the dialog; doInBackground reads that flag and
 * streams the URL into fileName, publishing progress. onPostExecute closes the dialog and, on
 * success, records the update in the "setting_updateapkinfo" preferences that
 * LoginCheckUpdateAsyncTask reads, resets the settingInfo count, and installs only an archive
 * signed like the running app. The cancel button sets interceptFlag, which the copy loop checks on
 * every pass.
 */
package com.evlavel.mobile.app.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.ui.activity.SettingInfo;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class UpdateAsyncTask extends AsyncTask<Integer, Integer, String> {
	
	private static String Tag ="UpdateAsyncTask";
	private  Context mContext = null;
	
	//进度条
	private AlertDialog downloadDialog;
	
	//新版本的相关信息  
	private UpdateApkInfo apkInfo;
	
	//保存升级文件地址
	private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+"xtqdhttp_download";
	/**
	 * savePath plus "/" plus the APK name; stays null when apkInfo is null.
	 */
	private String fileName ;
	//设置SharedPreferences存储文件名
	private  static final String SETTING_UPDATE_APK_INFO = "setting_updateapkinfo";
	
	//取消下载标志
	private volatile boolean interceptFlag = false;
	/**
	 * Set on the UI thread in onPreExecute and read in doInBackground; AsyncTask finishes
	 * onPreExecute before doInBackground starts.
	 */
	private boolean sdExists = false;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	private  ProgressBar progressView;
	private  TextView progressCountView;
	private  TextView progressValueView;
	
	/**
	 * Its count is reset to 0 after a successful download.
	 */
	final SettingInfo settingInfo;
	final int count;
	//软件升级时的结果
	private interface UpgradeVersionResult{
		/**
		 * doInBackground writes "success" and "fail" as literals, so these constants must keep
		 * those values.
		 */
		String SUCCESS="success";
		String EXCEPTION="exception";
		String FAIL="fail";
		String SDCardFail="sdcard_fail";
		String NetFail="netfail";
	}
	
	/**
	 * A null updateApkInfo is allowed; fileName then stays null and doInBackground returns FAIL
	 * before touching it.
	 */
	public UpdateAsyncTask(Context context, UpdateApkInfo updateApkInfo){
		settingInfo = SettingInfo.getInstance(context);
		count = settingInfo.getCount();
		mContext = context;
		this.apkInfo = updateApkInfo;
		if(updateApkInfo==null){
			LogUtil.debug(Tag, "[UpdateAsyncTask] apkInfo is null");
		}
		if (updateApkInfo != null) {
			this.fileName = savePath +"/"+ apkInfo.getApkName();
		}
		LogUtil.debug(Tag, "[UpdateAsyncTask] fileName:" +fileName);
	}

	/**
	 * Stores the new update date and version, which restarts LoginCheckUpdateAsyncTask's 15-day
	 * window and raises the stored code its version check compares against.
	 */
	private void alearyUpdateSuccess() {
		SharedPreferences sharedPreference = mContext.getSharedPreferences(SETTING_UPDATE_APK_INFO, 0);
		sharedPreference.edit().putString(UPDATE_DATE, sdf.format(new Date()))
			.putString(APK_VERSION, apkInfo.getApkVersion())
			.putInt(APK_VERCODE, apkInfo.getAplVerCode())
			.commit();
	}
	
	private static final String UPDATE_DATE = "updatedate";
	private static final String APK_VERSION = "apkversion";
	private static final String APK_VERCODE = "apkvercode";
	/**
	 * A missing file or a signature mismatch stops the install, and a mismatched file is deleted.
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
	 */
	private void installApk(){
		LogUtil.debug(Tag, "[installApk] filename:"+fileName);
		File file = new File(fileName);
		if (!file.exists()) { 
			LogUtil.debug("---------软件更新之安装应用-------------", "找不到下载的软件");
			return ;
		}
		if (!hasMatchingSignature(file)) {
			LogUtil.debug(Tag, "[installApk] signature mismatch:"+fileName);
			file.delete();
			return ;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
		
	}
	
	/**
	 * Signatures are compared as sets, so order and repeats do not matter. Any null or empty
	 * signature array, or any exception, gives false.
	 */
	private boolean hasMatchingSignature(File file) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo currentInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| currentInfo.signatures == null || currentInfo.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(currentInfo.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns false and leaves sdExists false when external storage is not mounted; otherwise it
	 * creates savePath if needed.
	 */
	private boolean checkSoftStage(){
		 if (Environment.getExternalStorageState().equals(
				 Environment.MEDIA_MOUNTED)) {
			File file = new File(savePath);
			if(!file.exists()){
				file.mkdirs();
			}
			sdExists = true;
			LogUtil.debug(Tag, "[checkSoftStage] sdExists :"+sdExists);
			LogUtil.debug(Tag, "[checkSoftStage] savePath:"+savePath);
		 }else{
			 LogUtil.debug(Tag, "[checkSoftStage] sdExists :"+sdExists);
			 return false;
		 }
		 return true;
	}
	
	@Override
	protected void onPreExecute() {
		// Must run before doInBackground, which relies on sdExists being set here.
		boolean bSdExists =checkSoftStage();
		LogUtil.debug(Tag, " [onPreExecute] apkInfo:"+apkInfo+",bSdExists:"+bSdExists);
		if(apkInfo !=null && bSdExists)
			showDownloadDialog();
		
		super.onPreExecute();
	}

	/**
	 * The progress views are assigned only here; if the dialog is not shown they stay null and
	 * onProgressUpdate skips them.
	 */
	private void showDownloadDialog(){
		LogUtil.debug(Tag, "[showDownloadDialog]");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新版本");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.updateprogressbar, null);
		
		progressCountView = (TextView)v.findViewById(R.id.progressCount_text);
		progressCountView.setText("0%");
		progressValueView = (TextView)v.findViewById(R.id.progressValue_text);
		progressValueView.setText("");
		
		progressView = (ProgressBar) v.findViewById(R.id.progressbar);
		
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The flag is set before cancel(true) so the copy loop stops at its next pass even
				// if the interrupt does not end a blocking read.
				interceptFlag = true;
				UpdateAsyncTask.this.cancel(true);
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
	}
	
	private boolean taskOver = false;
	
	@Override
	protected String doInBackground(Integer... params) {
		LogUtil.debug(Tag, "[doInBackground] sdExists:"+sdExists+",savePath:"+savePath);
		String result = "";
		if(this.apkInfo==null){
			result=UpgradeVersionResult.FAIL;
		}
		else if(!NetWorkAction.checkURL(apkInfo.getApkDownloadUrl())){
			result=UpgradeVersionResult.NetFail;
		}
		else if(!sdExists){
			result = UpgradeVersionResult.SDCardFail;
		}
		 else if (apkInfo !=null && sdExists){ 
			 InputStream is = null;  
		     FileOutputStream fos = null; 
		     try { 
		         File file = new File(savePath); 
		         if(!file.exists()){
		            file.mkdirs();
		         }
		         URL url = new URL(apkInfo.getApkDownloadUrl());
		         URLConnection urlConn = url.openConnection(); 
		         is = urlConn.getInputStream();
		         // The length is -1 when the server sends none; the percentage is then negative.
		         int length = urlConn.getContentLength();
		         fos = new FileOutputStream(fileName); 
		
		         byte[] buf = new byte[1024];
		         int count = 0;
		         // The loop ends at end of stream or when cancelled; a cancelled copy still
		         // reaches "success" below, which is why onPostExecute also checks interceptFlag.
		         while(!interceptFlag) {
		              int numread = is.read(buf);               
		              if (numread == -1) {
		                   break;
		              }
		              count += numread;
		              // Example: 524288 of 2097152 bytes gives (int)(0.25 * 100) = 25.
		              int progressCount = (int) (((float) count / length) * 100); 
		              //更新进度 
		              publishProgress( progressCount, count, length);
		              fos.write(buf,0,numread);    
		         }
		         fos.flush();
		         result = "success";
		       } catch (Exception ex) {
		    	   ex.printStackTrace();
		    	  result ="fail";
		       } finally {				      
		         // A failure while closing overrides any earlier result with "fail".
		         try {
		             if (fos != null)
						fos.close();
					if (is != null)
						is.close();
		         } catch (IOException e) {
		        	 e.printStackTrace();
		        	 result = "fail";
		         }
		       }
		    }
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		LogUtil.debug(Tag, "[onPostExecute] result:"+result);
		taskOver = true;
		if(downloadDialog!=null)
			downloadDialog.dismiss();
		
		// Recording and installing happen only for a complete, uncancelled download; FAIL has no
		// message for the user.
		if(!interceptFlag && UpgradeVersionResult.SUCCESS.equals(result)){
			alearyUpdateSuccess();
			this.settingInfo.setCount(0);
			installApk();
		}else if(UpgradeVersionResult.NetFail.equals(result)){
	        	Toast.makeText(mContext,"连接服务器失败，请稍后重试。", Toast.LENGTH_LONG).show();
		}
		else if(UpgradeVersionResult.SDCardFail.equals(result)){
        	Toast.makeText(mContext,"检测到手机没有存储卡,请安装了存储卡后再升级。", Toast.LENGTH_LONG).show();
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// The order of values matches the publishProgress call: percent, bytes read, total length.
		int progressCount = values[0];
		int count = values[1];
		int length = values[2];
		if(progressView == null){
			LogUtil.debug(Tag, "[onProgressUpdate] progressView is null");
		}
		if(progressCountView == null){
			LogUtil.debug(Tag, "[onProgressUpdate] textView is null");
		}
		
		if(progressView != null){
			progressView.setProgress(progressCount);
		}
		if(progressCountView != null){
			progressCountView.setText(progressCount+"%");
		}
		if(progressValueView != null){
			progressValueView.setText(count+"/"+length);
		}
		
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		// Called instead of onPostExecute after cancel, so success is never recorded and nothing
		// is installed.
		LogUtil.debug(Tag, "onCancelled");
		super.onCancelled();
		taskOver=true;
	}
}
