/*
 * Shows the members of a conference in a list and lets the conference host act on them. The
 * adapter holds the member list passed to its constructor. setDataList replaces its contents,
 * setMeetingMem and removeMeetingMem update or drop the entry matching a conference id and phone
 * number, and setAllMuteFlag sets one mute value on every row. getView colours each row by the
 * member's state and resolves a display name through AppRunningCache. Clicks on a row's speech or
 * in-room button first check host rights, then ask the hosting WidgetActivity to run a mute or
 * kick task; a three-second timer blocks repeated mute clicks in between.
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
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.MeetingRoomContactsCache;
import com.evlavel.mobile.ui.activity.MeetingRoomInfoActivity;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.ConfUtil;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingMembersAdapter extends BaseAdapter {

	/**
	 * Shared by all getView calls and reassigned for each row; the click handlers capture their
	 * own copy in rowHolder.
	 */
	private ViewHolder holder = null;

	/**
	 * While true, mute clicks are ignored; setMute(false) sets it and the timer in
	 * startMuteIntervalTimer clears it after three seconds.
	 */
	private boolean isMute = false; // 点击一次后，是否还生效

	private LayoutInflater inflater;
	/**
	 * The constructor keeps the caller's list itself, so setDataList and the update and remove
	 * methods change the caller's list too.
	 */
	private ArrayList<MeetingMem> members; //与会成员列表
	private MeetingRoomInfoActivity instance = new MeetingRoomInfoActivity();
	private WidgetActivity mContext;

	private String Tag = "MeetingMembersAdapter";

	public MeetingMembersAdapter(WidgetActivity context,ArrayList<MeetingMem> memberlist) {
		super();
		inflater = context.getLayoutInflater();
		members = memberlist;
		mContext = context;
	}

	/**
	 * A null list is treated as empty, which clears all rows.
	 */
	public void setDataList(List<MeetingMem> pList) {
		if (pList == null) {
			LogUtil.debug(Tag, " pList is null ");
			pList = new ArrayList<MeetingMem>();
		}
		members.clear();
		members.addAll(pList);
		notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:" + members.size());
	}

	public List<MeetingMem> getDataList() {
		return members;
	}

	@Override
	public int getCount() {
		// Returns 0 when the adapter was built with a null list.
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The int is narrowed to byte, so only values from -128 to 127 keep their value.
	 */
	public void setAllMuteFlag(int muteFlag) {
		for (MeetingMem row : members) {
			row.setIsMute((byte) muteFlag);
		}
		notifyDataSetChanged();
	}

	/**
	 * A row matches when both conference id and phone are equal; only the first match gets the
	 * mute, state, video and invite fields copied. The list is redrawn even when nothing matched.
	 */
	public void setMeetingMem(MeetingMem meetingMem) {
		if (meetingMem != null) {
			int memberCount = members.size();
			MeetingMem row;
			for (int i = 0; i < memberCount; i++) {
				row = members.get(i);
				Log.d(Tag, "row.getConfID():" + row.getConfID()
						+ ",row.getConfMemState():" + row.getConfMemState()
						+ ",row.getPhone():" + row.getPhone());
				if (row.getConfID() == meetingMem.getConfID()
						&& row.getPhone().equals(meetingMem.getPhone())) {
					row.setIsMute(meetingMem.getIsMute());
					row.setConfMemState(meetingMem.getConfMemState());
					row.setIsAllVideo(meetingMem.getIsAllVideo());
					row.setInviteMember(meetingMem.getInviteMember());
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Uses the same conference id and phone match as setMeetingMem; only the first matching row is
	 * removed, and nothing is redrawn when none matches.
	 */
	public void removeMeetingMem(MeetingMem meetingMem) {
		if (meetingMem != null) {
			LogUtil.debug(Tag, "confId" + meetingMem.ConfID + ",phone:"
					+ meetingMem.Phone);
			int removeIndex = -1;
			int memberCount = members.size();
			MeetingMem row = null;
			for (int i = 0; i < memberCount; i++) {
				row = members.get(i);
				if (row.getConfID() == meetingMem.getConfID()
						&& row.getPhone().equals(meetingMem.getPhone())) {

					removeIndex = i;
					break;
				}
			}
			if (removeIndex != -1) {
				members.remove(removeIndex);
				notifyDataSetChanged();
				
					LogUtil.debug(Tag, "removeMeetingMem = "+meetingMem.getPhone());
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.debug(Tag, "" + convertView);
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout parameters of the row's root in XML are not
			// applied.
			view = inflater.inflate(R.layout.meeting_row_item, null);
			holder.inRoomButton = (ImageButton) view
					.findViewById(R.id.state_in_room);
			holder.nameOfMember = (TextView) view
					.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) view
					.findViewById(R.id.member_phone_num);
			holder.stateOfMember = (TextView) view
					.findViewById(R.id.member_phone_state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Stores the row position as a string tag on the in-room button.
		holder.inRoomButton.setTag(String.valueOf(position));
		final MeetingMem meetingMem = members.get(position);

		int confMemState = meetingMem.getConfMemState();

		boolean bIfMute = false;
		if (meetingMem.getIsMute() == 0) {
			bIfMute = true;
		}
		// The button starts selected; only states other than 21, 27 and 20 deselect it below.
		holder.inRoomButton.setSelected(true);

		boolean bIsInMeeting = true;
		// State 21 gets the meeting_color3 text colour and every other state is grey. States other
		// than 27 and 20 also count as not in the meeting, which changes what the in-room button
		// does.
		if (confMemState == 21) {
			holder.inRoomButton.setSelected(true);// 在线
			holder.nameOfMember.setTextColor(mContext.getResources().getColor(R.color.meeting_color3));
			holder.phoneNumOfMember.setTextColor(mContext.getResources().getColor(R.color.meeting_color3));
			bIsInMeeting = true;
		} else if (confMemState != 21) {
			holder.nameOfMember.setTextColor(Color.GRAY);
			holder.phoneNumOfMember.setTextColor(Color.GRAY);
			if (confMemState != 27 && confMemState != 20) {
				holder.inRoomButton.setSelected(false);
				bIsInMeeting = false;
			}
		}

		String contactName = meetingMem.getUserName();
		// Falls back to a lookup by phone when no user name is set or the name is just the phone
		// number; if the looked-up value equals the logged-in user's mobile number, the row shows
		// "我" instead.
		if (contactName.equals("") || contactName.equals(meetingMem.getPhone())) {
			AppRunningCache.getContactNameByPhone(meetingMem.getPhone());
			if (AppRunningCache.getContactNameByPhone(meetingMem.getPhone()).equals(AppRunningCache.getLoginUser().getMobilePhone())) {
				contactName = "我";
			} else {
				contactName = AppRunningCache.getContactNameByPhone(meetingMem.getPhone());
			}
		}
		holder.nameOfMember.setText(contactName);
		holder.phoneNumOfMember.setText(StringUtil.replaceAll(meetingMem.getPhone()));
		holder.stateOfMember.setText(ConstsUtil.getConfMemState(meetingMem.getConfMemState()));

		// Final copies let the click listener use this row's values after getView returns, since
		// holder is shared across rows.
		final boolean bIsInMeetingTemp = bIsInMeeting;
		final int pos = position;
		final long itemId = getItemId(position);
		final ViewHolder rowHolder = holder;
		View.OnClickListener imageListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				switch (id) {
				case R.id.state_speech:
					if (isConfHost()) {
						// Blocks repeat clicks for the three-second interval.
						if (isMute == false) {// 增加时间间隔，不能重复点击，3s内
							LogUtil.debug(
									Tag,
									"state_speech clicked on listview position = "
											+ pos + "; itemId = " + itemId);
							LogUtil.debug(
									Tag,
									"meetingMem.getIsMute():"
											+ meetingMem.getIsMute());
							// A current mute value of 0 sends "1" to the mute task and any other
							// value sends "2"; both paths then lock the button for three seconds.
							if (meetingMem.getIsMute() == 0) {
								mContext.executeMuteTask(String.valueOf(meetingMem.getConfID()),
												String.valueOf(meetingMem.getContactId()),
												"1",
												AppRunningCache.getLoginUser().getToken());
								rowHolder.stateOfMember.setText("已经接通");
								notifyDataSetChanged();
								setMute(false);
								startMuteIntervalTimer();
							} else {
								mContext.executeMuteTask(String.valueOf(meetingMem.getConfID()),
												String.valueOf(meetingMem.getContactId()),
												"2",
												AppRunningCache.getLoginUser().getToken());
								rowHolder.stateOfMember.setText("已经接通");
								notifyDataSetChanged();
								setMute(false);
								startMuteIntervalTimer();
							}
						}
					}
					break;
				case R.id.state_in_room:
					if (isConfHost()) {
						Log.v(Tag, "state_in_room clicked on listview position = "+ pos + "; itemId = " + itemId);
						// Only members counted as in the meeting are kicked and removed from
						// MeetingRoomContactsCache by phone; for the others only the role is set
						// to 0.
						if (bIsInMeetingTemp) {
								String confid = String.valueOf(meetingMem.getConfID());
								String contactId = String.valueOf(meetingMem.getContactId());
								String token = AppRunningCache.getLoginUser().getToken();
								mContext.executeKickUserTask(confid, contactId, token);
								MeetingRoomContactsCache.removeMemberFromRoom(meetingMem.getPhone());
								notifyDataSetChanged();
					
						} else{
							meetingMem.setRole(0);
						}
					}
					break;
				}
			}
		};
		holder.inRoomButton.setOnClickListener(imageListener);
		// The speech button is looked up in the row each time and may be absent from the layout.
		View speechButton = view.findViewById(R.id.state_speech);
		if (speechButton != null) {
			speechButton.setOnClickListener(imageListener);
		}
		return view;
	}

	/*------  通过判断是否是会议主持人 ---------------------------------*/
	private boolean isConfHost() {
		boolean isHost = true;
		if (!ConfUtil.isConfHost(AppRunningCache.mConfInfo)) {
			Toast.makeText(mContext, "只有会议主持人才有该权限 ", Toast.LENGTH_LONG).show();
			isHost = false;
		}

		LogUtil.debug(Tag, "[isConfHost] isHost:" + isHost);
		return isHost;
	}

	/*--------------------时间间歇---------------------------------- */
	private void startMuteIntervalTimer() {
		// Counts down 3000 ms with 1000 ms ticks; only onFinish acts, and it re-enables mute
		// clicks.
		new CountDownTimer(3000L, 1000L) { // 3s
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				setMute(true);
			}
		}.start();

	}

	/*-------------------- 解决重复点击问题 ---------------------------------- */
	private void setMute(boolean Mute) {
		if (Mute == true) {
			isMute = false;
		} else {
			isMute = true;
		}
	}

	class ViewHolder {
		TextView nameOfMember;// 成员姓名
		TextView phoneNumOfMember;// 成员电话
		TextView stateOfMember; // 成员状态
		ImageButton inRoomButton; // 是否接通
	}

}
