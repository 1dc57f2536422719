/*
 * Checks whether a newer app release is available and, on request, downloads its package to
 * external storage and hands it to the system installer. onCreate installs a message handler, then
 * starts InitQueryTask, which queries the server in the background and posts 2220 or 2221 so
 * setVersionInfo shows either the offered version with the update button or the installed version.
 * The button leads to upgradeVersion and getFile, which stream the package on a worker thread
 * while a CountDownTimer polls the growing file for the progress text. The worker and the timer
 * share mTempFile, the length fields and mUpgradeStatus. When the worker marks the file
 * downloaded, the timer posts 2255 and the handler starts the installer; failures come back as
 * distinct codes that show a toast and close the progress.
 */
package com.evlavel.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.ApkFileCannotWriteException;
import com.evlavel.mobile.exception.SdCardNotFoundException;
import com.evlavel.mobile.http.synergy.entity.UpdateVersionMobile;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.MobileVersionParam;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.FileHelper;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 更新系统
 */
public class UpdateSystemActivity extends WidgetActivity
{
    
    private String Tag = "UpdateSystemActivity";
    
    /**
     * 版本信息
     */
    private TextView txtVersionInfoHint; 
    
    
    /**
     * 按钮更新系统
     */
    private Button btnUpdateSystem;
    
    /**
     * Hides the update button until the version check succeeds. The handler is assigned before
     * executeQueryTask because the task's onPostExecute posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app);
        
        btnUpdateSystem = (Button) findViewById(R.id.update_system);
        txtVersionInfoHint = (TextView) findViewById(R.id.txtVersionInfoHint);
        txtVersionInfoHint.setText("正在检查版本......");
        btnUpdateSystem.setVisibility(View.INVISIBLE);
        
        SettingActivityGroup.stayInSettingActivityGroup = false;
        
        // Messages from the query task, the download thread and the poll timer all arrive here,
        // and each code maps to one UI reaction.
        handler = new ActivityHandler(mActivity)
        {
            public void handleMessage(Message msg)
            {
                LogUtil.debug(Tag,"msg:"+msg.what);
                switch (msg.what)
                {
                    // 2220 is posted when a version record came back and 2221 when none did. Both
                    // go to setVersionInfo, which decides from mVersionMobile itself.
                    case 2220:
                    {
                    	setVersionInfo();
                        break;
                    }
                    case 2221:
                    {
                    	setVersionInfo();
                        break;
                    }
                    // Codes 2257, 2256, 2253, 2252 and 2251 come from getFile's catch blocks. Each
                    // shows a toast, and hideProgress stops the timer and closes the dialog.
                    case 2257:
                    {
                        Toast.makeText(mContext,"安装失败[无可用SD卡]",
                                Toast.LENGTH_SHORT).show();
                        hideProgress();
                        break;
                    }                    
                    case 2256:
                    {
                        Toast.makeText(mContext,"安装失败[创建文件失败]",
                                Toast.LENGTH_SHORT).show();
                        hideProgress();
                        break;
                    }
                    case 2253:
                    {
                        Toast.makeText(mContext, "安装失败[写文件失败]",
                                Toast.LENGTH_SHORT).show();
                        hideProgress();
                        break;
                    }
                    case 2252:
                    {
                        LogUtil.debug(Tag,"HTTP_APK_UPGRADE_INSTALL_FILE_NOT_FOUND");
                        // Shows the package URL when a version record is held and an empty bracket
                        // otherwise.
                        String apkFile = "";
                        if (mVersionMobile != null)
                        {
                            apkFile = mVersionMobile.getUrl();
                        }
                        Toast.makeText(mContext, "安装文件文件不存在["+apkFile+"]",
                                Toast.LENGTH_SHORT).show();
                        hideProgress();
                        break;
                    }
                    case 2251:
                    {
                        LogUtil.debug(Tag,"HTTP_APK_UPGRADE_VERSION_FAIL");
                        hideProgress();
                        Toast.makeText(mContext, "更新版本失败",
                                Toast.LENGTH_SHORT).show();

                        break;
                    }
                    case 2254:
                    {
                        // Posted by getFile just before the worker starts. It builds a fresh
                        // dialog and timer, then replaces the dialog's default message.
                        showInstallApkProgress();
                        mProgressDialog.setMessage("正在下载安装文件 ");
                        break;
                    }
                    case 2255:
                    {
                        // Posted once by the timer after the download is marked complete. The
                        // installer starts only if the file still exists as a regular file, and
                        // the activity finishes right after handing it over. hideProgress runs in
                        // every branch.
                        if (mTempFile == null)
                        {
                            Toast.makeText(mContext, "安装文件不存在",
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (mTempFile != null && mTempFile.isFile())
                        {
                            // getApkFileLength formats mApkFileCurrentLength, the size the timer
                            // last read from disk, in whole kilobytes.
                            mProgressDialog.setMessage("正在安装 "+mTempFile.getName()+" ["+getApkFileLength()+"] ，请稍候");
                        	openFile(mTempFile);
                            finish();
                        }
                        hideProgress();
                        break;
                    }                
                }
            }

        };

       executeQueryTask(); 
       
       
    }
    
    /**
     * Cancels the poll timer before closing the dialog, so no later tick can post 2255 or update
     * the closed dialog.
     */
    private void hideProgress()
    {
        if (mInstallApkTimer != null)
        {
            mInstallApkTimer.cancel();
        }
        closeInstallApkProgress();
    }
    
