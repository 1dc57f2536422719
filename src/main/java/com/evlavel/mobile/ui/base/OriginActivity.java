/*
 * Base activity that registers itself with MainApplication while alive and mirrors server contact
 * results into the local contact database and the shared AppRunningCache. The add, modify and
 * delete helpers take a message code and an ErrorInfo that carries the contact id, and write or
 * remove the contact held in AppRunningCache through LocalContactProvider. The OpTime helpers save
 * the operation time from ErrorInfo. The two refresh entry points rebuild the local cloud or
 * company tables from the MemoryData lists, save the newer server OpTime, set the reload flags and
 * ask AppRunningCache to reload, using the isRefreshing flags to avoid re-entry. Results go to
 * subclasses through the handler field, which this class never assigns.
 */
package com.evlavel.mobile.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.app.MainApplication;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.LocalContactProvider;
import com.evlavel.mobile.memory.MemoryData;
import com.evlavel.mobile.target.TCloudContact;
import com.evlavel.mobile.target.TCompanyContacts;
import com.evlavel.mobile.target.TContactCompanyItem;
import com.evlavel.mobile.target.TGlobalCfgItem;
import com.evlavel.mobile.ui.util.ContactUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.ThreadUtil;

import java.util.ArrayList;

public class OriginActivity extends Activity{
	protected static final String Tag = "OriginActivity";		//log tag
	/**
	 * Used as the Context for every Toast and every LocalContactProvider.getInstance call, and
	 * never assigned in this class.
	 */
	protected WidgetActivity mActivity;		//the instance of the Activity
	
	/**
	 * Target of sendInnerMessage and of the what=1107 message posted after a company refresh.
	 */
	protected Handler handler;

