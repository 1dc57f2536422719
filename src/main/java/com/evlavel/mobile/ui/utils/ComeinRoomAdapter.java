/*
 * Lists the members of the current meeting room, taken from MeetingRoomCache when the adapter is
 * built, as rows with a name, phone number and two state buttons. Rows are recycled through a view
 * holder in each view's tag. Each bind sets the online button's and the in-room button's selected
 * state from the member's numeric state fields.
 */
package com.evlavel.mobile.ui.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.MeetingRoomCache;
import com.evlavel.mobile.target.TMember;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.List;

/**
 * 功能:邀请加入会议界面的adpater
 */
public class ComeinRoomAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TMember> memebers;
	ViewHolder holder = null;

	public ComeinRoomAdapter(Activity mContext) {
		this.inflater = mContext.getLayoutInflater();
		// The list reference is taken once here; its size and rows are read from it on each later
		// call.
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
			view = inflater.inflate(R.layout.meeting_inroom_row_item, null);
			holder.onlineButton = (ImageButton) view
					.findViewById(R.id.state_online);
			holder.comeinButton = (ImageButton) view
					.findViewById(R.id.state_comein_room);
			holder.nameOfMember = (TextView) view.findViewById(R.id.member_name);
			holder.phoneNumOfMember = (TextView) view
					.findViewById(R.id.member_phone_num);
			// The text colour is the same for every row, so it is set only when a row is inflated.
			holder.nameOfMember.setTextColor(view.getResources().getColor(R.color.meeting_color3));
			holder.phoneNumOfMember.setTextColor(view.getResources().getColor(R.color.meeting_color3));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The row position is stored on the in-room button as a string, so code reading the
		// button's tag gets the row index.
		holder.comeinButton.setTag(String.valueOf(position));
		// State 0 selects the online button and 1 clears it; any other value leaves the button as
		// it was.
		if (memebers.get(position).getStateOnline() == 0) {
			holder.onlineButton.setSelected(true);
		} else if (memebers.get(position).getStateOnline() == 1) {
			holder.onlineButton.setSelected(false);
		}

		// The in-room state follows the same rule: 0 selects, 1 clears.
		if (memebers.get(position).getStateInRoom() == 0) {
			holder.comeinButton.setSelected(true);
		} else if (memebers.get(position).getStateInRoom() == 1) {
			holder.comeinButton.setSelected(false);
		}
		holder.nameOfMember.setText(memebers.get(position).getName());
		holder.phoneNumOfMember.setText(memebers.get(position).getPhoneNum());

		return view;
	}

	class ViewHolder {
		ImageButton onlineButton;
		ImageButton comeinButton;
		TextView nameOfMember;
		TextView phoneNumOfMember;
	}

	private class MemberOnClickListener implements View.OnClickListener {

		int position;

		public MemberOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.state_comein_room) {				
				handleComeinRoom(view);
			}

		}

		private void handleComeinRoom(View view) {
			if (view.isSelected()) {
				LogUtil.debug("TAG", "踢出会议哦"+memebers.get(position).getPhoneNum());
				memebers.get(position).setStateInRoom(1);				
			} else {
				LogUtil.debug("TAG", "邀请加入会议哦"+memebers.get(position).getPhoneNum());
				memebers.get(position).setStateInRoom(0);
			}
			view.setSelected(!view.isSelected());
		}

	}

}
