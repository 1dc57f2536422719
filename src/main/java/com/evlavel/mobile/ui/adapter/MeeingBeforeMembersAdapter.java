/*
 * Binds each TMember in the given list to a meeting_inroom_row_item row, showing the member's
 * online mark, in-room mark, a display name and a formatted phone number. The adapter keeps the
 * caller's list itself: addItemList appends to it and refreshes, and getList hands it back. Each
 * bind gives the row's come-in button a listener for that position. A click flips the member's
 * in-room state and adds the member to, or removes it from, the MeetingBeforeAddContactsCache
 * singleton.
 */
package com.evlavel.mobile.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.MeetingBeforeAddContactsCache;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.List;

/**
 * 
 * @ClassName: MeeingBeforeMembersAdapter 
 * @Description: 会议中预邀成员列表
 */
public class MeeingBeforeMembersAdapter extends BaseAdapter {
	private String Tag = "MeeingBeforeMembersAdapter";
	private LayoutInflater inflater;
	private List<TMember> members;
	/**
	 * Only one holder is shared across rows. getView reassigns it on every bind, from a new
	 * inflate or from the recycled view's tag.
	 */
	private ViewHolder holder = null;
	
	public MeeingBeforeMembersAdapter(Activity mContext,List<TMember> list) {
		this.inflater = mContext.getLayoutInflater();
		this.members = list;
	}

	@Override
	public int getCount() {
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<TMember> getList(){
		return this.members;
	}
	
	/**
	 * 添加联系人
	 * @param list
	 */
	public void addItemList(List<TMember> list){
		LogUtil.debug(Tag, "add item:"+list.size());
		this.members.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.meeting_inroom_row_item, null);
			holder.onlineButton = (ImageButton) convertView.findViewById(R.id.state_online);
			holder.comeinButton = (ImageButton) convertView.findViewById(R.id.state_comein_room);
			holder.nameOfMember = (TextView) convertView.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) convertView.findViewById(R.id.member_phone_num);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TMember member = (TMember)getItem(position);
		
		// A new listener is made on every bind so that it captures this row's position and member.
		// The position indexes members again when the click happens.
		holder.comeinButton.setOnClickListener(new MemberOnClickListener(position,member));
		holder.comeinButton.setTag(String.valueOf(position));
		
		//判断当前条目的在线状态
		if(members.get(position).getStateOnline()==0){//true
			holder.onlineButton.setSelected(true);
		}else{//false
			holder.onlineButton.setSelected(false);
		}
		//判断成员是否在当前会议室内
		if(members.get(position).getStateInRoom()==0){//true
			holder.comeinButton.setSelected(true);
		}else if (members.get(position).getStateInRoom() == 1) {
			holder.comeinButton.setSelected(false);
		}
		// When the contact lookup gives back the phone number itself, the row shows "未知" instead
		// of repeating the number.
		String name = AppRunningCache.getContactNameByPhone(members.get(position).getPhoneNum());
		if (name.equals(member.getPhoneNum())) {
			name = "未知";
		}
		holder.nameOfMember.setText(name);
		holder.phoneNumOfMember.setText(StringUtil.replaceAll(members.get(position).getPhoneNum()));
		
		return convertView;
	}
	
	private class MemberOnClickListener implements View.OnClickListener{
		int position;
		TMember member;
		public MemberOnClickListener(int position,TMember member){
			this.position = position;
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.state_comein_room:
				handleComeinRoom(v);
				break;
			}
		}
		
		private void handleComeinRoom(View v){
			LogUtil.debug(Tag, "[handleComeinRoom]"+v.getId());
			// The button's selection before the click decides the action. If it is selected, the
			// member's state is set to 1 and the member is removed from the cache. If not, the
			// member is added and set to 0.
			if(v.isSelected()){
				LogUtil.debug("TAG", "踢出会议哦"+members.get(position).getPhoneNum());
				members.get(position).setStateInRoom(1);
				MeetingBeforeAddContactsCache.getInstance().removeMemberFromRoom(member);
			}else{
				LogUtil.debug("TAG", "邀请加入会议哦"+members.get(position).getPhoneNum());
				MeetingBeforeAddContactsCache.getInstance().addMemeberIntoRoom(member);
				members.get(position).setStateInRoom(0);
			}
			
			// Flipping the selection makes the next click do the opposite action.
			// notifyDataSetChanged is not called, so only this view shows the change.
			v.setSelected(!v.isSelected());
		}
		
	}

	class ViewHolder {
		ImageButton onlineButton;
		TextView nameOfMember;
		TextView phoneNumOfMember;
		
		ImageButton comeinButton;
	}

}
