/*
 * Holds the app's runtime state in public static fields shared by every caller: session flags, the
 * logged-in user, contact lists (local, cloud and company), call logs, notification data and
 * conference data. loadData fills the contact lists and call logs from the local providers and
 * needs a login user whose user id and org id are already set, because those keys select the cloud
 * and company rows. Order matters there: the cloud list must be loaded before the p2p call logs,
 * which take their names from it. Later edits change cloudPhoneList in place,
 * getContactNameByPhone reads all three contact lists, and logOff resets only the session fields
 * and the MemoryData pools.
 */
package com.evlavel.mobile.cache;

import android.content.Context;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.app.bean.ApkVersionInfo;
import com.evlavel.mobile.app.sort.CallLogSort;
import com.evlavel.mobile.db.provider.ContactProvider;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.db.provider.P2pCallInfoProvider;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ExecuteResultInfo;
import com.evlavel.mobile.http.synergy.entity.PackPlan;
import com.evlavel.mobile.http.synergy.entity.QuotaPlan;
import com.evlavel.mobile.http.synergy.entity.Server;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.target.TCloudContact;
import com.evlavel.mobile.target.TCompanyContacts;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.target.TContactCompanyItem;
import com.evlavel.mobile.target.TGlobalCfgItem;
import com.evlavel.mobile.target.TGroup;
import com.evlavel.mobile.target.TLocalContact;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.bean.ContactInfo;
import com.evlavel.mobile.ui.bean.LoginUser;
import com.evlavel.mobile.ui.handler.ActivityHandler;
import com.evlavel.mobile.ui.util.ContactUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * App运行期的缓存.
 * 
 */
public class AppRunningCache
{
	private static  String Tag = "AppRunningCache";
	
	public static String mAutoRegMobile;
	public static String mAutoRegMobilePassword;
	public static boolean mIsAdoptAutoReg;
	
	//拨号回拨
	public static String mCallbackPhone = "";
	public static String mCallingNumber = "";
	public static boolean isDialCallback = false;
	
	public static String mLocalIp ; //本地网口地址
	/**
	 * logOff sets this back to null, and mLastCallTimeStamp back to 0.
	 */
	public static String mLastTaskId = null;//最新退出的taskid
	public static long mLastCallTimeStamp = 0;//某任务最后一次呼叫时间（退出）
	
	//回拨类型
	public static int mCallBackIntent;
	public static String mCallingBackNumber;
	
	public static ConferenceInfo mConferenceInfo = null;
	public static ConfInfo mConfInfo = null;
	public static int operationId = 0;
	// 当前用户信息
	public static LoginUser mLoginUser = new LoginUser();
	public static ArrayList<String> stringNotifyMessage = new ArrayList<String>();
	
	/**
	 * 获取所有的联系人信息数.
	 */
	public static ArrayList<TContact> localPhoneList = new ArrayList<TContact>();
	public static ArrayList<TContact> cloudPhoneList = new ArrayList<TContact>();
	public static ArrayList<TContact> cloudContacts = new ArrayList<TContact>();
	public static ArrayList<TContact> cloudService = new ArrayList<TContact>();
	public static ArrayList<TContact> companyPhoneList = new ArrayList<TContact>();
	/**
	 * Holds the device call logs, followed by the p2p logs from the database, sorted together with
	 * CallLogSort.
	 */
	public static ArrayList<LocalCallLog> callLogs = new ArrayList<LocalCallLog>();
	
	//云通讯录更新相关参数
	public static UserLinksInfo mCloudContact = new UserLinksInfo();	//更新本地通讯录cloudcontacts
	public static UserCompanyLinksInfo mCompanyContact = new UserCompanyLinksInfo();
	public static TGroup mLocalGroup = new TGroup();
	public static TLocalContact mLocalContact = new TLocalContact();
	
	//记录通讯录更新操作时间的
	public static TGlobalCfgItem cloudOperTimeCfgItem = new TGlobalCfgItem();
	public static TContactCompanyItem companyContactOperTimeCfgItem = new TContactCompanyItem();
	public static boolean reLoadCloudContact = false;
	public static boolean reLoadCompanyContact = false;
	public static boolean isRefreshingCloudContact = false;
	public static boolean isRefreshingCompanyContact = false;
	public static String serverCloudOperTime = "";
	public static String serverCompanyContactOperTime = "";
	//是否已经登陆
	public static boolean mIsLogin = false;
	public static boolean mIsLoginIMServer = false;
	
