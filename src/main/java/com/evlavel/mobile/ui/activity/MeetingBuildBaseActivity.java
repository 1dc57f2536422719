/*
 * Shared base screen for meeting creation: it sets up the title bar, turns a list of chosen
 * contacts into meeting member records, and writes a created meeting into the call log store.
 * createNewMeetingHttp builds a ConfInfo from its arguments and the logged-in user, but only the
 * resulting member list leaves the method, through AppRunningCache.newMeetingMemList.
 * addCallogToDBHttp works from a ConfInfo and member list handed in by the caller. It flattens
 * them into one ContentValues row plus a list of TMember objects for CalllogProvider.
 */
package com.evlavel.mobile.ui.activity;

import android.content.ContentValues;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 会议创建相关基类
 */
public class MeetingBuildBaseActivity extends FragmentActivity {

	// debug
	private static String Tag = "MeetingBuildBaseActivity";
	

	/**
	 * 初始化标题栏
	 */
	public void initTitleView(String msg, int btnVisible) {
		// With btnVisible equal to 1 the text goes into the title label and the back view is
		// hidden. Any other value, e.g. 0, hides the title and shows the text on the back view
		// instead.
		TextView head_title_msg = (TextView) findViewById(R.id.head_title_msg);
		TextView back = (TextView) findViewById(R.id.head_title_back);
		if (btnVisible == 1) {
			// 会议列表主界面
			head_title_msg.setText(msg);
			head_title_msg.setVisibility(View.VISIBLE);
			back.setVisibility(View.INVISIBLE);
		} else {
			// 二级界面
			head_title_msg.setVisibility(View.INVISIBLE);
			back.setVisibility(View.VISIBLE);
			back.setText(msg);
		}

		// 处理返回
		back.setOnClickListener(new BackClickListener());
	}
	
	
	// 返回按钮点击事件处理类
	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	
	
	
	
	
	
	
	
	
	

	/**
	 * http，立即会议和预约会议的创建有区别， 此处有公用部分
	 * 
	 * @param confSubject
	 *            创建的会议标题
	 * @param iDuration
	 *            创建的会议持续时间
	 * @param confStartTime
	 *            预约会议开始的时间
	 * @param confType
	 *            会议类型
	 */
	public void createNewMeetingHttp(String confSubject, int iDuration,
			String confStartTime, int confType,
			ArrayList<TMember> linkList, boolean bSelfJoin) {
		// The conference id stays 0 here, so every member built below carries confID 0. confType
		// is narrowed to a byte, so values outside -128..127 wrap, e.g. 200 becomes -56, and the
		// member role is derived from that wrapped value.
		ConfInfo confInfo = new ConfInfo();
		confInfo.uiConfId = 0;
		confInfo.uiConfState = 0;
		confInfo.uiMediaState = 2;
		confInfo.ucMediaType = 1;
		confInfo.ucMaxMember = 50;
		confInfo.ucConfType = (byte) confType;
		confInfo.ucIsAllMute = 0;
		confInfo.ucIsLock = 0;
		confInfo.ucIsAllForbidVideo = 1;
		confInfo.szPasswd = "";
		confInfo.szChairPasswd = "";
		confInfo.szUserName = AppRunningCache.getLoginUser().getUsername();
		confInfo.szUserId = AppRunningCache.getLoginUser().getUserid();
		confInfo.szConfTitle = confSubject;
		confInfo.uiDuration = iDuration;
		confInfo.szConfStartTime = confStartTime;
		ArrayList<MeetingMem> membersList = new ArrayList<MeetingMem>();
		for (TMember row : linkList) {

			MeetingMem member = new MeetingMem();

			String contactId = row.getId();
			// A null, empty or blank id leaves the contact id at 0. A non-numeric id makes
			// Long.parseLong throw NumberFormatException out of the method before the cache is
			// replaced.
			long lContactId = 0;

			if (contactId != null && !contactId.trim().equals("")) {
				lContactId = Long.parseLong(contactId);
			}
			member.setInviteMember((byte) 1);
			member.setConfMemState((byte) 0);
			member.setIsAllVideo((byte) 0);
			member.setIsMute((byte) 0);
			member.setPhoneType((byte) 4);

			member.setContactId(lContactId);
			member.setConfID(confInfo.uiConfId);
			// The raw id string is kept as the user id, while the user name is filled with the
			// phone number rather than a display name.
			member.setUserId(row.getId());
			member.setOrgId(confInfo.szOrgId);
			member.setPhone(StringUtil.replaceAll(row.getPhoneNum()));

			member.setUiDuration(confInfo.uiDuration);
			member.setSzConfStartTime(confStartTime);
			member.setUserName(row.getPhoneNum());
			member.setRole(ConstsUtil.getRoleByConfType(confInfo.ucConfType));

			membersList.add(member);
		}
		// Replaces the shared list wholesale, so an empty linkList leaves an empty list in the
		// cache. A null linkList fails in the loop before this line.
		AppRunningCache.newMeetingMemList = membersList;

		LogUtil.debug(Tag, "confInfo.CreateUserName:" + confInfo.szUserName
				+ ",confInfo.ConfType:" + confInfo.ucConfType
				+ ",confInfo.ConfState:" + confInfo.uiConfState
				+ ",confInfo.Duration:" + confInfo.uiDuration
				+ ",linkList.size():" + linkList.size()
				+ ",membersList.size():" + membersList.size()
				+ ",newMeetingMemList.size():"
				+ AppRunningCache.newMeetingMemList.size());

	}

