/*
 * Backs a list view of conferences with its own ConfInfo list. setDataList replaces that list, and
 * addItem, addItemList and removeItem edit it; each change calls notifyDataSetChanged so the view
 * redraws. getView inflates the row layout given to the constructor, caches the row's child views
 * in a ViewHolder, and fills them from the ConfInfo at that position. Tapping a row's direct image
 * records that row as selected and opens its context menu, so getSelectedItem then returns the
 * ConfInfo the menu was opened for.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends BaseAdapter {

	private List<ConfInfo> mList = new ArrayList<ConfInfo>();

	private LayoutInflater mInflater;
	private Context mContext;

	private String Tag = "MeetingListAdapter";

	private int mLayoutResource;
	/**
	 * Position of the last row whose image was tapped; -1 means no row has been tapped yet.
	 */
	private int mSelectedItemId = -1;

	public MeetingListAdapter(Context context, List<ConfInfo> pList,
			int pLayoutResource) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		mLayoutResource = pLayoutResource;
		mList = (mList == null) ? new ArrayList<ConfInfo>() : mList;
	}

	public int getSelectedItemId() {
		return mSelectedItemId;
	}

	/**
	 * Returns null until a row image has been clicked, and otherwise the item at the stored
	 * position.
	 */
	public Object getSelectedItem() {
		return (mSelectedItemId != -1) ? this
				.getItem(mSelectedItemId) : null;
	}

	/**
	 * Clears the adapter's own list and copies pList into it, so later changes to pList do not
	 * reach the adapter; pList must not be null.
	 */
	public void setDataList(List<ConfInfo> pList) {
		mList.clear();
		mList.addAll(pList);
		for(ConfInfo e : pList){
		}
		notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:" + mList.size());
	}

	public List<?> getDataList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	 * Ignores null and any item already present by ConfInfo.equals, so the same conference is not
	 * listed twice; it notifies only when something was added.
	 */
	public void addItem(ConfInfo item) {
		if (item != null) {
			if (!mList.contains(item)) {
				mList.add(item);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Null or empty input returns without notifying; otherwise duplicates are skipped and one
	 * notification covers the whole batch.
	 */
	public void addItemList(List<ConfInfo> list) {
		if (list == null || list.size() <= 0) {
			return;
		} else {
			for (ConfInfo row : list) {
				if (!mList.contains(row)) {
					mList.add(row);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Position must be within 0..getCount()-1 or List.get throws; a null entry at that position is
	 * left in place.
	 */
	public void removeItem(int position) {
		if (mList.get(position) != null) {
			mList.remove(position);
			notifyDataSetChanged();
		}
	}

	public void removeItem(Object object) {
		if (object != null) {
			if (mList.contains(object)) {
				mList.remove(object);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final int pos = position;
		// Equals position, because getItemId returns the position unchanged.
		final long itemId = getItemId(position);
		ViewHolder holder = null;
		// A new row view is inflated only when there is none to recycle; recycled views carry
		// their holder in the tag.
		if (convertView == null) {
			 convertView = mInflater.inflate(mLayoutResource, parent,false);
			holder = new ViewHolder();
			holder.memCount = (TextView) convertView.findViewById(R.id.ItemMemCount);
			holder.meetingSubject = (TextView) convertView.findViewById(R.id.ItemMeetingSubject);
			holder.meetingState = (TextView) convertView.findViewById(R.id.ItemMeetingState);
			holder.meetingStartDate = (TextView) convertView.findViewById(R.id.ItemMeetingStartDate);
			holder.directImage = (ImageView) convertView.findViewById(R.id.directImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object row = getItem(position);
		if (row instanceof ConfInfo) {
			ConfInfo entity = (ConfInfo) row;
			// Label text comes before the conference id, and every row shows the same fixed state
			// text.
			String confIdDescr = "会议号:" + entity.getUiConfId() + "  ";
			String stateDescr = "正在召开";
			// The first column shows a 1-based row number; for example, position 0 shows "1".
			holder.memCount.setText(String.valueOf(pos+1));
			holder.meetingSubject.setText(confIdDescr);
			holder.meetingState.setText(stateDescr);
			holder.meetingStartDate.setText(entity.getSzConfStartTime());
		}

		View.OnClickListener imageListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				LogUtil.debug(Tag, "clicked on listview pos:" + pos + ", id:"
						+ id + ",itemId = "+itemId);
				// Stored before the context menu opens so that menu handlers can read it through
				// getSelectedItem.
				mSelectedItemId = pos;

				switch (id) {
				case R.id.directImage:
					Log.v(Tag, "clicked on listview position = " + pos
							+ "; itemId = " + itemId);
					break;
				}
				view.showContextMenu();
			}
		};

		// The layout may lack directImage, and then rows get no click handler.
		if(holder.directImage != null)
			holder.directImage.setOnClickListener(imageListener);

		return convertView;
	}

	private class ViewHolder {
		TextView memCount;
		TextView meetingSubject;
		TextView meetingState;
		TextView meetingStartDate;
		ImageView directImage;
	} 
}