	public static String confstarttime;
	public static String conftitle;
	public static String duration;
	public static String confmember;
	public static String orgId;
	public static boolean isOutgoingCallback = false;
	public static String mOutgoingTelNumber;
	//是否显示首页中的"账户金额已不足"提示信息
	public static boolean bIsShowHomeTabIndex = false;
	
	//是否强制更新云通讯录的数据
	public static boolean mIsForceUpdateCloudData = true;
	public static boolean mIsForceUpdateCompanyData = false;
	public static PackPlan mPackPlan = null;
	public static QuotaPlan mQuotaPlan = null;
	public static ConfBill mConfBill = null;
	
	public static int mCurrentNotifyCmdCode = 0;
	public static String mActivityEntry = null;
	public static boolean isSelectSelfPhone = false;
	public static boolean openPackPlan = false;
	public static boolean buyQuotaPackPlan = false;
	
	public static int mHandleMsg;
	public static int mSubHandleMsg;
	
	public static int mMeetAction;
	
	public static int mAction;
	//跳转的activity值
	public static int contactIntentActivity = 0;
	
	public static String mCallogId;
	
	public static String findPassWrodphoneNumber;
	public static String registerphoneNumber;
	public static String targetName;
	public static String webServerInfo;

	public static List<Server> serverLists = new ArrayList<Server>();
	public static String packageName = ""; //apk更新
	public static List<TMember> members = new ArrayList<TMember>();
	
	public static boolean isIntoMeetingAddNew = false; //记录进入会议室前是否正在发起电话会议
	
	//标记账户金额或者通话量是否用完
	public static boolean isHaveBalance = true;
	public static boolean isHavaCalling = true;
	
	public static ExecuteResultInfo executeResult = null;
	
	//record message query stuff
	public static long currentMeetingRemainMinutes = 0;
	public static long currentMeetingDelayMinutes = 0;
	public static long appointMeetingDelayMinutes = 0;
	
	public static long currentMeetingOneTimeDelayMinutes = 0;
	public static long appointMeetingOneTimeDelayMinutes = 0;
	
	public static boolean isUsingBackupServer = false;
	public static int CallType = 0;
	
	/**
	 * 当前登录用户编号.
	 */
	public static String userId = "";
	
	/**
	 * 消息队列.
	 * 
	 */
	public static HashMap<Integer, MessageParam> messageQueque = new HashMap<Integer, MessageParam>();		
	/**
	 * handle 队列.
	 */
	public static HashMap<String, ActivityHandler> handleQueque = new HashMap<String, ActivityHandler>();
	
	/**
	 * emptyCurrentNotify replaces this with a new MessageParam and sets mCurrentNotifyCmdCode back
	 * to 0.
	 */
	public static MessageParam mCurrentJniNotifyMessageParam = new MessageParam(); 
	
	public static HashMap<String, MessageParam> notifyMap = new HashMap<String, MessageParam>();
	public static HashMap<String, ConferenceInfo> meetingMap = new HashMap<String, ConferenceInfo>();
	
	public static ArrayList<MeetingMem> addAppointoldMeetingMemList;
	public static ArrayList<MeetingMem> newMeetingMemList;
	public static ArrayList<TMember> oldMeetingMemList;
	
	public static ApkVersionInfo mCurrVersionInfo = new ApkVersionInfo();

	public static ExecuteResult confResult;
	public static ExecuteResult loginResult;
	
	//导入APP运行期的需要从本地数据中加载的缓存数据
	public static void loadData(Context context)
	{
		callLogs.clear();
		loadLocalCallLogs(context);
		loadCompanyContactPhoneData(context);
		loadCompanyOperTimeItem(context);
		loadLocalPhoneData(context);
		loadCloudOperTimeItem(context);
		loadCloudPhoneData(context);
		loadDbLocalP2pCallLogs(context,AppRunningCache.getLoginUser().getUserid());
	}
	
