/*
 * Binds a list of call log entries to rows that show the meeting's conference number, member count
 * and date, reusing recycled rows through a view holder kept in each row's tag.
 */
package com.evlavel.mobile.ui.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.target.TCalllog;

import java.util.List;

/**
 * 功能:通话记录的adpater
 */
public class CalllogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TCalllog> calllogList;
	/**
	 * Shared scratch field, reassigned on every getView call; it only holds the holder of the row
	 * being bound.
	 */
	private ViewHolder holder = null;

	public CalllogAdapter(Activity activity, List<TCalllog> calllogList) {
		this.inflater = activity.getLayoutInflater();
		this.calllogList = calllogList;
	}

	@Override
	public int getCount() {
		return calllogList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.calllogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new row is inflated and its three text views looked up once; recycled rows get them
		// back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.calllog_item, null);

			holder.countText = (TextView) view
					.findViewById(R.id.count_member_meeting);
			holder.themeText = (TextView) view
					.findViewById(R.id.theme_meeting);
			holder.timeText = (TextView) view
					.findViewById(R.id.time_meeting);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// All three texts are set on every call, recycled or not, so a reused row never keeps an
		// earlier entry's values; the count is shown in brackets followed by 人.
		holder.themeText.setText("会议号:"+calllogList.get(position).getMeetingConfId());
		holder.countText.setText("["+calllogList.get(position).getMemberCount()+"人]");
		holder.timeText.setText(calllogList.get(position).getDate());

		return view;
	}

	class ViewHolder {
		TextView countText;
		TextView themeText;
		TextView timeText;

	}

}
