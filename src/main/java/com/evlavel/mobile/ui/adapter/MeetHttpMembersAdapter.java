/*
 * Shows conference members returned by HTTP requests as meeting_row_item rows. The list given to
 * the constructor is kept and changed in place: setDataList replaces its contents, setMeetingMem
 * merges one member's update, and setAllMuteFlag sets every row's mute flag. getView colors each
 * row by its conference member state and works out a display name. It also gives the speech and
 * in-room buttons one shared listener, whose actions run only for the host and start mute, kick or
 * invite tasks on the WidgetActivity. After a mute request, the isMute flag blocks further mute
 * clicks until a three-second CountDownTimer clears it.
 */
package com.evlavel.mobile.ui.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.MeetingRoomContactsCache;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.ConfUtil;
import com.evlavel.mobile.ui.util.DateUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示通过http请求的结果数据
 */
public class MeetHttpMembersAdapter extends BaseAdapter {
	private ViewHolder holder = null;
	/**
	 * When true, speech-button clicks do nothing. setMute(false) sets it after a mute request, and
	 * the timer's onFinish clears it through setMute(true).
	 */
	private boolean isMute = false;
	private String Tag = "MeetHttpMembersAdapter";
	private WidgetActivity mContext;

	private List<ConfMemberList> mList;
	private LayoutInflater inflater;

	public MeetHttpMembersAdapter(WidgetActivity context,
			List<ConfMemberList> List) {
		this.inflater = LayoutInflater.from(context);
		this.mList = List;
		this.mContext = context;
	}
	
	/**
	 * The contents are copied into the existing mList rather than swapping the reference, so the
	 * list returned by getDataList shows the new rows. A null argument becomes an empty list,
	 * which clears every row.
	 */
	public void setDataList(List<ConfMemberList> pList) {
		if(pList==null){
			LogUtil.debug(Tag, " pList is null ");
			pList = new ArrayList<ConfMemberList>();
		}
		mList.clear();
		mList.addAll(pList);
		this.notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:"+mList.size());
	}
	
