/*
 * Shows the members of the current meeting room from MeetingRoomCache, one row each with a name,
 * phone number and in-room button. Rows are recycled through a view holder in the row tag. Each
 * bind sets the button's selected state and the text colour from the member's in-room state.
 */
package com.evlavel.mobile.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.MeetingRoomCache;
import com.evlavel.mobile.target.TMember;

import java.util.List;

/**
 * 功能:会议界面的adpater
 */
public class MembersMeetingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TMember> memebers;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ViewHolder holder = null;

	public MembersMeetingAdapter(Activity mContext) {
		this.inflater = mContext.getLayoutInflater();
		this.memebers = MeetingRoomCache.getMemebersOfRoom();
	}

	@Override
	public int getCount() {
		return memebers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.memebers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;		
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.meeting_row_item, null);
						
			holder.inRoomButton = (ImageButton) view
					.findViewById(R.id.state_in_room);
			holder.nameOfMember = (TextView) view.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) view
					.findViewById(R.id.member_phone_num);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The position is kept on the button as a string, so code reading the tag gets the row
		// index.
		holder.inRoomButton.setTag(String.valueOf(position));		
		// State 0 selects the button and uses meeting_color3 text, while 1 clears it and greys the
		// text; colours are set on every bind because they vary per row, and other values change
		// neither.
		if (memebers.get(position).getStateInRoom() == 0) {
			holder.inRoomButton.setSelected(true);
			holder.nameOfMember.setTextColor(view.getResources().getColor(R.color.meeting_color3));
			holder.phoneNumOfMember.setTextColor(view.getResources().getColor(R.color.meeting_color3));
		} else if (memebers.get(position).getStateInRoom() == 1) {
			holder.inRoomButton.setSelected(false);
			holder.nameOfMember.setTextColor(Color.GRAY);
			holder.phoneNumOfMember.setTextColor(Color.GRAY);
		}
		
		holder.nameOfMember.setText(memebers.get(position).getName());
		holder.phoneNumOfMember.setText(memebers.get(position).getPhoneNum());

		return view;
	}

	class ViewHolder {
		ImageButton inRoomButton;		
		TextView nameOfMember;
		TextView phoneNumOfMember;
	}
	

}
