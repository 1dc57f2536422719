/*
 * Backs a contact list with letter headers and tap-to-choose selection. getView draws each row
 * from the shared items list, hides the checkbox unless the contact is already in
 * ContactLocalChoosedCache, and shows a letter header only where a row's initial differs from the
 * row above. The section index methods need setSections and setAlphaIndexer called first. doClick
 * flips a row's checkbox, adds the contact to or removes it from four chosen-contact caches, and
 * then calls back the host context. The context must implement PhoneAdapter.ShowNotice and
 * StartstartConferenceListener, because it is cast to both.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.evlavel.mobile.ui.utils.dialpad.PhoneAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通讯录adapter
 */

public class MyContactBookAdapter extends BaseAdapter implements SectionIndexer {
	
	
	/**
	 * The host context must implement this; doClick casts mContext to it and calls isShowStart
	 * after every click, whatever branch ran.
	 */
	public interface StartstartConferenceListener{
		public void isShowStart();
	}

	private String Tag = "ContactBookAdapter";

	private Context mContext = null;

	private LayoutInflater mInflater = null;

	/**
	 * Set by casting the context in the constructor; setItems reports 1 for an empty load and 0
	 * for a non-empty one through it.
	 */
	private PhoneAdapter.ShowNotice show;
	
	/**
	 * Reset to -1 by addItem; getView in this class never reads it.
	 */
	private int selectItem = -1;

	public static int CONTACT_LOCAL = 1;
	public static int CONTACT_CLOUD = 2;
	/**
	 * Only logged in doClick and never assigned in this class, so it keeps the int default of 0.
	 */
	private int mContactType;

	private class ViewHolder {
		private TextView alpha;
		private TextView name;
		private TextView phone;
		private ImageView box;
	}

	private HashMap<String, Integer> alphaIndexer = null;
	private String[] sections = new String[] {};
	/**
	 * Holds the caller's own list object, which setItems clears and refills in place, so the
	 * caller sees every change.
	 */
	private List<TContact> items = null;

	public MyContactBookAdapter(Context context, List<TContact> list) {
		this.mContext = context;
		this.items = list;
		// Throws ClassCastException at construction if the context does not implement ShowNotice.
		show = (PhoneAdapter.ShowNotice) context;
			
		mInflater = LayoutInflater.from(context);
	}

	public void addItem(TContact it) {
		items.add(it);
		notifyDataSetChanged();
		selectItem = -1;
	}

