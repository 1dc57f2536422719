/*
 * Runs the app's launch screen: it posts a persistent notification, reads the saved phone number
 * and password, and then picks between an update-notes popup, the guide page, the login page or an
 * automatic login. All of that choice lives in one handler. Messages 1000 and 10002 run the
 * routing, and 10002 is sent when the popup is dismissed. Codes 2001, 2002, 2230, 2231 and 2232
 * carry the outcome of the login started by executeLoginTask. The fields isShowUpdateInfo,
 * isExecutingLogin and loginResult are shared across these branches, so a result not acted on
 * while isShowUpdateInfo was true is kept and replayed by a later routing message.
 */
package com.evlavel.mobile.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.Server;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends LoginBaseActivity {
	
	private static final String Tag = "SplashActivity";
	//判断是否正在登录
	private  boolean isExecutingLogin=false;
	/**
	 * True while the update notes for this version are still due; set in onCreate from the stored
	 * count and cleared when the popup is dismissed, and every login-result case acts only when it
	 * is false.
	 */
	private  boolean isShowUpdateInfo=true;
	
	private PopupWindow pop;
	/**
	 * Code of the last login-result message, or -1 until one arrives; the auto-login branch
	 * resends it instead of logging in again.
	 */
	private  int loginResult=-1;
    /**
     * Id of the persistent notification posted in onCreate.
     */
    private final static int NOTIFICATION_IDLOGN = 5;
    private NotificationManager nManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		
		
		
		
		setContentView(R.layout.splash);
		AppRunningCache.packageName = this.getPackageName();
		mActivity=this;
		
		nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); 
    	// Removes any earlier notifications, including a previous copy of the persistent one,
    	// before it is posted again.
    	nManager.cancelAll();
    	showNotification(mActivity, NOTIFICATION_IDLOGN);
    	
		final SettingInfo settingInfo = SettingInfo.getInstance(this);
		final String loginUsername = settingInfo.getPhoneNumber();
		final String loginUserpwd = settingInfo.getPassword();
		
		
		AppRunningCache.mCurrVersionInfo = getAppVersionInfo();
	    //自动登陆，判断此次登陆version是否是新版本
		if( settingInfo.getCount()<AppRunningCache.mCurrVersionInfo.getVersionCode()){
			isShowUpdateInfo=true;
		}else{
			isShowUpdateInfo=false;
		}
		
		handler = new ActivityHandler(mActivity){
			
			@Override
			public void handleMessage(Message msg) 
			{	
				// Both values are read afresh on each message rather than captured once in
				// onCreate.
				int count = settingInfo.getCount();
				int versionCode = AppRunningCache.mCurrVersionInfo.getVersionCode();
				
				
				switch(msg.what){
				
					case 1000:
					case 10002:
						// onStart and onResume each send 1000: once routed, the second one is dropped
						if (isFinishing()) {
							break;
						}
						String isShowGuide = SplashActivity.this.getString(R.string.isShowGuide);
						// parseBoolean yields true only for the text "true" in any case, so any
						// other resource value disables the guide.
						boolean showGuide= Boolean.parseBoolean(isShowGuide);
						//没有保存密码时不自动登录
						if(loginUserpwd==null||loginUserpwd.equals("")){
							// Trace with no saved password, stored count 3 and versionCode 4: the
							// first message shows the popup; dismissing it sends 10002, which
							// reaches the branch below and opens the guide, or stores 4 and opens
							// the login page.
							if (count < versionCode && isShowUpdateInfo) {
								//新版本首次启动，显示更新信息
								showUpdateInfoPop();
								
							} else if (count < versionCode) {
								setBackupServerInfo();
								if(showGuide){   //跳转到引导页面
			 		    			goToGuidePageActivity();
			 		    			
			 		    		}else{
			 		    			settingInfo.setCount(versionCode);
			 		    			goToLoginActivity(); //跳转到登陆页
			 		    		}
								
								finish();
							}
							if(count==versionCode){
								setBackupServerInfo();
								
								goToLoginActivity();
								finish();
							}
						}else{  //自动登陆
							// Automatic login needs both saved values non-empty; otherwise the
							// user is sent to the login page.
							if(loginUsername!=null&&!loginUsername.equals("") && loginUserpwd!=null&&!loginUserpwd.equals("")){
								
								if (count < versionCode && isShowUpdateInfo) {
									showUpdateInfoPop();
								}else{
									// No break follows this guide path, but the login condition
									// further down is then false, because count is below
									// versionCode and showGuide is true, so no login starts.
									if (count < versionCode && showGuide) {
										setBackupServerInfo();
										//跳转到引导页面
				 		    			goToGuidePageActivity();
				 		    			finish();
					                }
									// The break keeps the login below from starting a second time
									// once a result is already known.
									if(loginResult!=-1){
										//登录结果已返回，重新处理该结果
										handler.sendEmptyMessage(loginResult);
										break;
									}
								}
								// isExecutingLogin stays true after the first call, so a repeated
								// routing message cannot start another login; the count is stored
								// first, so the next launch of this version takes the
								// count==versionCode paths.
								if((count==versionCode || !showGuide)
										&& !isExecutingLogin){  //自动登录正在执行时不再重复登录
									settingInfo.setCount(versionCode);//更新版本号到SharedPreferences
									
									isExecutingLogin=true;
									executeLoginTask(loginUsername,loginUserpwd,"");
								}
							}else{
								goToLoginActivity();
								finish();
							}
							
						}
						
						
		                
		                break;
	                case 1001:
	                	// mNetworkSettingDialog is prepared by initNetworkSettingDialog at the end
	                	// of onCreate.
	                	SplashActivity.this.mNetworkSettingDialog.show();
	                    break;
				case 2230:
					LogUtil.debug("SplashActivity", "登陆成功 ");
					// The code is stored first so the result can be replayed if it is not acted on
					// now.
					loginResult=msg.what;
					if(!isShowUpdateInfo){ //没有版本信息提示的情况
						if(count==versionCode){//更新到最新的最新版本
							// doFinishLogin runs only when the stored count matches this version,
							// but the splash finishes either way.
							doFinishLogin();
			                }
						finish();
					}
					
					break;
					
				case 2002:  //登录失败，返回登陆界面
					LogUtil.debug("SplashActivity", "登录失败，请稍后再试 ");
					loginResult=msg.what;
					if(!isShowUpdateInfo){ //没有版本信息提示的情况
						goToLoginActivity();
						finish();
					}
					break;
				case 2001: //网络异常，返回登陆界面
					
					loginResult=msg.what;
					if(!isShowUpdateInfo){ //没有版本信息提示的情况
						Toast.makeText(SplashActivity.this.mActivity,"网络异常", Toast.LENGTH_LONG).show();
						// Marks the backup server as in use before handing the user to the login
						// page.
						AppRunningCache.isUsingBackupServer=true;
						goToLoginActivity();
						
						finish();
					}
					
					
					
					break;
				case 2232: //登录失败，返回登陆界面
					loginResult=msg.what;
					if(!isShowUpdateInfo){ //没有版本信息提示的情况
						Toast.makeText(SplashActivity.this.mActivity,"登陆失败", Toast.LENGTH_LONG).show();
						
						AppRunningCache.isUsingBackupServer=true;
						goToLoginActivity();
						
						finish();
					}
					
					break;
					
				case 2231: //登录失败,返回到登录界面
					loginResult=msg.what;
					if(!isShowUpdateInfo){ //没有版本信息提示的情况
						
						// With no result object the login screen is opened directly as
						// LogonActivity; with one, its error description becomes the toast text.
						if(msg.obj==null){
							Toast.makeText(SplashActivity.this.mActivity,"登录失败", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(SplashActivity.this.mActivity,
									LogonActivity.class);
							startActivity(intent);
							finish();
						}else{
							ExecuteResult res = (ExecuteResult)msg.obj;
							
							if(res!=null){
								Toast.makeText(SplashActivity.this.mActivity,res.getErrorDescr(), Toast.LENGTH_LONG).show();
							}
							
							goToLoginActivity();
							finish();
						}
						
					}
					
					
					break;
				default:
					// Any other code falls through to ActivityHandler's own handling.
					super.handleMessage(msg);
					break;
				}
			}
			
			
		};
		
		//网络设置
		this.initNetworkSettingDialog();
		
		
	}
	
	/**显示版本更新提示
	 * 
	 */
	private void showUpdateInfoPop(){
		// The popup is built and shown once; later calls while pop is set do nothing.
		if(pop==null){
			View view=getLayoutInflater().inflate(R.layout.show_update_info, null);
			// Fills the screen, covering the splash layout beneath it.
			pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			
			TextView mtextView = (TextView) view.findViewById(R.id.update_info_text);  
			//可滚动
			mtextView.setMovementMethod(ScrollingMovementMethod.getInstance());
	
	        pop.setFocusable(true);
	        pop.setOutsideTouchable(true);
	        
	        // 设置弹出窗体动画效果  
	        pop.setAnimationStyle(R.style.PopupBottomAnimation);  
	        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// Clearing the flag before sending 10002 makes the resumed routing skip the
					// popup and lets held login results take effect.
					isShowUpdateInfo=false;
					
					//关闭更新提示后继续启动流程
					handler.sendEmptyMessage(10002);
				}
			});
	        
	        //显示弹出窗体  
	        pop.showAtLocation((View) findViewById(R.id.logo), Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Both popup buttons only dismiss the popup; its dismiss listener then continues the start
	 * flow.
	 */
	public void performClick(View v) {
		switch (v.getId()) {
		case R.id.pop_close://取消
		case R.id.pop_sure://确定
			if(pop!=null&&pop.isShowing() ){
				pop.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	

	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the database restore task each time the activity comes back to the foreground.
		new WidgetActivity.ExecuteRestoreDBTask().execute();
	
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(Tag, "onStart");
		//初始化并读取程序公共数据
		new WidgetActivity.InitTask().execute(this);
	}

	@Override
	protected void onStop() {
		LogUtil.debug(Tag, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.debug(Tag, "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Builds a fixed list of two backup servers with sysId 1 and 2 and stores it in
	 * AppRunningCache.serverLists from the background thread, which is how the list reaches other
	 * code.
	 */
	private class GetServerListTast extends AsyncTask<String, String, List<Server>> {
		@Override
		protected List<Server> doInBackground(String... params) {
			List<Server> servers = new ArrayList<Server>();
			Server s1 = new Server();
			s1.setSysId(1);
			s1.setAddress("203.0.113.10");
			

			Server s2 = new Server();
			s2.setSysId(2);
			s2.setAddress("203.0.113.20");
			
			servers.add(s1);
			servers.add(s2);
			AppRunningCache.serverLists = servers;
			return servers;
		}
	}
	
	private void setBackupServerInfo() {
		// Starts the task and returns at once, so callers that finish right after do not wait for
		// the list to be stored.
		new GetServerListTast().execute("");
	}
	
private void showNotification(Context context, int id){
    	
		//创建notice
		Notification n = new Notification(R.drawable.ic_launcher,"会通达",System.currentTimeMillis());
		// FLAG_NO_CLEAR keeps the user's clear-all from removing it; the cancelAll calls in
		// onCreate and on the back key remove it.
		n.flags|=Notification.FLAG_NO_CLEAR;//通知不可被清除
		//点击通知时启动的页面
		Intent notificationIntent = new Intent(this,SplashActivity.class);
	    //PendingIntent表示在将来某个时刻发生，一般与notification结合使用
		@SuppressWarnings("deprecation")
		PendingIntent contentItent = PendingIntent.getActivity(mActivity,2,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		// Tapping the notification opens SplashActivity through a PendingIntent with request code
		// 2; FLAG_UPDATE_CURRENT lets a later call reuse that PendingIntent with the new intent's
		// extras.
		n.setLatestEventInfo(this, "会通达", "中国电话会议系统第一品牌", contentItent);
		// Posting under the same id replaces any notification already shown with it.
		nManager.notify(id, n);
		
		
	}
	
	//按返回键反应
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Acts only on the first back event, not on key repeats: the persistent notification
			// is cancelled before the activity finishes, and the key is still passed on to the
			// base class.
			if(keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0){
	     	   
				nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); 
		    	nManager.cancelAll();
	     	   finish();
	        }
			return super.onKeyDown(keyCode, event);
			
			
		}

	
}