    /**
     * Dispatches clicks by view id; only the update button has an action.
     */
    public void performOnClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            //更新系统
            case R.id.update_system:
            {
            	upgradeVersion();
            	break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * Runs the version query off the main thread. The returned Intent is only a success marker: it
     * stays null when the query throws, and onPostExecute checks it before trusting
     * mVersionMobile.
     */
    public class InitQueryTask extends AsyncTask<Context, Integer, Intent>
    {
        
        @Override
        protected Intent doInBackground(Context... params)
        {
            Intent intent = null;
            
            try
            {
                // Assigned before the marker is created, so on failure mVersionMobile keeps
                // whatever it held before.
                mVersionMobile = getUpgrdateMobileVersion();
                intent = new Intent();
                
            }
            catch (Exception ex)
            {
                
            }
            return intent;
        }
        
        @Override
        protected void onPostExecute(Intent result)
        {
            Message msg = new Message();
            if (result == null)
            {
                // A failed query only changes the hint text; no message is posted and the button
                // is left as it was.
                txtVersionInfoHint.setText("检查版本失败");
            }
            else if (mVersionMobile == null)
            {
                msg.what = 2221;
                handler.sendMessage(msg);
            }
            else
            {
                msg.what = 2220;
                handler.sendMessage(msg);
            }
            
        }
    }
	
	/**
	 * 查询发布的最新安装文件版本号
	 */
	private UpdateVersionMobile getUpgrdateMobileVersion()
	{
		// Builds the request from the logged-in user's token and phone number and the running
		// app's version name and code. Any exception here, including one from a missing user or
		// missing version info, reaches doInBackground's catch and ends in the failure hint.
		String token = AppRunningCache.getLoginUser().getToken();
		LogUtil.debug(Tag,"[UpdateSystemActivity] AppRunningCache.getLoginUser().getToken():"+token+",getMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());
		UpdateVersionMobile version = null;
		
		String versionName = AppRunningCache.mCurrVersionInfo.getVersionName();
		int versionCode = AppRunningCache.mCurrVersionInfo.getVersionCode();
		
		String mobileNum = AppRunningCache.getLoginUser().getMobilePhone();
		
        String channelType = ConstsUtil.getChannelType(versionName);

		MobileVersionParam param = new MobileVersionParam(token);
		
		param.setVersionName(versionName);
		param.setVersionCode(String.valueOf(versionCode));
		param.setMobileNum(mobileNum);
		param.setChannelType(channelType);
	
		 
		try
        {
			// Only the first row of the response is used. An empty list leaves version null, which
			// the caller treats as no update available.
			DataRsp dataRsp = HttpMethod.getLastMobileVersion(param);

			ArrayList<UpdateVersionMobile> versionList = (ArrayList<UpdateVersionMobile>) dataRsp.getDataView().getRowList();
			if (versionList.size() > 0)
			{
				version = versionList.get(0);
			}
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Rethrown as unchecked so InitQueryTask's catch turns it into a null result.
            throw new RuntimeException(ex);
        }

		return version;
	}
	
    /**
     * The latest release record, or null when the server returned none. It is written on the
     * background thread and read by the handler and by upgradeVersion.
     */
    private UpdateVersionMobile mVersionMobile;
	
	private void upgradeVersion()
	{
		// Downloads only when the offered version string differs from the installed version name.
		// Example: installed 1.2.0 with offered 1.3.0 starts the download, and offered 1.2.0 does
		// nothing. Any differing string counts, not only a higher one, and getVersion must be
		// non-null.
		if (mVersionMobile == null)
		{
			LogUtil.debug(Tag,"[upgradeVersion] mVersionMobile is null ");
		}
		else
		{
			String currVersion = getAppVersionName();
			String apkUrl = mVersionMobile.getUrl();
			String version = mVersionMobile.getVersion();
			if (!version.equals(currVersion))
			{
				LogUtil.debug(Tag,"[upgradeVersion] url:"+apkUrl+",version:"+version);
				onlineInstallApk(apkUrl);
			}
		}
	}
	
    /**
     * mFileEx and mFileNa are the extension and base name cut from the package URL by
     * onlineInstallApk. mApkFileName joins them and is the name createApkFile asks FileHelper for.
     */
    private String mFileEx = "";
	
	private String mFileNa = "";
	
	private String mApkFileName = "";
	
    /**
     * 在线安装Apk包
     */
    private void onlineInstallApk(String apkUrl)
    {
    	String strURL = apkUrl;
    	
		// Example: a URL ending in /dl/app-release.APK gives extension apk (lowercased), base name
		// app-release (case kept) and file name app-release.apk. The last path segment must
		// contain a dot; otherwise the base-name substring starts after its end and throws.
		mFileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL
				.length()).toLowerCase();
		mFileNa = strURL.substring(strURL.lastIndexOf("/") + 1, strURL
				.lastIndexOf("."));
		//获得文件名称
		mApkFileName = mFileNa+"."+mFileEx;
		LogUtil.debug(Tag,"[onlineInstallApk] apkUrl:"+apkUrl+",mFileEx:"+mFileEx+",mFileNa:"+mFileNa+",mApkFileName:"+mApkFileName);
		getFile(strURL);
		
    }
    
    /**
     * 获取安装包的位置
     */
    private String getApkDir()
    {
    	// Returns the appdownload folder under external storage with a trailing slash. When the
    	// folder is absent, only that last level is created.
    	String dirName = Environment.getExternalStorageDirectory()+"/appdownload/";
    	LogUtil.debug(Tag, "dirName:"+dirName);
    	File f = new File(dirName);
    	if(!f.exists()){
    		f.mkdir();
    	}
    	return dirName;
    }
    
	private void executeQueryTask()
	{
		// The activity is passed as the task's Context argument, which doInBackground does not
		// read.
		new InitQueryTask().execute(this);
	}
	
    /**
     * Text and button visibility follow only whether a record is held. No version comparison is
     * made here, so the button appears even for a record equal to the installed version;
     * upgradeVersion then does nothing.
     */
    private void setVersionInfo()
    {
    	String hint = "";
    	if (mVersionMobile != null)
    	{
            LogUtil.debug(Tag," mVersionMobile.getVersion():"+mVersionMobile.getVersion()+",url:"+mVersionMobile.getUrl());
            
    		hint = "有新版本 "+mVersionMobile.getVersion()+" 可更新";
            
            btnUpdateSystem.setVisibility(View.VISIBLE);
    	}
    	else
    	{
            LogUtil.debug(Tag," mVersionMobile is null");
            hint = "当前版本"+getAppVersionName()+"最新版本";
            btnUpdateSystem.setVisibility(View.INVISIBLE);
    	}
    	txtVersionInfoHint.setText(hint);
    }
    
	/**
	 * Status steps for mUpgradeStatus. getFile sets DOWNLOADING, the end of getDataSource sets
	 * DOWNLOADED, and the timer moves it to INSTALLING so 2255 is posted only once.
	 */
	private static interface UPDATE_APK_STATUS
	{
		int STATUS_INIT = 0;
		int STATUS_DOWNLOADING = 1;
		int STATUS_DOWNLOADED = 2;
		int STATUS_INSTALLING = 3;
		int STATUS_INSTALLED = 4;
	}

	/**
	 * Written by the download thread and read by the timer on each tick. The switch to DOWNLOADED
	 * is what tells the timer that the file is complete.
	 */
	private int mUpgradeStatus = UPDATE_APK_STATUS.STATUS_INIT;
	
	private String currentFilePath = "";
	private String currentTempFilePath = "";
	
	/**
	 * The total comes from URLConnection.getContentLength, which is -1 when the header is absent.
	 * The current length is read from the file on disk by the timer.
	 */
	private long mApkFileTotalLength;
	private long mApkFileCurrentLength;
	
	/**
	 * Marks the download as started and posts 2254 so the dialog and timer start on the main
	 * thread, then streams the file on a new thread. The specific exceptions are caught before
	 * IOException and Exception so each gets its own code. On success msg.what stays 0 and the
	 * finally posts nothing; completion reaches the UI only through mUpgradeStatus.
	 */
	private void getFile(final String strPath)
	{
		mUpgradeStatus = UPDATE_APK_STATUS.STATUS_DOWNLOADING;
		currentFilePath = strPath;
		
		Message msg = new Message();
		msg.what = 2254;
		handler.sendMessage(msg);
		
		
		Runnable r = new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    getDataSource(strPath);
                } catch (SdCardNotFoundException ex) {
                    ex.printStackTrace();
                    msg.what = 2257;
                } catch (ApkFileCannotWriteException ex) {
                    ex.printStackTrace();
                    msg.what = 2256;
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    msg.what = 2252;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    msg.what = 2253;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2251;
                } finally {
                    if (msg.what != 0) {
                        handler.sendMessage(msg);
                    }
                }
            }
        };  

        new Thread(r).start();
    }
	
    private void getFile_bk(final String strPath)
    {
        Message msg = new Message();
        try
        {
            
            boolean start = strPath.equals(currentFilePath);
            if (start)
            {
                getDataSource(strPath);
            }
            currentFilePath = strPath;
                        

            Runnable r = new Runnable()
            {
                public void run()
                {
                    Message msg = new Message();
                    try
                    {
                        getDataSource(strPath);
                    }
                    catch (FileNotFoundException ex)
                    {
                        ex.printStackTrace();
                        msg.what = 2252;               
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        msg.what = 2253;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        msg.what = 2251;
                    }
                    finally
                    {
                        if (msg.what != 0)
                        {
                            handler.sendMessage(msg);
                        }
                    }
                }
            };

            new Thread(r).start();            
            
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
            msg.what = 2252;               
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            msg.what = 2253;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msg.what = 2251;
        }
        finally
        {
            if (msg.what != 0)
            {
                handler.sendMessage(msg);
            }
        }
        
    }
    
    /**
     * Runs on the worker thread. It opens the URL, records the content length, creates the target
     * file and copies the stream until read returns -1. Only after the streams are closed does it
     * set DOWNLOADED.
     */
    private void getDataSource(final String strPath) throws SdCardNotFoundException, ApkFileCannotWriteException,FileNotFoundException, IOException, Exception
    {

        LogUtil.debug(Tag, "[getDataSource] strPath:" + strPath);
        
        if (!URLUtil.isNetworkUrl(strPath))
        {
            Toast.makeText(mActivity, "错误的URL["+strPath+"]", Toast.LENGTH_SHORT).show();
        }
        else
        {
            try
            {
                URL myURL = new URL(strPath);
                URLConnection conn = myURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                if (is == null)
                {
                    throw new RuntimeException("stream is null");
                }
                
                mApkFileTotalLength = conn.getContentLength();

                // The file is created only after the connection opens, so until then the timer
                // sees mTempFile as null and only logs.
                mTempFile = createApkFile();
                
                if (mTempFile == null)
                {
                    LogUtil.debug(Tag,"mTempFile is null,not exists");
                    throw new ApkFileCannotWriteException("写文件失败[" + mApkFileName+"]");
                }

                currentTempFilePath =  mTempFile.getAbsolutePath();
                
                LogUtil.debug(Tag, "currentTempFilePath:" +currentTempFilePath+",mTempFile.getPath:" +  mTempFile.getPath()+",mTempFile.getName:" +  mTempFile.getName());
                
                FileOutputStream fos = null;
                try
                {
                fos = new FileOutputStream(mTempFile);
                
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buf = new byte[10*1024*1024];
                int ch = -1;
                
                // Each read returns at most buf.length bytes and often fewer, and exactly ch bytes
                // are written per pass.
                while ((ch = is.read(buf)) != -1)
                {
                    bos.write(buf, 0, ch);
                }
                
                bos.flush();
                bos.close();
                fos.flush();
                }
                finally
                {
                    // fos is closed again here because bos.close already closed it on success but
                    // not when the copy threw. The network stream is closed on both paths.
                    if (fos != null)
                    {
                        fos.close();
                    }
                    is.close();
                }
                
                // Set last, after all bytes are flushed and closed, so the timer's 2255 comes only
                // after the file is complete.
                mUpgradeStatus = UPDATE_APK_STATUS.STATUS_DOWNLOADED;
            }
            catch (SdCardNotFoundException ex)
            {
                // Each catch logs and rethrows the same exception, so getFile's catch order
                // decides the message code.
                ex.printStackTrace();
                throw ex;
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
                throw ex;
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                LogUtil.debug(Tag,"ex.getMessage:"+ex.getMessage());
                throw ex;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }    

    
    
	private void openFile(File f)
	{   
		// Asks the system to view the file through a file Uri with the MIME type taken from its
		// extension. FLAG_ACTIVITY_NEW_TASK starts the viewer in a separate task.
		LogUtil.debug(Tag, "[openFile] getAbsolutePath:"+f.getAbsolutePath());
		LogUtil.debug(Tag, "[openFile] isFile:"+f.isFile());
		LogUtil.debug(Tag, "[openFile] canRead:"+f.canRead());
		LogUtil.debug(Tag, "[openFile] canWrite:"+f.canWrite());
        Intent intent = new Intent();   
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        intent.setAction(Intent.ACTION_VIEW);   
        String type = getMIMEType(f);
        LogUtil.debug(Tag, "[openFile] type:"+type);
        intent.setDataAndType(Uri.fromFile(f), type);   
        LogUtil.debug(Tag, "[openFile] intent:"+intent.getAction());   
        startActivity(intent);  
        
	}
	
	private String getMIMEType(File f) 
	{ 
	    String type=""; 
	    String fName = f.getName(); 

	    /* 取得扩展名 */ 
	    String end = fName.substring(fName.lastIndexOf(".") + 1, fName
				.length()).toLowerCase();
	    /* 依扩展名的类型决定MimeType */ 
	    if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || 
	        end.equals("xmf") || end.equals("ogg") || end.equals("wav")) 
	    { 
	        type = "audio"; 
	    } 
	    else if (end.equals("3gp") || end.equals("mp4")) 
	    { 
	        type = "video"; 
	    } 
	    else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || 
	        end.equals("jpeg") || end.equals("bmp")) 
	    { 
	        type = "image"; 
	    } 
	    else if(end.equals("apk")) 
	    { 
	        type = "application/vnd.android.package-archive"; 
	    } 
	    else 
	    { 
	        type="*"; 
	    } 
	    //如果无法直接打开，就跳出软件列表给用户选择      
	    if(end.equals("apk")) 
	    { 
	    } 
	    else
	    { 
	        type += "/*";    
	    } 
	    return type; 
	} 
	
	private void delFile(String strFileName)
	{
		// Deletes the file at the given path only when it exists.
		File myFile = new File(strFileName);
		if(myFile.exists())
			myFile.delete();
	}
	
	/**
	 * The package file being written. The worker thread sets it once the file is created; the
	 * timer reads its size and the 2255 case installs it.
	 */
	private File mTempFile = null;
	
    private String getApkDownloadMessage()
    {
        // Formats the lengths in whole kilobytes. Dividing an integer BigDecimal by 1024 always
        // terminates, so divide does not throw, and intValue truncates. Example: 1536000 bytes
        // gives 1500K and 1000 bytes gives 0K, and an unknown total of -1 also shows as 0K.
        String apkTotalLength = new BigDecimal(mApkFileTotalLength).divide(new BigDecimal(1024)).intValue()+"K";
        String apkCurrentLength = new BigDecimal(mApkFileCurrentLength).divide(new BigDecimal(1024)).intValue()+"K";
        String descr = "正在下载 "+apkCurrentLength+" [ "+apkTotalLength+" ] ";
        return descr;
    }
    
    
    /**
     * Poll timer created by showInstallApkProgress and cancelled by hideProgress or by itself once
     * the file is complete.
     */
    private CountDownTimer mInstallApkTimer;
    
    /**
     * Tick counter fed to the dialog's progress; it also limits the null-file log to the first
     * ticks.
     */
    private int mIndexCount;
    /**
     * Opens a cancelable spinner dialog and starts the poll timer. Cancelling the dialog only
     * dismisses it; the timer and the download keep running.
     */
    public void showInstallApkProgress()
    {
        if (mActivity == null)
        {
            LogUtil.debug(Tag, "[showInstallApkProgress] mActivity is null");
        }
        else
        {
            mIndexCount = 0;
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("正在处理，请稍候！");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
            
            
            mProgressDialog.show();
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    mProgressDialog.dismiss();
                }
            });            
            
            // Ten minutes at 100 ms intervals allows up to 6000 ticks. If DOWNLOADED is not set
            // within that time, onFinish only logs and no install starts.
            mInstallApkTimer = new CountDownTimer(10*60*1000,100L)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    mProgressDialog.setProgress(mIndexCount++);
                    
                    
                    // After the increment, mIndexCount runs 1 to 4 on the first four ticks, so the
                    // null-file log appears for roughly the first 0.4 seconds only.
                    if (mTempFile == null)
                    {
                        if(mIndexCount < 5)
                        {
                            LogUtil.debug(Tag, "[onTick] mTempFile is null ");
                        }
                    }
                    else if (mUpgradeStatus == UPDATE_APK_STATUS.STATUS_DOWNLOADED)
                    {
                    
                    }
                    else
                    {
                        // Reads the partly written file's size from disk. The message changes only
                        // once bytes have arrived, and the mismatch log repeats on each tick until
                        // the sizes match.
                        mApkFileCurrentLength = mTempFile.length();
                        if (mApkFileCurrentLength > 0)
                        {
                            mProgressDialog.setMessage(getApkDownloadMessage());
                        }
                        if (mApkFileCurrentLength != mApkFileTotalLength)
                        {
                            LogUtil.debug(Tag, "[onTick] mTempFile.length():" +  mTempFile.length());
                        }
                    }
                    
                    // Moving to INSTALLING before posting makes this fire only once, and cancel
                    // stops further ticks.
                    if (mUpgradeStatus == UPDATE_APK_STATUS.STATUS_DOWNLOADED)
                    {
                        mUpgradeStatus = UPDATE_APK_STATUS.STATUS_INSTALLING;
                        Message msg = new Message();
                        msg.what = 2255;
                        handler.sendMessage(msg);
                        cancel();
                    }
                    
                }

                @Override
                public void onFinish()
                {
                    LogUtil.debug(Tag, "[onFinish]");
                    
                }
            };
            mInstallApkTimer.start();

            
        }
    }

	
   protected void  closeInstallApkProgress()
    {
        // Dismisses only a dialog that is showing, so it has no effect before
        // showInstallApkProgress has run or after the user cancelled.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            LogUtil.debug(Tag, "mProgressDialog.getOwnerActivity():"+mProgressDialog.getOwnerActivity());
            mProgressDialog.dismiss();       
        }
    } 
   
   private String getApkFileLength()
   {
       // Uses the same kilobyte formatting as getApkDownloadMessage, for the current length only.
       String apkLength = new BigDecimal(mApkFileCurrentLength).divide(new BigDecimal(1024)).intValue()+"K";
       return apkLength;
   }
   
   private boolean isSdCardExists()
   {
       // True only when the state equals MEDIA_MOUNTED; a read-only mount counts as absent.
       boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
       
       if (sdCardExist)
       {
           File sdDir = Environment.getExternalStorageDirectory(); 
           LogUtil.debug(Tag, "[isSdCardExists] sdCardExist:"+sdCardExist+",sdDir:"+sdDir.getAbsolutePath());
       }
       LogUtil.debug(Tag, "[isSdCardExists] sdCardExist:"+sdCardExist);
       return sdCardExist;
   }
   
   private File createApkFile() throws SdCardNotFoundException,IOException, Exception
   {
       // A missing card throws SdCardNotFoundException, which getFile turns into code 2257.
       if (!isSdCardExists())
       {
           throw new SdCardNotFoundException("Sd card not found");
       }
       
       File sdFile = null;
       try
       {
           FileHelper fileHelper = new FileHelper(this);
           // The file is asked from FileHelper by mApkFileName. If it does not exist afterwards,
           // null is returned, and getDataSource turns that into ApkFileCannotWriteException and
           // code 2256.
           sdFile = fileHelper.createSDFile(mApkFileName);
           
           LogUtil.debug(Tag, "sdFile:"+sdFile.getAbsolutePath()+",exists:"+sdFile.exists());
    
           boolean exists = sdFile.exists();
           if (!exists)
           {
               sdFile = null;
           }
           

       }
       catch (IOException ex)
       {
           ex.printStackTrace();
           throw ex;
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
           throw ex;
       }
       return sdFile;
   }
}
