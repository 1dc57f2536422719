/*
 * Supplies rows for a contact list where entries whose name starts with "@section" are
 * non-clickable group headers and all others are contact rows with a check box. Section labels and
 * their first positions come from setSections and setAlphaIndexer, and the SectionIndexer methods
 * read only those, so both must be set before fast-scroll queries. A row's check state is read
 * from ContactLocalChoosedCache by phone number. Tapping the box toggles it, updates that cache
 * and the meeting caches, and then notifies the hosting Context, which must implement
 * StartstartConferenceListener.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cache.ContactLocalChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactBookAdapter extends BaseAdapter implements SectionIndexer {
	public static int CONTACT_LOCAL = 1;
	public static int CONTACT_CLOUD = 2;
	private int mContactType;
	private String Tag = "ContactBookAdapter";
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private int selectItem = -1;

	/**
	 * Maps a section label to the list position of its first entry; stays null until
	 * setAlphaIndexer is called.
	 */
	private HashMap<String, Integer> alphaIndexer = null;
	/**
	 * Starts as an empty array, so getSections returns no sections before setSections runs.
	 */
	private String sections[] = new String[] {};
	private List<TContact> items = null;

	public ContactBookAdapter(Context context) {
		mContext = context;
		items = new ArrayList<TContact>();
		mInflater = LayoutInflater.from(context);
	}

	public void addItem(TContact item) {
		items.add(item);
		notifyDataSetChanged();
		selectItem = -1;
	}

	/**
	 * Clears before adding, so the call replaces the contents instead of appending. Later changes
	 * to the caller's list don't show here until setItems is called again.
	 */
	public void setItems(List<TContact> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public List<TContact> getItems() {
		return items;
	}

	@Override
	public int getPositionForSection(int section) {
		String letter = sections[section];
		return alphaIndexer.get(letter);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Walks the sections in order and keeps the last one that starts at or before position.
		// With A at 0, B at 5 and C at 9, position 6 keeps 0, then 1, then stops at C, so it
		// returns 1. The answer is only right if start positions rise with section index.
		int prevIndex = 0;
		for (int i = 0; i < sections.length; i++) {
			if (getPositionForSection(i) > position) {
				break;
			} else {
				prevIndex = i;
			}
		}
		return prevIndex;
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
		// Out-of-range positions are clamped to the nearest end instead of being used as is.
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

	class ViewHolder {
		TextView nameTxt;
		TextView phoneNumTxt;
		ImageView checkBox;
		ImageView onlineState;
		TextView groupTxt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view and picks one of two layouts, header or contact, so
		// convertView is never reused and is returned only when the contact is null.
		TContact contact = (TContact) items.get(position);

		View view = convertView;
		if (contact != null) {

			String uName = contact.getName();

			// A name such as "@sectionB" marks a header, and only the text after the prefix ("B")
			// is shown.
			if (!uName.startsWith("@section")) {
				view = mInflater.inflate(R.layout.list_row_item, null);
				
				TextView nameTxt = (TextView) view.findViewById(R.id.txt_name);
				TextView phoneNumTxt = (TextView) view.findViewById(R.id.txt_phoneNum);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.img_checkbox);
				
				nameTxt.setText(contact.getName());
				nameTxt.setHint(contact.getName());
				phoneNumTxt.setText(contact.getPhoneNum());
				
				// The check state comes from the shared chosen cache by phone number. So a row
				// keeps its state when rebound, and contacts that share a number show the same
				// state.
				if(ContactLocalChoosedCache.getInstance().isExistByPhoneNum(contact.getPhoneNum())){
					checkBox.setSelected(true);
				}else{
					checkBox.setSelected(false);
				}
				// Each bind attaches a new listener that holds this row's contact.
				checkBox.setOnClickListener(new CheckClickListener(contact));
				
				
			} else {
				view = mInflater.inflate(R.layout.contact_row_group_item, null);
				TextView groupTxt = (TextView) view.findViewById(R.id.txt_group_header);
				groupTxt.setText(uName.substring("@section".length()));
			}

		}
		return view;
	}

	/**
	 * Returning false tells the list that some rows may be disabled, so it consults isEnabled for
	 * each position.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Header rows return false here, so the list does not treat them as clickable.
	 */
	@Override
	public boolean isEnabled(int position) {
		TContact contact = (TContact) getItem(position);
		String uName = contact.getName();
		if (!uName.startsWith("@section")) {
			return true;
		} else {
			return false;
		}
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setSections(String[] sections) {
		this.sections = sections;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	class CheckClickListener implements View.OnClickListener{
		TContact contact ;

		public CheckClickListener(TContact contact) {
			super();
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {
			// The view's selection is flipped first, and the new state then decides whether the
			// contact is added or removed.
			v.setSelected(!v.isSelected());
			LogUtil.debug(Tag, "mContactType:" + mContactType);
			if(v.isSelected()){
				// Only numbers accepted by isCallbackPhone go into the three meeting caches.
				// Otherwise, when one of the listed AppRunningCache codes is active, a toast
				// reports the number as invalid. In both cases the contact is still added to the
				// chosen cache, so the box stays checked on rebind.
				if(StringUtil.isCallbackPhone(contact.getPhoneNum())){
					MeetingAddContactsCache.getInstance().addMemeberIntoRoom(contact);//添加一个成员进会议
					MeetingAddContactsCacheBefore.getInstance().addMemeberIntoRoom(contact);

					WaitingMeetingAddContactsCache.getInstance().addMemeberIntoRoom(contact);	// add member to WaitingMeetingAddContactsCache
				}else if(AppRunningCache.contactIntentActivity == 10
						|| AppRunningCache.mAction == 10
						|| AppRunningCache.contactIntentActivity == 11
						|| AppRunningCache.contactIntentActivity == 12
						|| AppRunningCache.contactIntentActivity == 13
						|| AppRunningCache.contactIntentActivity == 21
						){
					Toast.makeText(mContext,"您要求的成员[" + contact.getName() +"]电话号码无效" , Toast.LENGTH_SHORT).show();
				}
				ContactLocalChoosedCache.getInstance().addMemeberIntoRoom(contact);
				
			}else{						
				// Unchecking removes the phone number from all four caches, whether or not it was
				// ever added to the meeting caches.
				MeetingAddContactsCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());
				MeetingAddContactsCacheBefore.getInstance().removeMemberFromRoom(contact.getPhoneNum());
				WaitingMeetingAddContactsCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());

				ContactLocalChoosedCache.getInstance().removeMemberFromRoom(contact.getPhoneNum());
			}
			((StartstartConferenceListener) mContext).isShowStart();
		}
		
	}
	/**
	 * onClick casts mContext to this interface after every toggle, so any Context that hosts this
	 * adapter must implement it.
	 */
	public interface StartstartConferenceListener{
		public void isShowStart();
	}

}
