/*
 * Signs the user in over HTTP, keeps the app's package, path and database backup helpers, builds
 * meeting member lists, writes call-log rows and refreshes cloud contacts. A login starts at
 * doHttpLoginTask, runs its request in InitHttpLoginTask.doInBackground, settles the result code
 * in onPostExecute and reports it as a Message to the inherited handler. Login, meeting and
 * contact code share app-wide state through AppRunningCache and MemoryData. createNewMeeting fills
 * AppRunningCache.newMeetingMemList, and the call-log methods take a member list as an argument.
 * loadCloudContactData does network work, so it is run through startThreadToLoadData; when done it
 * posts 1105 to both this activity's handler and WidgetActivity's.
 */
package com.evlavel.mobile.ui.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.app.bean.ApkVersionInfo;
import com.evlavel.mobile.app.define.ConstsDefine;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.LoginUserInfo;
import com.evlavel.mobile.http.synergy.entity.SynergyLoginUser;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.httpmethod.HttpRequest;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.DBUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.OSUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

public class OperateActivity extends BaseActivity {
	/**
	 * Log tag passed to every LogUtil.debug call in this class and its inner tasks.
	 */
	private String Tag = "OperateActivity";
	
	/**
	 * Static, so one value is shared by all instances of this activity and its subclasses.
	 */
	public static Handler mHandler = null;
	
	public class InitJniLoginTask extends AsyncTask<Context, Integer, Object> {
		private String mUsername;
		private String mPassword;
		private String mOrgId;
		
		public InitJniLoginTask(String orgId, String username, String password) {
			this.mOrgId = orgId;
			this.mUsername = username;
			this.mPassword = password;
		}
		
		@Override
		protected Object doInBackground(Context... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object object) {
		}
	}
	
	public class InitJniLogoffTask extends AsyncTask<Context, Integer, Object> {
		@Override
		protected Object doInBackground(Context... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object object) {
		}
	}
	
	/**
	 * One login attempt. AsyncTask instances run once, so each attempt needs a new task, and its
	 * msg and info fields belong to that attempt alone.
	 */
	public class InitHttpLoginTask extends AsyncTask<Context, Integer, SynergyLoginUser> {
		private String mUsername;
		private String mPassword;
		private String mOrgId;
		private boolean mIsNotifyMsg;
		
		public InitHttpLoginTask(String username, String password, String orgId, boolean isNotifyMsg) {
			this.mUsername = username;
			this.mPassword = password;
			this.mOrgId = orgId;
			this.mIsNotifyMsg = isNotifyMsg;
		}
		
		/**
		 * Both fields are written in doInBackground and read in onPostExecute. AsyncTask publishes
		 * the background work to the UI thread before onPostExecute runs. The Message starts with
		 * what = 0.
		 */
		Message msg = new Message();
		LoginUserInfo info =null;
		
		@Override
		protected SynergyLoginUser doInBackground(Context... params) {
			
			String mobilePhone = this.mUsername;
			String password = this.mPassword;
			String mOrgId = this.mOrgId;

			// Overridable hook called on the background thread before the request. It is empty
			// here.
			setStartLoginInfo();
			SynergyLoginUser loginUser = null;
			
			// Besides the credentials, the request carries the device model and the app version
			// name, which comes from getAppVersionName and is empty if the package lookup fails.
			LoginParam loginParam           = new LoginParam(mobilePhone, password, "");
			loginParam.setPhoneModel(OSUtil.getProductModel());
			loginParam.setVersionName(getAppVersionName());
			try {
				info = HttpRequest.Login(loginParam);						

				loginUser = info.getSynergyLoginUser();        		
				LogUtil.debug(Tag, "loginUser:" + loginUser);			

				// A non-empty token is saved into the login user held by AppRunningCache, and the
				// code becomes 2230. With a user but an empty token, what stays 0 here.
				// onPostExecute then sets the final code.
				if (loginUser != null) {
		    		String token = loginUser.getAccessToken();
		    		if(token != null && !token.equals("")) {
						AppRunningCache.getLoginUser().setToken(token);
						msg.what = 2230;	
		    		}			    		
					LogUtil.debug(Tag, "username:" + mobilePhone
							+ ",hasToken:" + (token != null && !token.equals("")));
				}
				
				if (loginUser == null) {
					msg.what = 2231;	
				}				
	    		
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				msg.what = 2001;
			} catch (IOException e) {
				e.printStackTrace();
				msg.what = 2002;
			} catch (TokenNotValidException e) {
				e.printStackTrace();
				msg.what = 2231;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 2232;
			}
			// obj is null whenever the request failed or returned no user, so receivers must check
			// it.
			msg.obj = loginUser;
			
			return loginUser;
		}

