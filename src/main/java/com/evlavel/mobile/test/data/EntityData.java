/*
 * Supplies fixed sample data: a login user, contact groups, contacts, conferences, conference
 * members, call and callback logs, and a web service endpoint. The list builders create new
 * objects with a counted loop on every call, so callers may change the results freely.
 * getCallLogListFromDB is the exception: it goes through the CalllogProvider singleton, deletes
 * and inserts stored rows, and reads the logged-in user from AppRunningCache, which must already
 * be set.
 */
package com.evlavel.mobile.test.data;

import android.content.ContentValues;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.UserBaseInfo;
import com.evlavel.mobile.api.vo.UserGroup;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.target.TCallbackLog;
import com.evlavel.mobile.target.TCalllog;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EntityData {
	/**
	 * Log tag for the debug lines written by getCallLogListFromDB.
	 */
	private static String Tag = "EntityData";
	/**获得一个登录用户对象
	 * @return
	 */
	public static UserBaseInfo getLoginBaseInfo(){
		UserBaseInfo row = new UserBaseInfo();
		row.userId = "80000000";
		row.userName = "13812345678";
		return row;
	}
	
	/**用户联系人自定义分组，获得一个新增的组
	 * @return
	 */
	public static UserGroup getNewLinkGroup(){
		UserGroup row = new UserGroup();
		row.GroupId = 1;
		row.GroupName = "新组10";
		return row;
	}
	
	/**用户联系人自定义分组，获取分组列表
	 * @return
	 */
	public static ArrayList<UserGroup> getLinkGroupList(){
		ArrayList<UserGroup> rowList = new ArrayList<UserGroup>();
		// Yields five groups with ids 0 to 4, and the same index goes into each name and memo.
		for (int i = 0; i < 5; i++) {
			UserGroup row = new UserGroup();
			row.GroupId = i;
			row.GroupName = "组"+i;
			row.Memo = "备注"+i;
			
			rowList.add(row);
		}
		return rowList;
	}
	
	/**联系人管理,获得一个新增的联系人
	 * @return
	 */
	public static UserLinksInfo getNewLinkMan(){
		UserLinksInfo row = new UserLinksInfo();
		row.GroupId = 1;
		row.GroupName = "联系人组1";
		row.ContName = "联系人1";
		row.UserId = "80000001";
		row.Email = "link01@company.example";
		row.TelNum = "13812345678";
		row.TtNum = "20000001";
		row.FaxNum = "075512345678";
		
		return row;
	}
	
	/**联系人管理，获取所有分组的联系人
	 * @return
	 */
	public static ArrayList<UserLinksInfo> getLinkManList(){
		ArrayList<UserLinksInfo> rowList = new ArrayList<UserLinksInfo>();
		// One index is shared by three loops, and each loop resets it to 0. All three groups
		// therefore reuse indexes 0 to 4.
		int i = 0;
		// Group 1 gets contact ids "80000000" to "80000004", group 2 gets "80000010" to
		// "80000014", and group 3 gets "80000020" to "80000024". That makes 15 distinct ids.
		for(i=0;i<5;i++){
			UserLinksInfo row = new UserLinksInfo();
			row.GroupId = 1;
			row.GroupName = "联系人组"+row.GroupId;
			row.ContName = "联系人组"+row.GroupId+"-成员"+i;
			row.ContId = "8000000"+i;
			row.UserId = "8000000"+i;
			row.Email = "link0"+i+"@company.example";
			// The digit 7 and the index are appended as text, so i=4 gives "13512345674". Across
			// groups, only the 135, 136 or 138 prefix tells mobiles apart. Email, landline, TT and
			// fax values repeat for the same index.
			row.MobileNum = "135123456"+"7"+i;
			row.TelNum = "0755"+"123456"+"7"+i;
			row.TtNum = "2000000"+i;
			row.FaxNum = "0755"+"8888888"+i;
			
			rowList.add(row);
		}
		for(i=0;i<5;i++){
			UserLinksInfo row = new UserLinksInfo();
			row.GroupId = 2;
			row.GroupName = "联系人组"+row.GroupId;
			row.ContName = "联系人组"+row.GroupId+"-成员"+i;
			// For example, i=3 here gives contact id "80000013".
			row.ContId = "8000001"+i;
			row.UserId = "8000001"+i;
			row.Email = "link0"+i+"@company.example";
			row.MobileNum = "136123456"+"7"+i;
			row.TelNum = "0755"+"123456"+"7"+i;
			row.TtNum = "2000000"+i;
			row.FaxNum = "0755"+"8888888"+i;
			
			rowList.add(row);
		}
		for(i=0;i<5;i++){
			UserLinksInfo row = new UserLinksInfo();
			row.GroupId = 3;
			row.GroupName = "联系人组"+row.GroupId;	
			row.ContName = "联系人组"+row.GroupId+"-成员"+i;
			row.ContId = "8000002"+i;
			row.UserId = "8000002"+i; 
			row.Email = "link0"+i+"@company.example";
			row.MobileNum = "138123456"+"7"+i;
			row.TelNum = "0755"+"123456"+"7"+i;
			row.TtNum = "2000000"+i;
			row.FaxNum = "0755"+"8888888"+i;
			
			rowList.add(row);
		}
		
		return rowList;
	}
	
	/**获取刷新联系人列表，为10个联系人
	 * @return
	 */
	public static ArrayList<UserLinksInfo> getRefreshLinkManList(){
		ArrayList<UserLinksInfo> rowList = new ArrayList<UserLinksInfo>();
		// Ten contacts, all in group 1, with ids "80000000" to "80000009". The first five reuse
		// the group-1 ids from getLinkManList, so a refresh can match existing entries.
		for(int i=0;i<10;i++){
			UserLinksInfo row = new UserLinksInfo();
			row.GroupId = 1;
			row.GroupName = "联系人组"+1;	
			row.ContName = "刷新联系人"+i;
			row.ContId = "8000000"+i;
			row.UserId = "8000000"+i; 
			row.Email = "link0"+i+"@company.example";
			row.MobileNum = "138123456"+"7"+i;
			row.TelNum = "0755"+"123456"+"7"+i;
			row.TtNum = "2000000"+i;
			row.FaxNum = "0755"+"8888888"+i;
			
			rowList.add(row);
		}
		return rowList;
	}
	
	/**用户当前参与的会议 
	 * @return
	 */
	public static ArrayList<ConferenceInfo> getUserCurrentConfList(){
		ArrayList<ConferenceInfo> rowList = new ArrayList<ConferenceInfo>();
		// Five conferences with ids 0 to 4. Every one has the same type, state and limits, and
		// only the title and user id differ.
		for(int i=0;i<5;i++){
			ConferenceInfo row = new ConferenceInfo();
			row.ConfId = i;
			row.Duration = 60;
			row.ConfState = 1;
			row.MediaState = 2;
			row.MediaType = 1;
			row.MaxMember = 5;
			row.IsLock = 0;
			row.IsAllMute = 0;
			row.IsAllForbidVideo = 0;
			row.ConfType = 1;
			row.ConfTitle = "当前会议"+i;
			row.ConfStartTime = "2012-06-18 12:30:20";
			row.UserId="8000000"+i;
			row.OrgId = "1";
			row.Passwd = "111111";
			row.ChairPasswd = "123456";
			row.CreateUserName = "admin";
			rowList.add(row);
		}
		return rowList;
	}
	
	/**获取会议列表
	 * @return
	 */
	public static ArrayList<ConferenceInfo> getConfList(){
		ArrayList<ConferenceInfo> rowList = new ArrayList<ConferenceInfo>();
		for (int i = 0; i < 10; i++) {
			ConferenceInfo row = new ConferenceInfo();
			row.ConfId = i;
			row.Duration = 60;
			row.ConfState = 1;
			row.MediaState = 2;
			row.MediaType = 1;
			row.MaxMember = 5;
			row.IsLock = 0;
			row.IsAllMute = 0;
			row.IsAllForbidVideo = 0;
			// Indexes 3, 6, 7 and 9 become type 2 with state 0, and the rest become type 1 with
			// state 1. This overrides the state set above and gives 4 of the 10 conferences type
			// 2.
			if(i ==3 || i ==6 || i ==7||i ==9){
				row.ConfType = 2;
				row.ConfState = 0;
			}else{
				row.ConfType = 1;
				row.ConfState = 1;
			}
			row.ConfTitle = "测试会议"+i;
			// The bare index is appended as the seconds, so for single-digit i this field has one
			// digit instead of two.
			row.ConfStartTime = "2012-06-18 12:30:"+i;
			row.UserId="8000000"+i;
			row.OrgId = "1";
			row.Passwd = "111111";
			row.ChairPasswd = "123456";
			row.CreateUserName = "admin";
			
			rowList.add(row);
		}
		return rowList;
	}
	
	/**获取会议成员
	 * @return
	 */
	public static ArrayList<MeetingMem> GetConfMember(){
		ArrayList<MeetingMem> rowList = new ArrayList<MeetingMem>();
		// Ten members, all in conference 1, with contact ids 0 to 9. For example, i=2 gives phone
		// "075512345672" and user id "80000002".
		for (int i = 0; i < 10; i++) {
			MeetingMem row = new MeetingMem();
			row.ConfID = 1L;
			row.ContactId = i;
			row.OrgId = "1";
			row.Phone = "0755"+"123456"+"7"+i;
			row.szConfStartTime = "2012-06-20 12:20:30";
			row.uiDuration = 60L;
			row.UserId = "8000000"+i;
			row.UserName = "member"+i;
			// Every member gets the same state code.
			row.setConfMemState((byte) 21);
			
			rowList.add(row);
		}
		return rowList;
	}
	
	/**模拟呼叫记录对象
	 * @return
	 */
	public static ArrayList<TCalllog> getCallLogList(){
		ArrayList<TCalllog> calllogList = new ArrayList<TCalllog>();
		for (int i = 0; i < 10; i++) {
			TCalllog row = new TCalllog();
			row.setId(String.valueOf(i));
			// Member counts run from 1 to 10, so no entry has zero members.
			row.setMemberCount(i+1);
			row.setMeetingName("会议记录"+i);
			row.setDate("2012-07-10 08:00:30");
			row.setTimeLength("30");
			
			calllogList.add(row);
		}
		return calllogList;
	}
	
	/**模拟呼叫回拨记录对象
	 * @return
	 */
	public static List<TCallbackLog> getCallbackLogList(){
		List<TCallbackLog> list = new ArrayList<TCallbackLog>();
		// Eight callback entries that differ only in their ids, "0" to "7".
		for (int i = 0; i < 8; i++) {
			TCallbackLog row = new TCallbackLog();
			row.setId(String.valueOf(i));
			row.setCallTime("2012-08-29 20:30:22");
			row.setFromPhone("13355668899");
			row.setTargetPhone("13788888888");
			list.add(row);
		}
		return list;
	}
	
	/**从数据库查询出来的呼叫记录列表
	 * @return
	 */
	public static ArrayList<TCalllog> getCallLogListFromDB(){
		CalllogProvider provider = CalllogProvider.getInstance(null);
		// The cast requires queryCalllogsByUser to return an ArrayList. Any other List type would
		// throw ClassCastException. This first result is only logged and never returned.
		ArrayList<TCalllog> calllogList = (ArrayList<TCalllog>) provider.queryCalllogsByUser();
		LogUtil.debug(Tag, "DB,calllogList.size:"+calllogList.size());
		
		// The delete runs before the inserts and before the second query, so the returned list
		// reflects both the removal and the new rows.
		provider.deleteCalllog("1");
		for (int i = 0; i < 5; i++) {
			ContentValues calllogValues = new ContentValues();
			// The id joins the clock with the loop index, so rows inserted within the same
			// millisecond still get distinct meeting_ids.
			String meetingId = String.valueOf(System.currentTimeMillis()) + i;
			calllogValues.put("meeting_id", meetingId);
			calllogValues.put("count_member", "3");
			calllogValues.put("meeting_name","测试会议");
			calllogValues.put("member_name_list","userA,userB");
			calllogValues.put("phonenum_list","13677889900,136889900");
			calllogValues.put("is_inroom_list","userA,userB");
			calllogValues.put("meeting_start_date","2012-07-18 08:20:30");
			calllogValues.put("meeting_creator","userA");
			// AppRunningCache must already hold a login user, or this call throws
			// NullPointerException.
			calllogValues.put("userid",AppRunningCache.getLoginUser().getUserid());
			ArrayList<TMember> members = new ArrayList<TMember>();
			// The bound is 1, so each inserted log gets exactly one member, with id "0" and the
			// name suffix 0.
			for (int j = 0; j < 1; j++) {
				String memberId = "0";
				String memberName = "参与人员"+j;
				String phoneNum = "13699998888";
				TMember member = new TMember(memberId,memberName,phoneNum);
				members.add(member);
			}
			// The meeting id goes both in the content values and as a separate argument, so the
			// log row and its member rows share the same key.
			provider.insertCallLog(meetingId, calllogValues, members);
		}
		// The provider is queried again after the changes, and this list is the one returned, not
		// the first.
		ArrayList<TCalllog> calllogList1 = (ArrayList<TCalllog>) provider.queryCalllogsByUser();
		LogUtil.debug(Tag, "Sql,calllogList.size:"+calllogList1.size());
		return calllogList1;
	}
	
	/**获取所访问的webServer地址
	 * @return
	 */
	public static String GetWebServerinfo(){
		// Returns a fixed JSON service endpoint; no setting or cache is consulted.
		return "http://172.16.168.168:30001/synergy/services/synergy/json";
	}

}
