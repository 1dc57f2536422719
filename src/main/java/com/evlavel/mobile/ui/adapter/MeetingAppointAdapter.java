/*
 * Shows the members of a meeting as rows with name and phone, coloring each row by its conference
 * state. It keeps rows in step with server events: setAllMuteFlag sets every member's mute flag,
 * setMeetingMem copies state onto the matching row, and removeMeetingMem drops that row. Rows are
 * matched on conference id plus phone. The in-room button on each row starts a kick request for
 * that member through the hosting WidgetActivity.
 */
package com.evlavel.mobile.ui.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.base.BaseActivity;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingAppointAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<MeetingMem> members;

	/**
	 * One shared holder field, reassigned on every getView call rather than kept per row.
	 */
	private ViewHolder holder = null;

	private BaseActivity instance = new BaseActivity();

	private WidgetActivity mContext;
	
	private String Tag = "MeetingAppointAdapter";

	public MeetingAppointAdapter(WidgetActivity context,
			ArrayList<MeetingMem> memberlist) {
		inflater = context.getLayoutInflater();
		this.members = memberlist;
		mContext = context;
	}
	
	//更新数据
	public void setDataList(List<MeetingMem> pList) {
		if (pList == null) {
			LogUtil.debug(Tag, " pList is null ");
			pList = new ArrayList<MeetingMem>();
		}
		
		// Clears and refills the list passed to the constructor in place, so the caller's list
		// changes too.
		members.clear();
		members.addAll(pList);
		this.notifyDataSetChanged();
		
		LogUtil.debug(Tag, "[setDataList] the size of mList:" + members.size());
	}
	
	public List<MeetingMem> getDataList(){
		return members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int arg0) {
		return members.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	
	//用于全员闭音和解音后,界面数据的同步
	public void setAllMuteFlag(int muteFlag){
		for(MeetingMem row : members){
			// Narrows the int to a byte for each member's mute field.
			row.setIsMute((byte)muteFlag);
		}
		this.notifyDataSetChanged();
	}
	
	//单次进入和退出或分组闭音与解音的操作后，对界面数据的同步
	//这里要保持数据的同步，不只是更改闭音属性
	public void setMeetingMem(MeetingMem meetingMem){
		if(meetingMem != null){
			LogUtil.debug(Tag, "[setMeetingMem] meetingMem.confId" + meetingMem.ConfID + 
					",meetingMem.phone:" + meetingMem.Phone +
					",meetingMem.ismute:" + meetingMem.getIsMute());
		
			int memberCount = members.size();
			for(int i=0; i<memberCount; i++){
				MeetingMem row = members.get(i);
				// Matches on conference id and phone; only the first matching row is updated, and
				// nothing is redrawn if none matches.
				if(row.getConfID() == meetingMem.getConfID() &&
					row.getPhone().equals(meetingMem.getPhone())){
					
					LogUtil.debug(Tag, "[setMeetingMem] find item,phone:" + row.getPhone() + ",ismute:" + row.getIsMute());
					
					// Mute, member state, all-video and invite fields are all copied, so the row
					// reflects the event fully.
					row.setIsMute(meetingMem.getIsMute());
					
					row.setConfMemState(meetingMem.getConfMemState());
					
					row.setIsAllVideo(meetingMem.getIsAllVideo());
					row.setInviteMember(meetingMem.getInviteMember());
					
					this.notifyDataSetChanged();
					
					break;
				}
			}
		}
	}
	
	//用于正常退出，掉线等引起的
	public void removeMeetingMem(MeetingMem meetingMem){
		if(meetingMem != null){
			LogUtil.debug(Tag, "confId"+meetingMem.ConfID + ",phone:" + meetingMem.Phone);
		
			int index = -1;
			int memberCount = members.size();
			for(int i=0; i<memberCount; i++){
				MeetingMem row = members.get(i);
				if(row.getConfID() == meetingMem.getConfID() &&
						row.getPhone().equals(meetingMem.getPhone())){
					index = i;
					break;
				}
			}
			
			// Removes only the first match; an unknown member leaves the list untouched.
			if(index != -1){
				members.remove(index);
				this.notifyDataSetChanged();
				LogUtil.debug(Tag, "removeMeetingMem = " + meetingMem.getPhone());
			}
		}
		
	}

	

	class ViewHolder {
		ImageButton inRoomButton;
		TextView nameOfMember;
		TextView phoneNumOfMember;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		final int position = pos;
		final long itemId = getItemId(position);
		final MeetingMem meetingMem = members.get(position);
		
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.meeting_row_appoint_item, null);
			holder.inRoomButton = (ImageButton) view.findViewById(R.id.state_in_room);
			
			holder.nameOfMember = (TextView) view.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) view.findViewById(R.id.member_phone_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The row position is stored as a string tag on the button.
		holder.inRoomButton.setTag(String.valueOf(position));
		
// State 0 uses meeting_color3 and state 1 uses gray; any other state keeps whatever color the
// recycled view last had.
if(meetingMem.getConfMemState()==0){
	int color = mContext.getResources().getColor(R.color.meeting_color3);
	holder.nameOfMember.setTextColor(color);
	holder.phoneNumOfMember.setTextColor(color);
}else if(meetingMem.getConfMemState()==1){
	holder.nameOfMember.setTextColor(Color.GRAY);
	holder.phoneNumOfMember.setTextColor(Color.GRAY);
}
		//1)绑进入会议按钮的点击事件
		holder.inRoomButton.setSelected(true);
		
		//2)设置成员姓名
		String contactName = meetingMem.getUserName();
		// An empty name, or one that only repeats the phone, is replaced by the name
		// AppRunningCache finds for that phone.
		if(contactName.equals("") || contactName.equals(meetingMem.getPhone())){
			contactName = AppRunningCache.getContactNameByPhone(meetingMem.getPhone());
		}
		holder.nameOfMember.setText(contactName);
		
		//3)设置电话号码
		String phoneNum = StringUtil.replaceAll(meetingMem.getPhone());
		holder.phoneNumOfMember.setText(phoneNum);

		
		// One listener is created per bind and captures this row's member and position; it
		// switches on the clicked view's id.
		View.OnClickListener imageListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int id = v.getId();
				
				switch(id){
				case R.id.state_speech:
					
					LogUtil.debug(Tag, "state_speech clicked on listview position = " + position + "; itemId = " + itemId);
					LogUtil.debug(Tag, "meetingMem.getIsMute():" + meetingMem.getIsMute());
					
					//点击listview中item的静音按钮
					if(meetingMem.getIsMute() == 0){

						// A member whose mute flag is 0 is sent mute flag "2"; the else branch
						// sends "1" for any other value.
						String confid=String.valueOf(meetingMem.getConfID());
						String member_Id=String.valueOf(meetingMem.getContactId());
						String mute_Flag="2";
						String token =AppRunningCache.getLoginUser().getToken();
						instance.executeMuteTask(confid,member_Id,mute_Flag,token);
						
					}else{
						
						String confid=String.valueOf(meetingMem.getConfID());
						String member_Id=String.valueOf(meetingMem.getContactId());
						String mute_Flag="1";
						String token =AppRunningCache.getLoginUser().getToken();
						instance.executeMuteTask(confid,member_Id,mute_Flag,token);
						
					}
					
					break;
					
				case R.id.state_in_room:
					
					Log.v(Tag,"state_in_room clicked on listview position = " + position + "; itemId = " + itemId);
				
					// The kick request uses this member's conference id, its contact id and the
					// logged-in user's token.
					String confid=String.valueOf(meetingMem.getConfID());
					String member_Id=String.valueOf(meetingMem.getContactId());
				
					String token=AppRunningCache.getLoginUser().getToken();
					mContext.executeKickUserTask(confid,member_Id,token); 				
									
					break;
					
				default:
					break;
				}
				
			}
		};
	

		// The listener is attached only to the in-room button.
		if (holder.inRoomButton != null) {
			holder.inRoomButton.setOnClickListener(imageListener);
		}
		
		
		return view;
	}
}
