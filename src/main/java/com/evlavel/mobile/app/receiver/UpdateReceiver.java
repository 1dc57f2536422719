/*
 * Starts an APK update when the ACTION_PROCRESS broadcast arrives, handing the UpdateApkInfo from
 * the intent's apkinfo extra to a new UpdateAsyncTask.
 */
package com.evlavel.mobile.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evlavel.mobile.app.task.UpdateApkInfo;
import com.evlavel.mobile.app.task.UpdateAsyncTask;
import com.evlavel.mobile.ui.util.LogUtil;

public class UpdateReceiver extends BroadcastReceiver {

	public static final String ACTION_PROCRESS = "com.tietong.mobile.intent.action.ACTION_PROCRESS";
	public static final String PARAM_IN		  = "apkinfo";
	
	private static String Tag = UpdateReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		LogUtil.debug(Tag, "[UpdateReceiver] action: "+action);

		
		if (TextUtils.equals(action, ACTION_PROCRESS)) {
			//下载更新
			
			LogUtil.debug(Tag, "[UpdateReceiver] 启动升级 ");
			
			// The extra is expected to be a serialized UpdateApkInfo. A missing value is only
			// logged, and the task below is still created and executed with null.
			UpdateApkInfo apkInfo=(UpdateApkInfo) intent.getExtras().getSerializable(PARAM_IN);
			
			if(apkInfo==null)
			{
				LogUtil.debug(Tag, "apkInfo is null");
			}
			
			if(apkInfo!=null)
			{
				LogUtil.debug(Tag, "url:"+apkInfo.getApkDownloadUrl()+",apkVersion:"+apkInfo.getApkVersion());
			}

			UpdateAsyncTask asyncTask = new UpdateAsyncTask(
					context, apkInfo);
			
			asyncTask.execute(10);
		}
	}

};