	public List<ConfMemberList> getDataList(){
		return mList;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list. The other methods call mList without this check.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置当前所有成员的禁言状态
	 * @param muteFlag
	 */
	public void setAllMuteFlag(int muteFlag){
    	// Each row gets the int cast to a byte, so values outside the byte range wrap around.
    	for(ConfMemberList row:mList){
    		row.setIsMute((byte)muteFlag);
    	}
    	this.notifyDataSetChanged();
    }
	
	/**
	 * 设置成员的属性
	 * 例如，禁言、成员状态
	 * @param meetingMem
	 */
	public void setMeetingMem(ConfMemberList meetingMem) {
		if (meetingMem != null) {
			// A row matches when both its conference ID and its phone match the update. Only the
			// first match takes the mute, member state, all-video and invite fields, and the list
			// is refreshed even when nothing matched.
			int len = mList.size();// 列表中成员的个数
			for (int i = 0; i < len; i++) {
				ConfMemberList row = mList.get(i);
				Log.d(Tag, "row.getConfID():"+row.getConfID()+",row.getConfMemState():"+row.getConfMemState()+",row.getPhone():"+row.getPhone());
				if (row.getConfID() == meetingMem.getConfID()
						&& row.getPhone().equals(meetingMem.getPhone())) {
					LogUtil.debug(Tag, "[setMeetingMem] find item,phone:"+row.getPhone()+",row.getConfMemState():"+row.getConfMemState()+",ismute:"+row.getIsMute());
					// 对于比较特殊的成员属性，进行存储
					row.setIsMute(meetingMem.getIsMute());
					row.setConfMemState(meetingMem.getConfMemState());
					row.setIsAllVideo(meetingMem.getIsAllVideo());
					row.setInviteMember(meetingMem.getInviteMember());
					break;
				}
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.meeting_row_item, null);
			holder.inRoomButton = (ImageButton) convertView
					.findViewById(R.id.state_in_room);
			holder.speechButton = convertView.findViewById(R.id.state_speech);
			holder.nameOfMember = (TextView) convertView
					.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) convertView
					.findViewById(R.id.member_phone_num);
			holder.stateOfMember = (TextView) convertView
					.findViewById(R.id.member_phone_state);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.inRoomButton.setTag(String.valueOf(position));

		final ConfMemberList meetingMem = (ConfMemberList) getItem(position);
		LogUtil.debug(Tag, "getIsMute:"+meetingMem.getIsMute());
		LogUtil.debug(Tag, "getConfMemState:"+meetingMem.getConfMemState());
		LogUtil.debug(Tag, "ismute:"+meetingMem.getIsMute());
		LogUtil.debug(Tag, "phone:"+meetingMem.getPhone());
		LogUtil.debug(Tag, "username:"+meetingMem.getUserName());
		LogUtil.debug(Tag, "userid:"+meetingMem.getUserId());

		int confMemState = meetingMem.getConfMemState();
		boolean bIsInMeeting = true;// 是否在会议中

		// The button is reset to selected and enabled on every bind, because a recycled row may
		// still hold a disabled or unselected state from another member.
		holder.inRoomButton.setSelected(true);
		holder.inRoomButton.setEnabled(true);

		// State 21 keeps the button selected and uses meeting_color3 for the text. States 27 and
		// 20 count as in the meeting but show gray text. Every other state shows gray text,
		// unselects the button and marks the member as not in the meeting, which turns the in-room
		// click into an invite.
		if (confMemState == 21) {
			bIsInMeeting = true;
			holder.inRoomButton.setSelected(true);
			holder.inRoomButton.setEnabled(true);
			holder.nameOfMember.setTextColor(mContext.getResources().getColor(
					R.color.meeting_color3));
			holder.phoneNumOfMember.setTextColor(mContext.getResources()
					.getColor(R.color.meeting_color3));
		} else if (confMemState != 21) {
			bIsInMeeting = true;
			holder.nameOfMember.setTextColor(Color.GRAY);
			holder.phoneNumOfMember.setTextColor(Color.GRAY);

			if (confMemState == 27
					|| confMemState == 20) {
				bIsInMeeting = true;
			} else {
				bIsInMeeting = false;
				holder.inRoomButton.setSelected(false);
			}

		}
		String contactName = meetingMem.getUserName();
		// 判断用户是否存在
		if (contactName.equals("") || contactName.equals(meetingMem.getPhone())) {
			if(AppRunningCache.getContactNameByPhone(meetingMem.getPhone()).equals(AppRunningCache.getLoginUser().getMobilePhone())) {
				contactName = "我";
			}else{
				contactName = AppRunningCache.getContactNameByPhone(meetingMem.getPhone());
			}
			if(contactName.equals(meetingMem.getPhone())){
				contactName = "未知";
			}

		}
		holder.nameOfMember.setText(contactName);
		holder.phoneNumOfMember.setText(meetingMem.getPhone());
		holder.stateOfMember.setText(ConstsUtil
				.getConfMemState(meetingMem.getConfMemState()));

		// Final copies let the anonymous listener read this bind's values when a click comes
		// later.
		final boolean bIsInMeeting1 = bIsInMeeting;
		final int pos = position;
		final long itemId = getItemId(position);
		android.view.View.OnClickListener imageListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.state_speech:
					// isConfHost shows its own toast when it fails, so a non-host click gives
					// feedback and nothing else happens.
					if (isConfHost() && !isMute) {
						LogUtil.debug(Tag, "state_speech clicked on listview position = "
								+ pos + "; itemId = " + itemId);
						LogUtil.debug(Tag, "meetingMem.getIsMute():"
								+ meetingMem.getIsMute());

						// A mute flag of 0 sends "1" to executeMuteTask, and any other flag sends
						// "2". Both branches then block further mute clicks for three seconds.
						if (meetingMem.getIsMute() == 0) {
							mContext.executeMuteTask(
									String.valueOf(AppRunningCache.mConfInfo
											.getUiConfId()), meetingMem
											.getContactId()
											+ "", "1", AppRunningCache
											.getLoginUser().getToken());
							holder.stateOfMember.setText("已经接通");
							
							notifyDataSetChanged();
							setMute(false);
							// 只允许点击一次，定时器
							startMuteIntervalTimer();

						} else {

							mContext.executeMuteTask(
									String.valueOf(AppRunningCache.mConfInfo
											.getUiConfId()), meetingMem
											.getContactId()
											+ "", "2", AppRunningCache
											.getLoginUser().getToken());
							holder.stateOfMember.setText("已经接通");
							
							notifyDataSetChanged();
							setMute(false);
							// 只允许点击一次，定时器
							startMuteIntervalTimer();
						}
					}
					break;
				case R.id.state_in_room:
					if (isConfHost()) {
						Log.v(Tag,
								"state_in_room clicked on listview position = "
										+ pos + "; itemId = " + itemId);

						// Kicking starts the task and at once removes the phone from
						// MeetingRoomContactsCache, without waiting for the task's result.
						if (bIsInMeeting1) {// 踢出
							mContext.executeKickUserTask(
									String.valueOf(AppRunningCache.mConfInfo
											.getUiConfId()), meetingMem
											.getContactId()
											+ "", AppRunningCache.getLoginUser()
											.getToken());
							// 删除列表中该号码
							MeetingRoomContactsCache
									.removeMemberFromRoom(meetingMem.getPhone());
						} else {// 邀请
							// 判断当前会议是否为预约会议，如果是，提醒不能进行邀请
							Date startDate = DateUtil.stringToDate(
									AppRunningCache.mConfInfo
											.getSzConfStartTime(),
									"yyyy-MM-dd HH:mm:ss");
							Date now = DateUtil
									.stringToDate(DateUtil.getDateTime(),
											"yyyy-MM-dd HH:mm:ss");
							long result = DateUtil.getIntervalMinutes(
									startDate, now);
							if (result < 0) {
								Toast.makeText(mContext, "当前会议为预约会议，不能邀请", Toast.LENGTH_LONG)
										.show();
							} else {
								// The enabled check and the setEnabled(false) that follows allow
								// only one invite per bind. getView enables the button again the
								// next time this row is bound.
								if (v.isEnabled()) {
									Toast.makeText(mContext, "正在邀请，请稍后...", Toast.LENGTH_LONG)
											.show();
									v.setEnabled(false);
									meetingMem.setRole(0);
									mContext.executeMeetinviteAdapterTask(
											String.valueOf(AppRunningCache.mConfInfo
													.getUiConfId()),
											AppRunningCache.getLoginUser()
													.getToken(), meetingMem
													.getPhone(), AppRunningCache
													.getContactNameByPhone(meetingMem
															.getPhone()));
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}
		};
		if (holder.inRoomButton != null) {
			holder.inRoomButton.setOnClickListener(imageListener);
		}
		holder.speechButton.setOnClickListener(imageListener);

		return convertView;
	}

	class ViewHolder {
		ImageButton inRoomButton;
		View speechButton;
		TextView nameOfMember;
		TextView phoneNumOfMember;
		TextView stateOfMember;
	}
	
	/**
	 * 判断用户是否为会议主持人
	 */
	private boolean isConfHost() {
		// Starts as true and turns false, with a toast, only when ConfUtil says the login user is
		// not the conference host.
		boolean isHost = true;
		if(!ConfUtil.isConfHost(AppRunningCache.mConfInfo)){
			Toast.makeText(mContext, "只有会议主持人才有该权限 ", Toast.LENGTH_LONG).show();
			isHost = false;
		}
		LogUtil.debug(Tag, "[isConfHost] isHost:"+isHost);
		return isHost;
	}
	
	private void startMuteIntervalTimer() {
		// Runs for 3000 ms with 1000 ms ticks that do nothing. Only onFinish matters, and it
		// allows mute clicks again.
		new CountDownTimer(3000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				setMute(true);

			}
		}.start();
	}

	/**
	 * 是否可以进行禁言操作
	 * 
	 * @param Mute
	 */
	private void setMute(boolean Mute) {
		// The argument is the opposite of the new isMute value: true clears the block and false
		// sets it.
		if (Mute) {
			isMute = false;
		} else {
			isMute = true;
		}
	}
	
}