	/**
	 * 创建的会议插入通话记录表
	 */
	protected long addCallogToDBHttp(ConfInfo confInfo,
			ArrayList<MeetingMem> membersList) {
		// Returns 0 without building anything when either argument is null; otherwise it returns
		// what the provider's insert returns.
		long calllogId = 0;
		if (confInfo == null) {
			LogUtil.debug(Tag, "confInfo is null");
			return 0;
		}
		if (membersList == null) {
			LogUtil.debug(Tag, "membersList is null");
			return 0;
		}
		// Names and phones are joined with a trailing comma, e.g. members A and B give "A,B,". A
		// null name or phone is appended as the text null.
		String dbMemberNames = "";
		String dbPhones = "";
		ArrayList<TMember> members = new ArrayList<TMember>();
		for (MeetingMem meetingMem : membersList) {
			String memberId = meetingMem.UserId;
			String memberName = meetingMem.UserName;
			String phoneNum = meetingMem.Phone;
			TMember member = new TMember(memberId, memberName, phoneNum);
			member.setRole(meetingMem.getRole());
			members.add(member);
			dbMemberNames = dbMemberNames + memberName + ",";
			dbPhones = dbPhones + phoneNum + ",";
		}
		String meetingStartDate = confInfo.szConfStartTime;
		// A null or empty start time falls back to the current local time, so an immediate meeting
		// still gets a date in the yyyy-MM-dd HH:mm:ss form.
		if (meetingStartDate == null) {
			meetingStartDate = "";
		}
		if (meetingStartDate.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			meetingStartDate = formatter.format(new Date());
		}
		String strConfId = String.valueOf(confInfo.uiConfId);
		LogUtil.debug(Tag, "[addCallogToDB] strConfId:" + strConfId
				+ ",userid:" + confInfo.szUserId);

		CalllogProvider provider = CalllogProvider.getInstance(this);
		ContentValues calllogValues = new ContentValues();
		// The row is keyed by the conference id as text. The TMember list, with roles, goes to the
		// provider separately from these joined strings.
		calllogValues.put("meeting_id", strConfId);

		calllogValues.put("count_member", membersList.size());
		calllogValues.put("meeting_name", confInfo.szConfTitle);
		calllogValues.put("member_name_list", dbMemberNames);
		calllogValues.put("phonenum_list", dbPhones);
		// The in-room list is seeded with the same joined names as the member list.
		calllogValues.put("is_inroom_list", dbMemberNames);
		calllogValues.put("meeting_start_date", meetingStartDate);
		calllogValues.put("meeting_creator", confInfo.szUserName);
		calllogValues.put("time_long", confInfo.uiDuration);
		calllogValues.put("userid", confInfo.szUserId);

		calllogId = provider.insertCallLog(strConfId, calllogValues, members);
		return calllogId;
	}

}