	/**
	 * 加载本地通话记录.
	 * @param context Context
	 *
	 */
	public static void loadLocalCallLogs(Context context)
	{	
		ContactProvider contactProvider = ContactProvider.getInstance(context); 
		ArrayList<LocalCallLog> logs = contactProvider.getLocalCallLogs(context);
		
		// A null or empty result leaves callLogs unchanged instead of clearing it.
		if (logs!=  null && logs.size() > 0)
		{
			callLogs.clear();
			callLogs.addAll(logs);					
		}
	}
	
	/**
	 * 加载本地数据库p2pCallLog记录
	 * @param context
	 * @param userid
	 */
	public static void loadDbLocalP2pCallLogs(Context context,String userid)
	{
		// Each database log whose number equals a cloud contact's phone number gets that contact's
		// name; the first match wins. Logs with a null number, or with no match, keep their stored
		// name.
		List<LocalCallLog> db_logs = P2pCallInfoProvider.getInstance(context).queryAll(userid);
		if(db_logs!=null && db_logs.size()>0)
		{
			if(cloudPhoneList!=null&&cloudPhoneList.size()>0)
			{
				for (int i = 0; i < db_logs.size(); i++) {
					LocalCallLog l = db_logs.get(i);
					String num = l.getNumber();
					if(num!=null)
					{
						for (TContact t : cloudPhoneList) {
							String phoneNum = t.getPhoneNum();
							if(phoneNum!=null&&phoneNum.equals(num))
							{
								l.setName(t.getName());
								db_logs.set(i, l);
								break;
							}
						}
					}
				}
			}
			// Appending and then sorting merges the p2p logs with the device logs already in
			// callLogs. The handler is sent message 1108 only when at least one database log was
			// found.
			callLogs.addAll(db_logs);
			Collections.sort(callLogs, new CallLogSort());
			WidgetActivity.mHandler.sendEmptyMessage(1108);
		}
	}
	
	/**
	 * 加载本地通讯录.
	 * 
	 * @param context Context
	 *
	 */
	public static void loadLocalPhoneData(Context context)
	{		
		// The rows are built in a temporary list and swapped into localPhoneList at the end. If a
		// row fails to build, the shared list keeps its earlier contents.
		List<TContact> phoneDatas = new ArrayList<TContact>();
		ContactProvider contactProvider = ContactProvider.getInstance(context);
		ArrayList<ContactInfo> contactInfoList =  contactProvider.getPhoneContacts(context);
		int index = 0;
		for (ContactInfo contact : contactInfoList)
		{
			index++;
			TContact row = new TContact();
			// The index starts at 1, so the third contact gets the id "local_3". The id reflects
			// the current load order only and is not stable between reloads.
			row.setId("local_"+String.valueOf(index));
			row.setName(contact.getName());
			row.setPhoneNum(StringUtil.replaceUnPhoneNumber(contact.getMobile()));
			
			// Element 0 of the returned array becomes the first pinyin name and element 1 becomes
			// the full pinyin name.
			String[] result = ContactUtil.getPinYins(contact.getName());
			row.setFirstPinYinName(result[0]);
			row.setPinyinName(result[1]);
			
			phoneDatas.add(row);
		}
		
		localPhoneList.clear();
		localPhoneList.addAll(phoneDatas);
	}
	