		/**
		 * Runs on the UI thread. With a user, the server's execute result decides the final code
		 * and overrides the one from the background step. For example, a token with result 0 gives
		 * 2231 even though the token was already cached. With no user, the background code (2001,
		 * 2002, 2231 or 2232) is kept.
		 */
		@Override
		protected void onPostExecute(SynergyLoginUser loginUser) {
			setFinishLoginInfo();
			boolean bLogin = false;
			String token = "";
			if(loginUser != null) {
				token = loginUser.getAccessToken();
    			if (info.getExecuteResult().getResult() == 1) {
					bLogin = true;	
					msg.what = 2230;	
    			} else {
    				msg.what = 2231;
    			}
			}
			
			LogUtil.debug(Tag, "[onPostExecute]msg.what:" + msg.what
					+ ",bLogin:" + bLogin
					);
			
			LogUtil.debug(Tag, "hasToken:" + (token != null && !token.equals(""))
					);	
			
			// The message is sent only when the task was built with isNotifyMsg true, as
			// doHttpLoginTask always does.
			if (mIsNotifyMsg) {
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Returns the versionName of this package. If the lookup throws, for example
	 * NameNotFoundException, it logs the stack trace and returns "".
	 */
	public String getAppVersionName() {
		// 获取packagemanager的实例
		try {
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Never returns null. On failure the caller gets a new ApkVersionInfo with whatever defaults
	 * that class holds.
	 */
	public ApkVersionInfo getAppVersionInfo() {
		// 获取packagemanager的实例
		ApkVersionInfo apkVersionInfo = new ApkVersionInfo();
		try {
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			
			apkVersionInfo.setVersionCode(packInfo.versionCode);
			apkVersionInfo.setVersionName(packInfo.versionName);
			return apkVersionInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return apkVersionInfo;
	}
	
	/**
	 * Asks the application context for the package name. Both version lookups above pass this name
	 * to PackageManager.
	 */
	@Override
	public String getPackageName() {
		String packageName = getApplicationContext().getPackageName();
		return packageName;
	}
	
	public String getAppPath() {
		String s = getApplicationContext().getFilesDir().getAbsolutePath();
		return s;
	}
	
	/**
	 * A fixed folder under external storage. It is only built as a string here and is not created.
	 */
	public String getDBBackupPath() {
		String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"
				+ "evlavel/ccwe_xtqdhttp/backup";
		return dbPath;
	}
	
	/**
	 * Returns the directory that holds the first name in dbList, so this relies on the list having
	 * at least one entry. backupDB and restoreDB use this directory for every database.
	 */
	public  String getAppDataBasePath() {
		String dbPath = getApplicationContext().getDatabasePath(ConstsDefine.Settings.DBNames.dbList[0]).getParent();
		LogUtil.debug(Tag, "getAppDataBasePath:" + dbPath);
		return dbPath;
	}
	
	/**
	 * Absolute path the named database would have. The file need not exist yet.
	 */
	public  String getAppDataBasePath(String dbName) {
		String s = getApplicationContext().getDatabasePath(dbName).getAbsolutePath();
		LogUtil.debug(Tag, "getAppDataBasePath,s:" + s
				+ ",s:" + dbName
				);
		return s;
	}
	
	/**
	 * Returns the shared constant array itself, not a copy, so a caller that changes an entry
	 * changes it for everyone.
	 */
	public String[] getDatabaseList() {
		LogUtil.debug(Tag, "getDatabaseList");
		String[] dbList = ConstsDefine.Settings.DBNames.dbList;
		for(String dbName : dbList) {
			LogUtil.debug(Tag, "[getDatabaseList] dbName:" + dbName);
		}
		return dbList;
	}

	/**
	 * Passes the install directory and the backup directory to DBUtil. restoreDB passes the same
	 * two paths in the same order, so DBUtil decides which way the copy goes.
	 */
	public void backupDB() {
		LogUtil.debug(Tag, "[backupDB] start");
		String dbInstallPath = getAppDataBasePath();
        String dbBackupPath = getDBBackupPath();
		DBUtil.backupDB(dbInstallPath, dbBackupPath);
	}
	
	public void restoreDB() {
		LogUtil.debug(Tag, "[restoreDB] ");
		String dbInstallPath = getAppDataBasePath();
        String dbBackupPath = getDBBackupPath();
		DBUtil.restoreDB(dbInstallPath, dbBackupPath);
	}
	
	/**
	 * Hooks that subclasses override to react to a login starting and finishing. They are empty
	 * here.
	 */
	protected void setStartLoginInfo() {
	}
	
	protected void setFinishLoginInfo() {
	}
	
	/**
	 * Builds a ConferenceInfo with fixed defaults, then one MeetingMem per TMember. Only the
	 * member list is kept, replacing the previous AppRunningCache.newMeetingMemList.
	 */
	public void createNewMeeting(String confSubject, int iDuration,
            String confStartTime, int confType, ArrayList<TMember> linkList, boolean bSelfJoin) {
        ConferenceInfo confInfo = new ConferenceInfo();
		
		confInfo.ConfId = 0;
		confInfo.ConfState = 0;
		confInfo.MediaState = 2;
		confInfo.MediaType = 1;
		confInfo.MaxMember = 50;
		// The cast keeps only the low 8 bits. For example, 300 becomes 44, and that value also
		// feeds the role lookup below.
		confInfo.ConfType = (byte) confType;
		confInfo.IsAllMute = 0;
		confInfo.IsLock = 0;
		confInfo.IsAllForbidVideo = 1;
		confInfo.Passwd = "";
		confInfo.ChairPasswd = "";
		confInfo.CreateUserName = AppRunningCache.getLoginUser().getUsername();
        confInfo.UserId = AppRunningCache.getLoginUser().getUserid();
		confInfo.ConfTitle = confSubject;
		confInfo.Duration = iDuration;
		confInfo.ConfStartTime = confStartTime;

        ArrayList<MeetingMem> membersList = new ArrayList<MeetingMem>();
        long lContactId = 0l;
        for (TMember row : linkList) {
    	    MeetingMem member = new MeetingMem();
			String contactId =row.getId();
			lContactId = 0;
			// A null or blank id becomes contact id 0, and "123" becomes 123. A non-numeric id
			// throws NumberFormatException, which leaves the method before the cached list is
			// replaced.
			if(contactId != null && !contactId.trim().equals("")) {
				lContactId = Long.parseLong(contactId);
			}
	    	member.setInviteMember((byte) 1); // 1 -- invite; 0 -- no invite
	    	member.setConfMemState((byte) 0); // Meeting status
	    	member.setIsAllVideo((byte) 0); // All videos
	    	member.setIsMute((byte)  0); // Mute state
	    	member.setPhoneType((byte) 4);

	    	member.setContactId(lContactId);
	    	// Every member gets ConfId 0 from the new ConferenceInfo. OrgId is never assigned in
	    	// this method, so members get the value the new object starts with.
	    	member.setConfID(confInfo.ConfId);
	    	member.setUserId(row.getId());
	    	member.setOrgId(confInfo.OrgId);
	    	// The phone field is passed through StringUtil.replaceAll, while the user name takes
	    	// the raw phone string.
	    	member.setPhone(StringUtil.replaceAll(row.getPhoneNum()));
	    	member.setUiDuration(confInfo.Duration);
	    	member.setSzConfStartTime(confStartTime);
	    	member.setUserName(row.getPhoneNum());
	    	member.setRole(ConstsUtil.getRoleByConfType(confInfo.ConfType));
        	membersList.add(member);
        }
        
        AppRunningCache.newMeetingMemList = membersList;
        
        LogUtil.debug(Tag, "confInfo.CreateUserName:" + confInfo.CreateUserName
				+ ",confInfo.ConfType:" + confInfo.ConfType
				+ ",confInfo.ConfState:" + confInfo.ConfState
				+ ",confInfo.Duration:" + confInfo.Duration
				+ ",linkList.size():" + linkList.size()
				+ ",membersList.size():" + membersList.size()
				+ ",newMeetingMemList.size():" + AppRunningCache.newMeetingMemList.size()
				);
    }
	
	/**
	 * Writes one call-log row plus its members through CalllogProvider and returns the provider's
	 * result. If either argument is null, it logs and returns 0 without writing.
	 */
	protected long addCallogToDB(ConferenceInfo confInfo, ArrayList<MeetingMem> membersList) {
		long lRet = 0;
        if(confInfo == null) {
        	LogUtil.debug(Tag, "confInfo is null");
        	return lRet;
        }
        if(membersList == null) {
        	LogUtil.debug(Tag, "membersList is null");
        	return lRet;
        }
        
		ArrayList<TMember> members = new ArrayList<TMember>();
		String dbMemberNames = "";
		String dbPhones = "";
		
		for(MeetingMem meetingMem : membersList) {
			String memberId = meetingMem.UserId;
			String memberName = meetingMem.UserName;
			String phoneNum = meetingMem.Phone;
			TMember member = new TMember(memberId, memberName, phoneNum);
			member.setRole(meetingMem.getRole());

			members.add(member);
			// Names and phones are joined with a trailing comma. For example, ["Ann","Bo"] gives
			// "Ann,Bo,", and an empty list gives "" with count_member 0.
			dbMemberNames = dbMemberNames + memberName
					+ ",";
			dbPhones = dbPhones + phoneNum
					+ ",";
		}
		
		String meetingStartDate = confInfo.ConfStartTime;
		if(meetingStartDate == null) {
			meetingStartDate = "";
		}
		
		// A missing or empty start time is replaced by the current time in yyyy-MM-dd HH:mm:ss,
		// using the default locale and time zone.
		if (meetingStartDate.equals("")) {			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			meetingStartDate = format.format(new Date());
		}
		
		String strConfId = String.valueOf(confInfo.ConfId);
		LogUtil.debug(Tag, "[addCallogToDB] strConfId" + ":" + strConfId
			+ ",userid:" + confInfo.UserId
			);
		
		CalllogProvider provider = CalllogProvider.getInstance(this);
		
		ContentValues calllogValues = new ContentValues();
		calllogValues.put("meeting_id", strConfId);
		calllogValues.put("count_member", membersList.size());
		calllogValues.put("meeting_name", confInfo.ConfTitle);
		calllogValues.put("member_name_list", dbMemberNames);
		calllogValues.put("phonenum_list", dbPhones);
		// The in-room column is filled with the same name list as member_name_list.
		calllogValues.put("is_inroom_list", dbMemberNames);
		calllogValues.put("meeting_start_date", meetingStartDate);
		calllogValues.put("meeting_creator", confInfo.CreateUserName);
		calllogValues.put("time_long", confInfo.Duration);
		calllogValues.put("userid", confInfo.UserId);
		
		lRet = provider.insertCallLog(strConfId, calllogValues, members);
		
		return lRet;
	}
	
	/**
	 * Does the same as addCallogToDB, but reads the ConfInfo field names: uiConfId, szConfTitle,
	 * szConfStartTime, szUserName, uiDuration and szUserId.
	 */
	protected long addCallogToDBHttp(ConfInfo confInfo, ArrayList<MeetingMem> membersList) {
		long lRet = 0;
        if(confInfo == null) {
        	LogUtil.debug(Tag, "confInfo is null");
        	return lRet;
        }
        if(membersList == null) {
        	LogUtil.debug(Tag, "membersList is null");
        	return lRet;
        }
        
		ArrayList<TMember> members = new ArrayList<TMember>();
		String dbMemberNames = "";
		String dbPhones = "";
		
		for(MeetingMem meetingMem : membersList) {
			String memberId = meetingMem.UserId;
			String memberName = meetingMem.UserName;
			String phoneNum = meetingMem.Phone;
			TMember member = new TMember(memberId, memberName, phoneNum);
			member.setRole(meetingMem.getRole());

			members.add(member);
			dbMemberNames = dbMemberNames + memberName
					+ ",";
			dbPhones = dbPhones + phoneNum
					+ ",";
		}
		
		String meetingStartDate = confInfo.szConfStartTime;
		if(meetingStartDate == null) {
			meetingStartDate = "";
		}
		
		if (meetingStartDate.equals("")) {			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			meetingStartDate = format.format(new Date());
		}
		
		String strConfId = String.valueOf(confInfo.uiConfId);
		LogUtil.debug(Tag, "[addCallogToDB] strConfId" + ":" + strConfId
			+ ",userid:" + confInfo.szUserId
			);
		
		CalllogProvider provider = CalllogProvider.getInstance(this);
		
		ContentValues calllogValues = new ContentValues();
		calllogValues.put("meeting_id", strConfId);
		calllogValues.put("count_member", membersList.size());
		calllogValues.put("meeting_name", confInfo.szConfTitle);
		calllogValues.put("member_name_list", dbMemberNames);
		calllogValues.put("phonenum_list", dbPhones);
		calllogValues.put("is_inroom_list", dbMemberNames);
		calllogValues.put("meeting_start_date", meetingStartDate);
		calllogValues.put("meeting_creator", confInfo.szUserName);
		calllogValues.put("time_long", confInfo.uiDuration);
		calllogValues.put("userid", confInfo.szUserId);
		
		lRet = provider.insertCallLog(strConfId, calllogValues, members);
		
		return lRet;
	}
	
	/**
	 * Runs on a worker thread started by startThreadToLoadData. It loads cached settings, then
	 * re-fetches cloud contacts when the server time differs from the stored one or a forced
	 * update is set.
	 */
	protected void loadCloudContactData() {
    	LogUtil.debug(Tag, "begin loadData");
    	
    	AppRunningCache.loadData(mActivity);
    	
    	// The company contact time is read and logged, but it does not affect any decision here.
    	String localCloudOperTime = AppRunningCache.cloudOperTimeCfgItem.getParamValue();		
    	String localCompanyContactOperTime = AppRunningCache.companyContactOperTimeCfgItem.getParamValue();
    	
    	LogUtil.debug(Tag, "[loadData] "
    			+ ",AppRunningCache.serverCloudOperTime:" + AppRunningCache.serverCloudOperTime
    			+ ",localCloudOperTime:" + localCloudOperTime
    			+ ",AppRunningCache.serverCompanyContactOperTime:" + AppRunningCache.serverCompanyContactOperTime
    			+ ",localCompanyContactOperTime:" + localCompanyContactOperTime
    			);   			
        
    	// serverCloudOperTime must be non-null, since equals is called on it.
    	if (!AppRunningCache.serverCloudOperTime.equals(localCloudOperTime)
				|| AppRunningCache.mIsForceUpdateCloudData) {			
			//获取服务端的联系人数据
			loadCloudContactsToDB();		
		}
        
            // 1105 is posted whether or not contacts were reloaded. Message.obtain takes a message
            // from the system pool.
            Message msg2 = Message.obtain();
            msg2.what = 1105;
            handler.sendMessage(msg2);
    	
    	// WidgetActivity.mHandler must already be set, because calling sendEmptyMessage on a null
    	// field throws NullPointerException on this worker thread.
    	WidgetActivity.mHandler.sendEmptyMessage(1105);
    	
    	LogUtil.debug(Tag, "end loadData");
    }
    
    /**
     * Replaces the in-memory company list and starts its refresh only when the server returned at
     * least one entry. An empty result keeps the old list. A null result throws
     * NullPointerException, which the last catch absorbs.
     */
    private void loadCompanyContactsToDB() {
    	LogUtil.debug(Tag, "begin load company contacts...");
    	try {
			ArrayList<UserCompanyLinksInfo> contacts = HttpMethod.getCompanyContactsListFromCloud();
			if (contacts.size() > 0) {
				MemoryData.Contact.companyuserLinksList = contacts;
				
				startThreadToRefreshCompanyData();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * load cloud contacts from the server and refresh the local data
	 * 
	 */
	public void loadCloudContactsToDB() {
		
		LogUtil.debug(Tag, "begin load cloudcontacts...");
		try {
			
			// If the fetch throws, the in-memory list is left as it was and no refresh thread
			// starts. Each failure only prints its stack trace.
			ArrayList<UserLinksInfo> contacts = HttpMethod.getCloudContactListFromServer();
			// An empty book is stored too: after the last contact is deleted the local copy empties.
			MemoryData.Contact.userLinksList = contacts;
			startThreadToRefreshCloudData();
			
			LogUtil.debug(Tag, "loadCloudContacts is success.");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * 开启线程加载联系人数据
	 */
	protected void startThreadToLoadData() {
		// Moves the network-bound contact load off the calling thread. The thread is not kept, so
		// it cannot be joined or cancelled from here.
		Thread thread = new Thread(new Runnable(){

			@Override
			public void run() {
				loadCloudContactData();
			}
			
		});
		thread.start();
	}
	
	/**
	 * A null or empty user name logs and returns without starting a task, so no result message
	 * reaches the handler.
	 */
	protected void doHttpLoginTask(String username, String password, String orgId) {
		if (username == null
				|| username.equals("")) {
			LogUtil.debug(Tag, "username is null,username:" + username
					);
			return;
		}
		
		// The context argument is passed to doInBackground, which does not read it.
		new InitHttpLoginTask(username, password, orgId, true).execute(mActivity);
	}
}