	//onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Registration with MainApplication; onDestroy undoes it, so each live instance is listed
		// once.
		MainApplication.getInstance().addActivity(this); 
	}
	
	//onResume
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	//onDestroy
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, which balances the addActivity call in onCreate.
		MainApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	//show message
	protected void showWarningNotifyMessage(final int message, String notifyMessage) {
		LogUtil.debug(Tag,"message:"+message+",notifyMessage:"+notifyMessage);
		// Only notifyMessage is shown to the user; the numeric message is only logged.
		Toast.makeText(mActivity, notifyMessage,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Finishes each ancestor in the getParent() chain, nearest first, and stops once getParent()
	 * returns null.
	 */
	protected void closeParent(){
		Activity parent = getParent();
		int count = 0;
		while(parent != null && count < 20) {
			parent.finish();
			parent = parent.getParent();
		}
	}
	
	//add cloud contact
	protected void addCloudContact(final int message,final ErrorInfo errorInfo){
		// Shared guard: without a contact id, or when the flag byte is 0, nothing is written and
		// the method returns silently.
		String contid = errorInfo.getCondId();
		byte contIdFlag = errorInfo.getContIdFlag();
		if(contid == null || contIdFlag == 0){
			return;
		}
		if(103 == message){
			// A cached contact whose ContId is still "0" takes the id from ErrorInfo. For example,
			// ContId "0" with CondId "557" becomes "557" before the copy, while a contact that
			// already has a non-"0" id keeps it.
			if(AppRunningCache.getCloudContact().ContId.equals("0")){
				AppRunningCache.getCloudContact().ContId = errorInfo.getCondId();
			}
			// The row is built from the cache after that id update, so the stored row carries the
			// resolved id.
			TCloudContact mCloudContact = TCloudContact.newCloudContact(AppRunningCache.getCloudContact());
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			long ret = provider.insertCloudContact(mCloudContact);
			// A result of -1 marks a failed insert; it is only logged, and the cache keeps the
			// contact either way.
			if(ret == -1){
				LogUtil.debug(Tag,"[addCloudContact] failed,,contid:"+AppRunningCache.getCloudContact().ContId);
			}else{
				LogUtil.debug(Tag,"[addCloudContact] success,,contid:"+AppRunningCache.getCloudContact().ContId);
			}
		}
	}

	//add company contact
	protected void addCompanyContact(final int message,final ErrorInfo errorInfo){
		String contid = errorInfo.getCondId();
		byte contIdFlag = errorInfo.getContIdFlag();
		if(contid == null || contIdFlag == 0){
			return;
		}
		if(103 == message){
			// Same rule as for cloud contacts: an Id of "0" is replaced by the id from ErrorInfo
			// before the copy is made.
			if(AppRunningCache.getmCompanyContact().Id.equals("0")){
				AppRunningCache.getmCompanyContact().Id = errorInfo.getCondId();
			}
			TCompanyContacts mCompanyContacts = TCompanyContacts.newCompanyContact(AppRunningCache.getmCompanyContact());
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			long ret = provider.insertCompanyContact(mCompanyContacts);
			if(ret == -1){
				LogUtil.debug(Tag,"[addCompanyContact] failed,,contid:"+AppRunningCache.getmCompanyContact().Id);
			}else{
				LogUtil.debug(Tag,"[addCompanyContact] success,,contid:"+AppRunningCache.getmCompanyContact().Id);
			}
		}
	}
	
	//modify cloud contact
	protected void modifyCloudContact(final int message,final ErrorInfo errorInfo){
		String contid = errorInfo.getCondId();
		byte contIdFlag = errorInfo.getContIdFlag();
		if(contid == null || contIdFlag == 0){
			return;
		}
		// The row keyed by user id and old mobile number is deleted first, and the edited contact
		// is then inserted under the id from ErrorInfo.
		if(109 == message){
			TCloudContact mCloudContact = TCloudContact.newCloudContact(AppRunningCache.getCloudContact());
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			provider.deleteCloudContactsByMobileNum(mCloudContact.getUserid(),mCloudContact.getOldMobileNum());

			// Only the copy gets the new id; the cached contact keeps its old ContId, which is
			// what the log lines below print.
			mCloudContact.setContid(errorInfo.getCondId());
			long ret = provider.insertCloudContact(mCloudContact);
			if(ret == -1){
				LogUtil.debug(Tag,"[modifyCloudContact] failed,contid:"+AppRunningCache.getCloudContact().ContId+",oldMobileNum:"+AppRunningCache.getCloudContact().OldContName);
			}else{
				LogUtil.debug(Tag,"[modifyCloudContact] success,contid:"+AppRunningCache.getCloudContact().ContId+",oldMobileNum:"+AppRunningCache.getCloudContact().OldContName);
			}
		}
	}

	//modify company contact
	protected void modifyCompanyContact(final int message,final ErrorInfo errorInfo){
		String contid = errorInfo.getCondId();
		byte contIdFlag = errorInfo.getContIdFlag();
		if(contid == null || contIdFlag == 0){
			return;
		}
		if(126 == message){
			TCompanyContacts mCompanyContacts = TCompanyContacts.newCompanyContact(AppRunningCache.getmCompanyContact());
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			// The delete is keyed by org id and the contact's current mobile number, taken from
			// the same copy that is reinserted.
			provider.deleteCompanyContactsByMobileNum(mCompanyContacts.getOrgId(),mCompanyContacts.getMobile());

			mCompanyContacts.setId(errorInfo.getCondId());
			long ret = provider.insertCompanyContact(mCompanyContacts);
			if(ret == -1){
				LogUtil.debug(Tag,"[modifyCompanyContact] failed,contid:"+AppRunningCache.getmCompanyContact().Id+",oldMobileNum:"+AppRunningCache.getmCompanyContact().Mobile);
			}else{
				LogUtil.debug(Tag,"[modifyCompanyContact] success,contid:"+AppRunningCache.getmCompanyContact().Id+",oldMobileNum:"+AppRunningCache.getmCompanyContact().Mobile);
			}
		}
	}

	//delete cloud contact
	protected void deleteCloudContact(final int message,final ErrorInfo errorInfo){
		// This path has no flag check. The id comes from ErrorInfo, except when message is 104,
		// where the cached contact's ContId is used.
		String userid = AppRunningCache.getLoginUser().getUserid();
		String contid = errorInfo.getCondId();
		if(104 == message){
			contid = AppRunningCache.getCloudContact().ContId;
		}
		LogUtil.debug(Tag,"message:"+message+",contid:"+contid+",userid:"+userid);
		if(contid == null){
			return;
		}
		LocalContactProvider contactProvider = LocalContactProvider.getInstance(mActivity);
		// The contact is removed from both the database and ContactUtil's in-memory set, using the
		// same user id and contact id pair.
		contactProvider.deleteCloudContacts(userid,contid);
		ContactUtil.removeCloudContact(userid,contid);
	}
	
	/**
	 * update cloud contact operTime
	 * @param message
	 * @param errorInfo
	 * @return
	 */
	protected long updateCloudContactOpTime(final int message,final ErrorInfo errorInfo){
		// The operation time is turned into text with String.valueOf and stored as that text.
		String operTime = String.valueOf(errorInfo.getOperTime());
		LogUtil.debug(Tag,"[updateCloudOperTimeToDB],operTime:"+operTime);

		// A fresh config row keyed "CloudContactOpTime" is built for the logged-in user, so each
		// user has one cloud OpTime value.
		TGlobalCfgItem globalCfgItem = new TGlobalCfgItem();
		globalCfgItem.setParamId("CloudContactOpTime");	//系统参数 -- 云通讯录的OperTime 一个人一份
		globalCfgItem.setParamName("CloudContactOpTime");
		globalCfgItem.setParamValue(operTime);
		globalCfgItem.setUserid(AppRunningCache.getLoginUser().getUserid());	//userId
		
		//1.insert into db
		LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
		long ret = provider.insertGlobalCfg(globalCfgItem);	//insert into DB
		if(ret == -1){
			LogUtil.debug(Tag,"update CloudContactOpTime failed");
		}
		//2.update into memory
		AppRunningCache.cloudOperTimeCfgItem = globalCfgItem;	//update cloud opTime into AppRunningCache
		LogUtil.debug(Tag,"[updateCloudOperTimeToDB],AppRunningCache.serverCloudOperTime:"+AppRunningCache.serverCloudOperTime
				+",AppRunningCache.cloudOperTime:"+AppRunningCache.cloudOperTimeCfgItem.getParamValue());
		//3.update into static var
		if((103 == message 
				|| 109 == message) 
				&& ret != -1){
			AppRunningCache.serverCloudOperTime = String.valueOf(errorInfo.getOperTime());
		}
		return ret;
	}
	
	/**
	 * update company contact operTime
	 * @param message
	 * @param errorInfo
	 * @return
	 */
	protected long updateCompanyContactOpTime(final int message,final ErrorInfo errorInfo){
		// Text form of the operation time; the company value is built the same way as the cloud
		// one.
		String operTime = String.valueOf(errorInfo.getOperTime());
		LogUtil.debug(Tag,"[updateCloudOperTimeToDB],operTime:"+operTime);
		
		TContactCompanyItem contactCompanyItem = new TContactCompanyItem();
		contactCompanyItem.setParamId("CompanyContactOpTime");	//系统参数 -- 公司通讯录的OperTime 一个公司一份
		contactCompanyItem.setParamName("CompanyContactOpTime");
		contactCompanyItem.setParamValue(operTime);
		contactCompanyItem.setUserid(AppRunningCache.getLoginUser().getUserid());
		
		//1.insert into db
		LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
		long ret = provider.insertContactCompanyItem(contactCompanyItem);	//insert into DB
		if(ret == -1){
			LogUtil.debug(Tag,"update CompanyContactOpTime failed");
		}
		
		//2.update into memory
		AppRunningCache.companyContactOperTimeCfgItem = contactCompanyItem;	//update company opTime into AppRunningCache
		LogUtil.debug(Tag,"[updateCompanyContactOperTimeToDB],AppRunningCache.serverCompanyContactOperTime:"+AppRunningCache.serverCompanyContactOperTime
				+",AppRunningCache.cloudOperTime:"+AppRunningCache.companyContactOperTimeCfgItem.getParamValue());
		
		//3.update into static var
		if((126 == message) 
				&& ret != -1){
			// Only message 126 with a successful insert updates the server company OpTime used by
			// updateCompanyOperTimeToDB.
			AppRunningCache.serverCompanyContactOperTime = String.valueOf(errorInfo.getOperTime());
		}
		
		return ret;
	}
	/**
	 * 刷新云通信录
	 */
	protected void startThreadToRefreshCloudData(){
		// The refresh runs on the calling thread, and the only guard is the flag, which
		// refreshCloudPhoneListToLocalDB sets while it writes.
		if(!AppRunningCache.isRefreshingCloudContact)	//当前不在刷新云通信录
			refreshCloudPhoneListToLocalDB();
	}

	/**
	 * 刷新公司通信录
	 */
	protected void startThreadToRefreshCompanyData(){
		// Same flag-guarded call for the company list, run on the calling thread.
		if(!AppRunningCache.isRefreshingCompanyContact)	//当前不在刷新公司通信录
			refreshCompanyPhoneListToLocalDB();
	}
	/**
	 * 将Memory通信录保存到本地中
	 */
	private void refreshCloudPhoneListToLocalDB(){
		String localCloudOperTime = AppRunningCache.cloudOperTimeCfgItem.getParamValue();
		LogUtil.debug(Tag,"[refreshCloudPhoneListToLocalDB] AppRunningCache.serverCloudOperTime:"+AppRunningCache.serverCloudOperTime+"," +
				"localCloudOperTime:"+localCloudOperTime+",AppRunningCache.mIsForceUpdateCloudData:"+AppRunningCache.mIsForceUpdateCloudData+"," +
						"AppRunningCache.isRefreshingCloudContact:"+AppRunningCache.isRefreshingCloudContact);
		// The force-update flag is cleared here, and the refresh goes ahead whatever its value
		// was.
		if(AppRunningCache.mIsForceUpdateCloudData){
			AppRunningCache.mIsForceUpdateCloudData = false;	//初始化
		}
		
		ArrayList<TCloudContact> mTCloudContactList = new ArrayList<TCloudContact>();
		ArrayList<UserLinksInfo> userLinksList = MemoryData.Contact.userLinksList;
		TCloudContact mTCloudContact = null;
		
		LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
		for(UserLinksInfo info : userLinksList){
			// Because && binds tighter than ||, an entry is skipped when ContId, MobileNum and
			// ContName are all null, or when ContId is the text "null". For example, ContId "null"
			// with a name is skipped, while ContId null with MobileNum "138" is kept.
			if(info.ContId == null && info.MobileNum == null && info.ContName == null
					|| "null".equals(info.ContId)){	//僵尸通信录，跳过
				continue;
			}else{
				mTCloudContact = new TCloudContact();
				mTCloudContact.setAreaCode(info.AreaCode);
				mTCloudContact.setContid(info.ContId);
				// The text fields go through getLinksInfoValue, so a "null" or blank value is
				// stored as an empty string.
				mTCloudContact.setEmail(getLinksInfoValue(info.Email));
				mTCloudContact.setFaxNum(getLinksInfoValue(info.FaxNum));
				mTCloudContact.setGroupId(String.valueOf(info.GroupId));
				mTCloudContact.setMobile(getLinksInfoValue(info.MobileNum));
				mTCloudContact.setName(getLinksInfoValue(info.ContName));
				mTCloudContact.setTelNum(getLinksInfoValue(info.TelNum));
				mTCloudContact.setTtNum(getLinksInfoValue(info.TtNum));
				mTCloudContact.setUserid(info.UserId);
				mTCloudContact.setIsSys(info.IsSys);
				mTCloudContact.setGroupName(info.GroupName);
				mTCloudContactList.add(mTCloudContact);
			}
		}
		try{
			// The flag is set inside the try, so the finally clears it even if a database call
			// throws.
			AppRunningCache.isRefreshingCloudContact = true;
			
			String userid = AppRunningCache.getLoginUser().getUserid();
			// All of the user's cloud rows are deleted even when the list is empty, so an empty
			// memory list leaves the local cloud table empty.
			provider.deleteCloudContacts(userid);	//保证本地与内存数据一致
			if(mTCloudContactList.size() > 0){
				provider.loadCloudContactToDB(mTCloudContactList);
			}
			LogUtil.debug(Tag,"[refreshCloudPhoneListToLocalDB] MemoryData.Contact.userLinksList:"+MemoryData.Contact.userLinksList.size());
			//得出一份OperTime并update到本地
			updateCloudOperTimeToDB();	//update into DB and represent to updateOperTime
		}finally{
			AppRunningCache.isRefreshingCloudContact = false;
		}
		
		//设置重新加载云通讯录的标记量
		AppRunningCache.reLoadCloudContact = true;	//开启刷新联系人
		
		AppRunningCache.loadCloudPhoneData(mActivity);
		
		ErrorInfo errorInfo = new ErrorInfo();
		
		String userid = AppRunningCache.getLoginUser().getUserid();
		String cfgItemId = "CloudContactOpTime";
		// The stored cloud OpTime is read back only to log it.
		TGlobalCfgItem info = provider.queryGlobalCfg(cfgItemId);
		if(info != null){
			LogUtil.debug(Tag,"[refreshCloudPhoneListToLocalDB] CloudContactOpTime:"+info.getParamValue());
		}
	}
	
	//return value
	private String getLinksInfoValue(String recvValue){
		// A null value stays null. The text "null" or a blank value becomes "", and anything else
		// is trimmed. For example, " 138 " gives "138", and " null " gives "".
		if(recvValue != null){
			if(!recvValue.trim().equals("null") && !recvValue.trim().equals("")){
				return recvValue.trim();
			}else{
				return "";
			}
		}else{
			return recvValue;
		}
	}
	
	/**
	 * 将Memory公司通信录保存到本地中
	 */
	private void refreshCompanyPhoneListToLocalDB(){
		String localCompanyOperTime = AppRunningCache.companyContactOperTimeCfgItem.getParamValue();
		LogUtil.debug(Tag,"[refreshCompanyPhoneListToLocalDB] AppRunningCache.serverCompanyContactOperTime:"+AppRunningCache.serverCompanyContactOperTime+"," +
				"localCompanyOperTime:"+localCompanyOperTime+",AppRunningCache.mIsForceUpdateCompanyData:"+AppRunningCache.mIsForceUpdateCompanyData+"," +
						"AppRunningCache.isRefreshingCompanyContact:"+AppRunningCache.isRefreshingCompanyContact);
		if(AppRunningCache.mIsForceUpdateCompanyData){
			AppRunningCache.mIsForceUpdateCompanyData = false;	//初始化
		}
		
		ArrayList<TCompanyContacts> mCompanyContactsList = new ArrayList<TCompanyContacts>();
		ArrayList<UserCompanyLinksInfo> companyUserLinksList = MemoryData.Contact.companyuserLinksList;
		TCompanyContacts mCompanyContacts = null;
		
		LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
		// Company entries are copied without any skip filter, and numeric fields are turned into
		// text.
		for(UserCompanyLinksInfo info : companyUserLinksList){
			mCompanyContacts = new TCompanyContacts();
			mCompanyContacts.setOrgId(String.valueOf(info.OrgId));
			mCompanyContacts.setDepId(String.valueOf(info.DepId));
			mCompanyContacts.setId(info.Id);
			mCompanyContacts.setName(info.Name);
			mCompanyContacts.setDepName(info.DepName);
			mCompanyContacts.setMobile(info.Mobile);
			mCompanyContacts.setTelNum(info.TelNum);
			mCompanyContacts.setTtNum(info.TtNum);
			mCompanyContacts.setStatus(String.valueOf(info.Status));
			mCompanyContactsList.add(mCompanyContacts);
		}
		try{
			AppRunningCache.isRefreshingCompanyContact = true;
			
			// Unlike the cloud path, old rows are deleted only when the new list has entries, so
			// an empty memory list leaves the existing company rows in place.
			if(mCompanyContactsList.size() > 0){
				String orgId = AppRunningCache.getLoginUser().getOrgId();
				provider.deleteCompanyContacts(orgId);	//保证本地与内存数据一致
				provider.loadCompanyContactToDB(mCompanyContactsList);
			}
			
			LogUtil.debug(Tag,"[refreshCompanyPhoneListToLocalDB] MemoryData.Contact.companyuserLinksList:"+MemoryData.Contact.companyuserLinksList.size());
			updateCompanyOperTimeToDB();	//update into DB and represent to updateOperTime
		}finally{
			AppRunningCache.isRefreshingCompanyContact = false;
		}
		
		//***设置重新加载公司通讯录的标记量
		AppRunningCache.reLoadCompanyContact = true;	//开启刷新联系人
		
		//***刷新公司通讯录界面
		AppRunningCache.loadCompanyContactPhoneData(mActivity);
		
		ErrorInfo errorInfo = new ErrorInfo();
		// A what=1107 message with a blank ErrorInfo tells the subclass handler that the company
		// reload has been triggered.
		Message mMessage = new Message();
		mMessage.obj = errorInfo;
		mMessage.what = 1107;
		handler.sendMessage(mMessage);
		
		String orgId = AppRunningCache.getLoginUser().getOrgId();
		String cfgItemId = "CompanyContactOpTime";
		// The stored company OpTime is looked up by org id and read only for logging.
		TContactCompanyItem info = provider.queryContactCompanyItem(orgId, cfgItemId);
		if(info != null){
			LogUtil.debug(Tag,"[refreshCompanyPhoneListToLocalDB] CloudContactOpTime:"+info.getParamValue());
		}
		
	}
	//更新operTime到DB并添加到内存
	private void updateCloudOperTimeToDB(){
		String localCloudOperTime = AppRunningCache.cloudOperTimeCfgItem.getParamValue();	//get cloud opTime from AppRunningCache
		LogUtil.debug(Tag,"[updateCloudOperTimeToDB] AppRunningCache.serverCloudOperTime:"+AppRunningCache.serverCloudOperTime
				+",localCloudOperTime:"+localCloudOperTime);
		// The server value is written only when it is not "0" and differs from the local one. For
		// example, server "1500" with local "1200" stores "1500", while server "0" skips the
		// write.
		if(!AppRunningCache.serverCloudOperTime.equals("0")	//OperTime from服务器
				&& !AppRunningCache.serverCloudOperTime.equals(localCloudOperTime)){
			LogUtil.debug(Tag,"---------------------22222222222222222222222");
			TGlobalCfgItem globalCfgItem = new TGlobalCfgItem();
			globalCfgItem.setParamId("CloudContactOpTime");	//系统参数 -- 云通讯录的OperTime 一个人一份
			globalCfgItem.setParamName("CloudContactOpTime");
			globalCfgItem.setParamValue(AppRunningCache.serverCloudOperTime);	//opTime from server
			globalCfgItem.setUserid(AppRunningCache.getLoginUser().getUserid());	//userId
			
			//1.insert into db
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			@SuppressWarnings("unused")
			long ret = provider.insertGlobalCfg(globalCfgItem);	//insert into DB
			//2.update into memory
			AppRunningCache.cloudOperTimeCfgItem = globalCfgItem;	//update cloud opTime into AppRunningCache
		}
	}
	
	//更新公司的operTime到DB并添加到内存
	private void updateCompanyOperTimeToDB(){
		String localCompanyOperTime = AppRunningCache.companyContactOperTimeCfgItem.getParamValue();	//get company opTime from AppRunningCache
		LogUtil.debug(Tag,"[updateCompanyOperTimeToDB] AppRunningCache.serverCompanyContactOperTime:"+AppRunningCache.serverCompanyContactOperTime
				+",localCompanyOperTime:"+localCompanyOperTime);
		if(!AppRunningCache.serverCompanyContactOperTime.equals("0")	//OperTime from服务器
				&& !AppRunningCache.serverCompanyContactOperTime.equals(localCompanyOperTime)){
			LogUtil.debug(Tag,"---------------------1111111111111111111111");
			TContactCompanyItem contactCompanyItem = new TContactCompanyItem();
			contactCompanyItem.setParamId("CompanyContactOpTime");	//系统参数 -- 公司通讯录的OperTime 一个公司一份
			contactCompanyItem.setParamName("CompanyContactOpTime");
			contactCompanyItem.setParamValue(AppRunningCache.serverCompanyContactOperTime);	//opTime from server
			// The item's userid field holds the org id here, which matches the orgId lookup in
			// refreshCompanyPhoneListToLocalDB.
			contactCompanyItem.setUserid(AppRunningCache.getLoginUser().getOrgId());	//orgId
			
			//1.insert into db
			LocalContactProvider provider = LocalContactProvider.getInstance(mActivity);
			@SuppressWarnings("unused")
			long ret = provider.insertContactCompanyItem(contactCompanyItem);	//insert into DB
			//2.update into memory
			AppRunningCache.companyContactOperTimeCfgItem = contactCompanyItem;	//update company opTime into AppRunningCache
		}
	}
	/**
	 * SDK内部通知Handler进行进一步的处理
	 * @param mMessage
	 */
	protected void sendInnerMessage(String explain,Message mMessage){
		try{
			// A short delay through ThreadUtil comes before the send; any exception is printed,
			// and the message is still sent.
			ThreadUtil.delay(1);
		}catch(Exception e){
			e.printStackTrace();
		}
		// When no handler is set, the message is dropped and only logged.
		if(handler != null){
			handler.sendMessage(mMessage);
			LogUtil.debug(Tag,"["+explain+"] mMessage:"+mMessage);
		}else{
			LogUtil.debug(Tag,"["+explain+"] handler is null");
		}
	}
}