	/**
	 * 加载云通讯录.userid
	 * @param context
	 */
	public static void loadCloudPhoneData(Context context)
	{
		AppRunningCache.getLoginUser().getUserid();	
		List<TContact> phoneDatas = new ArrayList<TContact>();		
		LocalContactProvider provider = LocalContactProvider.getInstance(context);
		
		// The logged-in user's id is the key that selects which cloud contacts are read.
		String isSYS = AppRunningCache.getLoginUser().getUserid();
		
		List<TCloudContact> contactInfoList = provider.queryCloudContact(isSYS);
		int index = 0;
		for (TCloudContact contact : contactInfoList)
		{
			index++;
			
			UserLinksInfo linksInfo = getUserLinksInfo(contact);			
			String contactName = linksInfo.ContName;
			
			TContact row = new TContact();		
			row.setGroupName(contact.getGroupName());
			row.setId("cloud_"+String.valueOf(index));
			row.setName(contact.getName());
			row.setPhoneNum(contact.getMobile());
			// The group id is parsed as an int. A non-numeric value throws NumberFormatException
			// before cloudPhoneList is replaced, so the previous list stays.
			row.setIsSys(Integer.parseInt(contact.getGroupId()));
			
			// ContName is copied from contact.getName() in getUserLinksInfo. A null or blank name
			// gets empty pinyin strings, and getPinYins is not called.
			if (contactName != null && contactName.trim().length() > 0)
			{
				String[] result = ContactUtil.getPinYins(contactName);			
				row.setFirstPinYinName(result[0]);
				row.setPinyinName(result[1]);
			}
			else
			{
				row.setFirstPinYinName("");
				row.setPinyinName("");
			}
			
			row.setLinksInfo(linksInfo);
			phoneDatas.add(row);
		}

		// Swapping only after the loop keeps the shared list whole while its rows are being built.
		cloudPhoneList.clear();
		cloudPhoneList.addAll(phoneDatas);
		
		LogUtil.debug(Tag, "AppRunningCache: loadCloudPhoneDataAppRunningCache.cloudPhoneList.list:"+cloudPhoneList.size());
	}
	
	/**
	 * 加载企业通讯录.orgid
	 * @param context
	 */
	public static void loadCompanyContactPhoneData(Context context)
	{
		// Company contacts are selected by the login user's org id, not the user id, and each row
		// gets an id of the form "company_N".
		String orgId = AppRunningCache.getLoginUser().getOrgId();
		List<TContact> phoneDatas = new ArrayList<TContact>();		
		LocalContactProvider provider = LocalContactProvider.getInstance(context);
		List<TCompanyContacts> contactInfoList = provider.queryCompanyContacts(orgId);
		int index = 0;
		for (TCompanyContacts contact : contactInfoList)
		{
			index++;
			
			UserCompanyLinksInfo linksInfo = getUserCompanyLinksInfo(contact);	
			String contactName = linksInfo.Name;
			
			TContact row = new TContact();
			row.setId("company_"+String.valueOf(index));
			row.setName(contact.getName());
			row.setGroupName(contact.getDepName());
			row.setPhoneNum(contact.getMobile());
			// The department id is stored in the isSys slot; the cloud loader stores the group id
			// there.
			row.setIsSys(Integer.parseInt(contact.getDepId()));
			
			if (contactName != null && contactName.trim().length() > 0)
			{
				String[] result = ContactUtil.getPinYins(contactName);
				row.setFirstPinYinName(result[0]);
				row.setPinyinName(result[1]);
			}
			else
			{
				row.setFirstPinYinName("");
				row.setPinyinName("");
			}
			
			row.setCompanylinksInfo(linksInfo);
			phoneDatas.add(row);
		}
		
		companyPhoneList.clear();
		companyPhoneList.addAll(phoneDatas);
	}
	
	/**
	 * Copies a company contact into a UserCompanyLinksInfo. OrgId, DepId and Status are parsed
	 * with Integer.parseInt, so any non-numeric value throws and stops
	 * loadCompanyContactPhoneData.
	 */
	private static UserCompanyLinksInfo getUserCompanyLinksInfo(TCompanyContacts contact)
	{
		UserCompanyLinksInfo linksInfo = new UserCompanyLinksInfo();
		
		linksInfo.OrgId = Integer.parseInt(contact.getOrgId());
		linksInfo.DepId = Integer.parseInt(contact.getDepId());
		linksInfo.DepName = contact.getDepName();
		linksInfo.Id = contact.getId();
		linksInfo.Name = contact.getName();
		linksInfo.Mobile = contact.getMobile();
		linksInfo.TelNum = contact.getTelNum();
		linksInfo.TtNum = contact.getTtNum();
		linksInfo.Status = Integer.parseInt(contact.getStatus());
		
		return linksInfo;
	}
	