	/**
	 * 加载数据到ListView
	 */
	public void setItems(List<TContact> list) {
		// On null or empty input only the empty notice is sent; items keep their old rows and no
		// refresh is triggered.
		if (list == null || list.size() == 0) {
			show.showNOContactAndRecord(1);
			return;
		}
		
		show.showNOContactAndRecord(0);
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
	
	public List<TContact> getItems() {
		return items;
	}
	
	public int getPositionForSection(int position) {
		// Every entry of sections must be a key in alphaIndexer, otherwise unboxing the missing
		// value throws NullPointerException.
		String letter = sections[position];
		return alphaIndexer.get(letter);
	}

	/**
	 * Returns the index of the section that holds position. For rows in the last section it returns
	 * the last index, or 0 when there are no sections.
	 */
	public int getSectionForPosition(int position) {
		// Example: sections A, B, C starting at 0, 5, 9 and position 6: i=0 and i=1 do not pass 6,
		// i=2 gives 9 > 6, so it returns 1 (B).
		int prev = 0;
		for (int i = 0; i < sections.length; i++) {
			if (getPositionForSection(i) > position) {
				return prev;
			}
			prev = i;
		}
		return prev;
	}

	public Object[] getSections() {
		return sections;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Clamping keeps in-range calls safe, but an empty list still fails because the index
		// becomes -1.
		if (position < 0) {
			position = 0;
		}
		if (position >= items.size()) {
			position = items.size() - 1;
		}
		return items.get(position);
	}

	public long getItemId(int position) {
		if (position < 0) {
			position = 0;
		}
		if (position > items.size()) {
			position = items.size() - 1;
		}
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// Read before any view work, so position must be a valid index into items.
		TContact item = items.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_row_item1, null);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.phone = (TextView) convertView.findViewById(R.id.txt_phoneNum);
			holder.box = (ImageView) convertView.findViewById(R.id.img_checkbox);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(item.getName());
		holder.phone.setText(item.getPhoneNum());
		// The box is shown only for contacts already chosen, matched by phone number and name;
		// unchosen rows hide it entirely.
		if (ContactLocalChoosedCache.getInstance().isExistByPhoneNum(item.getPhoneNum(), item.getName())) {
			holder.box.setSelected(true);
			holder.box.setVisibility(View.VISIBLE);
		}else {
			holder.box.setSelected(false);
			holder.box.setVisibility(View.GONE);
		}
		String currentStr = getAlpha(item.getPinyinName());
		// The first row compares against " ", which getAlpha never returns, so the first row
		// always gets a header. Example: Anna then Bob gives "A" then "B", so Bob's row also shows
		// a header.
		String previewStr = (position - 1) >= 0 ? getAlpha(items.get(position - 1).getPinyinName())
				: " ";
		if (!previewStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		TContact et = (TContact) getItem(position);
		// Rows whose name starts with "@section" report disabled, which is why areAllItemsEnabled
		// returns false.
		return !et.getName().startsWith("@section");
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
	
	/**
	 * 取Pinyin的第一个字符
	 */
	public static String getAlpha(String str) {
		// Example: " zhang" trims to "z" and returns "Z"; "123" returns "#", and so do null and
		// blank input.
		String sb = "#";
		if (str == null) {
			return sb;
		}

		if (str.trim().length() == 0) {
			return sb;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			sb = ((c + "").toUpperCase());
		}
		return sb;
	}
	
	public void doClick(final View v, final TContact item)
	{
		View checkbox;
		// v may be the checkbox image itself or the whole row that contains it.
		if (v instanceof ImageView) {
			checkbox = v;
		} else {
			checkbox = v.findViewById(R.id.img_checkbox);
		}
			
		// The state is flipped first; the branches below decide what the new state means and may
		// flip it back.
		checkbox.setSelected(!checkbox.isSelected());
		LogUtil.debug(Tag, "mContactType:" + mContactType);
		if (checkbox.isSelected()) {
			
			// A number that passes isCallbackPhone and is not yet chosen is added to all four
			// caches together.
			if(StringUtil.isCallbackPhone(item.getPhoneNum())
					&& !ContactLocalChoosedCache.getInstance()
						.isExistByPhoneNum(item.getPhoneNum()))
			{
				MeetingAddContactsCache.getInstance().addMemeberIntoRoom(item);
				MeetingAddContactsCacheBefore.getInstance().addMemeberIntoRoom(item);
				WaitingMeetingAddContactsCache.getInstance().addMemeberIntoRoom(item);
				ContactLocalChoosedCache.getInstance().addMemeberIntoRoom(item);
			}else if(ContactLocalChoosedCache.getInstance()
					.isExistByPhoneNum(item.getPhoneNum()))
			{
				Toast.makeText(mContext, "已选中了相同号码的联系人", Toast.LENGTH_SHORT).show();
			}else
			{
				// For the listed activity and action codes a toast naming the member is shown as
				// well as the generic one.
				if (AppRunningCache.contactIntentActivity == 10
						|| AppRunningCache.mAction == 10
						|| AppRunningCache.contactIntentActivity == 11
						|| AppRunningCache.contactIntentActivity == 12
						|| AppRunningCache.contactIntentActivity == 13
						|| AppRunningCache.contactIntentActivity == 21) {
					
					Toast.makeText(mContext, "您要求的成员["+item.getName()+"]电话号码无效", Toast.LENGTH_SHORT).show();
				}
				
				Toast.makeText(mContext, "当前号码不支持", Toast.LENGTH_SHORT).show();
				// Sets the checkbox back to unselected, since it was selected on entry to this
				// branch.
				checkbox.setSelected(!checkbox.isSelected()?true:false);
			}
			
		} else {
			// Unchecking removes the number from the same four caches, keyed by phone number only.
			MeetingAddContactsCache.getInstance().removeMemberFromRoom(item.getPhoneNum());
			MeetingAddContactsCacheBefore.getInstance().removeMemberFromRoom(item.getPhoneNum());
			WaitingMeetingAddContactsCache.getInstance().removeMemberFromRoom(item.getPhoneNum());
			ContactLocalChoosedCache.getInstance().removeMemberFromRoom(item.getPhoneNum());
		}
		
		// Throws ClassCastException if the host context does not implement
		// StartstartConferenceListener.
		StartstartConferenceListener listener = (StartstartConferenceListener) mContext;
		listener.isShowStart();
	}

}
