/*
 * Feeds a contact list in which header rows are marked by names starting with "@section", and acts
 * as the list's SectionIndexer using a section-letter array and a letter-to-position map supplied
 * by the caller. Contact rows show name and phone plus a check box whose state mirrors
 * MeetingRoomCache membership. Tapping the box adds or removes the contact there and then tells
 * the hosting context, which must implement StartstartConferenceListener, to refresh. Header rows
 * are disabled so they cannot be selected.
 */
package com.evlavel.mobile.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.MeetingRoomCache;
import com.evlavel.mobile.target.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Maps each section letter to the adapter position of its first row; every entry of sections
	 * must be a key here, or unboxing the null lookup result throws.
	 */
	private HashMap<String, Integer> alphaIndexer = null;
	private String[] sections = new String[] {};
	private List<TContact> items = null;

	public ContactAdapter(Context context) {
		this.mContext = context;
		items = new ArrayList<TContact>();
		mInflater = LayoutInflater.from(context);
	}

	public void setItems(List<TContact> items) {
		// Copies into the adapter's own list, so later changes to the caller's list do not show
		// until setItems is called again.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getPositionForSection(int section) {
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Walks the sections in order and returns the last one starting at or before position;
		// e.g. sections at 0, 5 and 9 with position 6 stop at i = 2 and return 1. Positions past
		// the last start give the last index, and an empty array gives 0.
		int curSection = 0;
		for (int i = 0; i < sections.length; i++) {
			int curPos = getPositionForSection(i);
			if (curPos > position && curSection <= position) {
				curSection = Math.max(i - 1, 0);
				break;
			}
			curSection = i;
		}
		return curSection;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		// Out-of-range positions are clamped to the first or last item; an empty list still
		// throws.
		if (position < 0) {
			position = 0;
		}
		if (position >= items.size()) {
			position = items.size() - 1;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position < 0) {
			position = 0;
		}
		if (position > items.size()) {
			position = items.size() - 1;
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TContact contact = items.get(position);
		if (contact != null) {
			String uName = contact.getName();
			// Every call inflates a new row; header rows show the text after the 8-character
			// marker.
			if (uName.startsWith("@section")) {
				convertView = mInflater.inflate(R.layout.list_row_group_item,
						null);
				TextView groupTxt = (TextView) convertView
						.findViewById(R.id.txt_group_header);
				groupTxt.setText(uName.substring(8));
			} else {
				convertView = mInflater.inflate(R.layout.list_row_item, null);

				TextView nameTxt = (TextView) convertView
						.findViewById(R.id.txt_name);
				TextView phoneNumTxt = (TextView) convertView
						.findViewById(R.id.txt_phoneNum);
				CheckBox checkBox = (CheckBox) convertView
						.findViewById(R.id.img_checkbox);

				nameTxt.setText(contact.getName());
				phoneNumTxt.setText(contact.getPhoneNum());
				
				// The check box is set from MeetingRoomCache on each bind, so it reflects current
				// room membership.
				if (MeetingRoomCache.isExistByPhoneNum(contact
						.getPhoneNum())) {
					checkBox.setSelected(true);
				} else {
					checkBox.setSelected(false);
				}
				checkBox.setOnClickListener(new CheckClickListener(contact));

			}
		}

		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		TContact contact = (TContact) getItem(position);
		// Header rows are disabled, which is why areAllItemsEnabled reports false.
		return !contact.getName().startsWith("@section");
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setSections(String[] sections) {
		this.sections = sections;
	}

	class ViewHolder {

		TextView groupTxt;

		ImageView onlineState;
		ImageView checkBox;
		TextView nameTxt;
		TextView phoneNumTxt;

	}

	class CheckClickListener implements View.OnClickListener {
		TContact contact;

		public CheckClickListener(TContact contact) {
			this.contact = contact;
		}

		@Override
		public void onClick(View view) {
			// The toggled state decides whether the contact is added to or removed from the room
			// cache.
			view.setSelected(!view.isSelected());
			if (view.isSelected()) {				
				MeetingRoomCache.addMemeberIntoRoom(contact);
			} else {	
				MeetingRoomCache.removeMemberFromRoom(contact);
			}				
			((StartstartConferenceListener)mContext).isShowStart();
		}

	}
	
	public interface StartstartConferenceListener{
		public void isShowStart();
	}

}