	/**
	 * Copies a cloud contact into a UserLinksInfo. Only GroupId is parsed as an int; a non-numeric
	 * group id throws.
	 */
	private static UserLinksInfo getUserLinksInfo(TCloudContact contact)
	{
		UserLinksInfo linksInfo = new UserLinksInfo();
		
		linksInfo.GroupId = Integer.parseInt(contact.getGroupId());		
		linksInfo.AreaCode = contact.getAreaCode();
		linksInfo.ContId = contact.getContid();
		linksInfo.ContName = contact.getName();
		linksInfo.Email = contact.getEmail();
		linksInfo.FaxNum = contact.getFaxNum();
		linksInfo.MobileNum = contact.getMobile();
		linksInfo.TelNum = contact.getTelNum();
		linksInfo.TtNum = contact.getTtNum();
		linksInfo.UserId = contact.getUserid();						
		linksInfo.GroupName = contact.getGroupName();			
		return linksInfo;
	}
	
	/**
	 * 加载TB_GlobalCfgItem数据
	 * @param context
	 * @return
	 */
	private static TGlobalCfgItem loadCloudOperTimeItem(Context context)
	{
		// Reads the config row with the fixed id "CloudContactOpTime" and stores it only when one
		// exists. loadData ignores the returned item.
		LocalContactProvider provider = LocalContactProvider.getInstance(context);
		AppRunningCache.getLoginUser().getUserid();
		String cfgItemId = "CloudContactOpTime";
		TGlobalCfgItem item = provider.queryGlobalCfg(cfgItemId);
		if (item != null)
		{		
			
			cloudOperTimeCfgItem = item;
			LogUtil.debug(Tag, "itemid:"+item.getParamId()+",itemname:"+item.getParamName()+",itemvalue:"+item.getParamValue()+",item.userid:"+item.getUserid());
		}

		return item;
	}
	
	/**
	 * 加载TB_GlobalCfgItem数据
	 * @param context
	 * @return
	 */
	private static TContactCompanyItem loadCompanyOperTimeItem(Context context)
	{
		// The company op-time row is looked up by the org id together with the fixed item id
		// "CompanyContactOpTime".
		LocalContactProvider provider = LocalContactProvider.getInstance(context);
		String userid = AppRunningCache.getLoginUser().getOrgId();
		String cfgItemId = "CompanyContactOpTime";
		TContactCompanyItem item = provider.queryContactCompanyItem(userid,cfgItemId);
		if (item != null)
		{
			companyContactOperTimeCfgItem = item;
			LogUtil.debug(Tag, "itemid:"+item.getParamId()+",itemname:"+item.getParamName()+",itemvalue:"+item.getParamValue()+",item.userid:"+item.getUserid());
		}
		return item;
	}
	
	public static void setMeetingRoomConfInfo(ConferenceInfo conf)
	{
		mConferenceInfo = conf;
	}
	
	public static ConferenceInfo getMeetingRoomConfInfo()
	{
		return mConferenceInfo;
	}
	
	public static ExecuteResultInfo getExecuteResult() {
		return executeResult;
	}

	public static void setExecuteResult(ExecuteResultInfo executeResult) {
		AppRunningCache.executeResult = executeResult;
	}
	
	/**
	 * Does a linear search of MemoryData.Conference.allConfList, comparing the text form of each
	 * uiConfId with confid. For example, a uiConfId of 1024 matches "1024" but not "01024".
	 * Returns null when nothing matches.
	 */
	public static ConfInfo getConferenceInfo(String confid)
	{
		ConfInfo conf = null;
		LogUtil.debug(Tag, "confid:"+confid);
		ArrayList<ConfInfo> currConfList = MemoryData.Conference.allConfList;
		for(ConfInfo row : currConfList)
		{
			LogUtil.debug(Tag, "confId:"+confid+",row.ConfId:"+row.uiConfId);
			if(String.valueOf(row.uiConfId).equals(confid))
			{
				LogUtil.debug(Tag, "find confid:"+confid);
				conf = row;
				break;
			}
		}			
		
		return conf;
	}
	

	
	public static LoginUser getLoginUser()
	{
		return mLoginUser;
	}

	public static void setLoginUser(LoginUser loginUser)
	{
		mLoginUser = loginUser;
	}
	
	/**
	 * Sends the stored phone and password, with an empty third argument, to get a token. A null
	 * token is treated as "". Only a non-empty token is saved on the login user and gives true.
	 * Both catch blocks rethrow the exception unchanged, and mIsLogin is not touched.
	 */
	public static boolean loginHttpServer() throws HttpHostConnectException,Exception
	{
		LogUtil.debug(Tag, "phone:"+AppRunningCache.getLoginUser().getMobilePhone());
		LoginParam loginParam = new LoginParam(AppRunningCache.getLoginUser().getMobilePhone(),AppRunningCache.getLoginUser().getPassword(),"");		
		boolean isLogin = false;
		try
		{
			//发送请求，获取返回结果
			String token = HttpMethod.getToken(loginParam);	
			if(token == null) token = "";
					
			if(!token.equals(""))
			{
				AppRunningCache.getLoginUser().setToken(token);
				isLogin = true;
			}
			
			return isLogin;
		}
		catch(HttpHostConnectException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public static UserLinksInfo getCloudContact() {
		return mCloudContact;
	}

	public static void setCloudContact(UserLinksInfo cloudContact) {
		mCloudContact = cloudContact;
	}
	
	public static UserCompanyLinksInfo getmCompanyContact() {
		return mCompanyContact;
	}

	public static void setmCompanyContact(UserCompanyLinksInfo mCompanyContact) {
		AppRunningCache.mCompanyContact = mCompanyContact;
	}

	public static int getAction() {
		return mAction;
	}

	public static void setAction(int mAction) {
		AppRunningCache.mAction = mAction;
	}

	public static int getmMeetAction() {
		return mMeetAction;
	}

	public static void setmMeetAction(int mMeetAction) {
		AppRunningCache.mMeetAction = mMeetAction;
	}

	public static TGroup getLocalGroup() {
		return mLocalGroup;
	}

	public static void setLocalGroup(TGroup localGroup) {
		AppRunningCache.mLocalGroup = localGroup;
	}

	public static TLocalContact getLocalContact() {
		return mLocalContact;
	}

	public static void setLocalContact(TLocalContact localContact) {
		AppRunningCache.mLocalContact = localContact;
	}
	
	

	public static ArrayList<String> getStringNotifyMessage() {
		return stringNotifyMessage;
	}

	public static void setStringNotifyMessage(ArrayList<String> stringNotifyMessage) {
		AppRunningCache.stringNotifyMessage = stringNotifyMessage;
	}

	public static TGlobalCfgItem getCloudOperTimeCfgItem() {
		return cloudOperTimeCfgItem;
	}

	public static void setCloudOperTimeCfgItem(TGlobalCfgItem cloudOperTimeCfgItem) {
		AppRunningCache.cloudOperTimeCfgItem = cloudOperTimeCfgItem;
	}

	public static TContactCompanyItem getCompanyContactOperTimeCfgItem() {
		return companyContactOperTimeCfgItem;
	}

	public static void setCompanyContactOperTimeCfgItem(
			TContactCompanyItem companyContactOperTimeCfgItem) {
		AppRunningCache.companyContactOperTimeCfgItem = companyContactOperTimeCfgItem;
	}

	/**
	 * The current list size is passed as the index, so a list of 5 entries gives newTContact the
	 * index 5 for the new entry.
	 */
	public static void addCloudContact(UserLinksInfo linksInfo)
	{	
		int index = cloudPhoneList.size();
		TContact tContact = ContactUtil.newTContact(index,linksInfo);
		cloudPhoneList.add(tContact);
	}
	
	public static void modifyCloudContact(UserLinksInfo linksInfo,ErrorInfo errorInfo)
	{	
		// The size is read before the removal, so the new entry gets the size the list had before
		// the edit.
		int index = cloudPhoneList.size();		
		// Removes the first cloud entry whose phone number equals OldContName, then appends the
		// edited contact at the end. The contact therefore moves to the end of the list.
		removeCloudPhoneByMobileNum(linksInfo.OldContName);
		// When the error info has a ContIdFlag of 1, its contact id replaces the one in linksInfo
		// before the new row is built.
		if (errorInfo.getContIdFlag() == 1)
		{
			linksInfo.ContId = errorInfo.getCondId();
		}
			
		TContact tContact = ContactUtil.newTContact(index,linksInfo);
		cloudPhoneList.add(tContact);
	}
	
	/**
	 * Removes only the first entry whose phone number equals the argument; a missing number
	 * changes nothing. equals is called on each entry's phone number, so every scanned entry must
	 * have a non-null number.
	 */
	public static void removeCloudPhoneByMobileNum(String mobilnum)
	{
		LogUtil.debug(Tag, "OldContName:"+mobilnum);		
		int index = -1;
		ArrayList<TContact> list = cloudPhoneList;		
		for(int i=0;i<list.size();i++)
		{
			TContact row = list.get(i);
			
			if(row.getPhoneNum().equals(mobilnum))
			{
				index = i;
				break;
			}
		}
		
		LogUtil.debug(Tag, "index:"+index);
		
		if (index != -1)
		{
			cloudPhoneList.remove(index);
		}
	}
	
	/**
	 * Does the same first-match removal as removeCloudPhoneByMobileNum, but compares contact
	 * names. Each scanned entry needs a non-null name.
	 */
	public static void removeCloudPhone(String contName)
	{
		LogUtil.debug(Tag, "OldContName:"+contName);		
		int index = -1;
		ArrayList<TContact> list = cloudPhoneList;		
		for(int i=0;i<list.size();i++)
		{
			TContact row = list.get(i);
			
			if(row.getName().equals(contName))
			{
				index = i;
				break;
			}
		}
		
		LogUtil.debug(Tag, "index:"+index);
		
		if (index != -1)
		{
			cloudPhoneList.remove(index);
		}
	}
	
	public static void emptyCurrentNotify()
	{
		mCurrentNotifyCmdCode = 0;
		mCurrentJniNotifyMessageParam = new MessageParam();
	}
	
	//注销退出
	public static void logOff()
	{
		mIsLogin = false;
		//退出，直接清除所有的资源池占用缓存...
		MemoryData.clear();
		
		//清除用户回拨号码
		mCallbackPhone = "";
		mLastTaskId = null;
		mLastCallTimeStamp = 0;
	}
	
	/**
	 * Searches the local list, then the cloud list, then the company list, stopping at the first
	 * phone-number match. If a local entry matches with an empty name, the search stops there, the
	 * cloud and company lists are never checked, and the phone number itself is returned. The
	 * phone number is also returned when nothing matches.
	 */
	public static String getContactNameByPhone(String phone)
	{
		String contactName = null;
		String loginUsername = AppRunningCache.getLoginUser().getUsername();
		String loginMobilePhone = AppRunningCache.getLoginUser().getMobilePhone();
		
		LogUtil.debug(Tag, "[getContactNameByPhone] phone:"+phone+",loginMobilePhone:"+loginMobilePhone+",loginUsername:"+loginUsername);
		for (TContact localContact : localPhoneList)
		{
			if (localContact.getPhoneNum().equals(phone))
			{
				contactName = localContact.getName();
				break;
			}
		}
		
		if (contactName == null)
		{
			for (TContact cloudContact : cloudPhoneList)
			{
				if (cloudContact.getPhoneNum().equals(phone))
				{
					contactName = cloudContact.getName();
					break;
				}
			}
		}
		
		if (contactName == null)
		{
			for (TContact companyContact : companyPhoneList)
			{
				if (companyContact.getPhoneNum().equals(phone))
				{
					contactName = companyContact.getName();
					break;
				}
			}
		}
		
		if (contactName == null || contactName.equals(""))
		{
			contactName = phone;
		}
		
		LogUtil.debug(Tag, "contactName:"+contactName+",phone:"+phone+",loginUsername:"+loginUsername+",loginMobilePhone:"+AppRunningCache.getLoginUser().getMobilePhone());		
		
		return contactName;
	}
	
	/**
	 * Stores only the number and password; mIsAdoptAutoReg is not changed here.
	 */
	public static void setAutoRegMoibleInfo(String mobile,String password)
	{
		AppRunningCache.mAutoRegMobile = mobile;
		AppRunningCache.mAutoRegMobilePassword = password;
	}
}
