/*
 * Lists contacts for picking meeting members, with a letter header over each run of rows that
 * share an initial. Each row's checkbox mirrors whether the contact is already in the shared
 * chosen-contacts cache. Typed search text reaches onTextChanged, which runs MyContactFilter
 * against mOriginItems and swaps the filtered result into items before the list refreshes. Row
 * clicks go through CheckClickListener, which enforces the ten-member cap and then calls doClick.
 * doClick adds the contact to, or removes it from, four singleton caches and reports the new count
 * to the hosting activity, so the context passed in must be an AddMeetingMemberActivity.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.ContactLocalChoosedCache;
import com.evlavel.mobile.cache.MeetingAddContactsCache;
import com.evlavel.mobile.cache.MeetingAddContactsCacheBefore;
import com.evlavel.mobile.cache.WaitingMeetingAddContactsCache;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.activity.AddMeetingMemberActivity;
import com.evlavel.mobile.ui.util.ITextChanged;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class MeethingMemberAdapter extends BaseAdapter implements SectionIndexer,
		ITextChanged, Filterable {
	private String Tag = "MeethingMemberAdapter";
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private int selectItem = -1;// 用来记录当前被选中的item

	private HashMap<String, Integer> alphaIndexer = null;// 用来存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * While this stays empty, getSections reports no sections and getSectionForPosition returns 0.
	 */
	private String[] sections = new String[0]; // 存放存在的汉语拼音首字母
	private List<TContact> items = null;
	/**
	 * The unfiltered source list; the constructor stores the same list object in both items and
	 * mOriginItems, so they are one list until a filter result replaces items.
	 */
	private List<TContact> mOriginItems = null;
	private MyContactFilter filter;
	/**
	 * Keyed by contact id, so contacts that share an id share one entry.
	 */
	private HashMap<String, Boolean> isCheckedMap;

	public MeethingMemberAdapter(Context context, List<TContact> items) {
		this.mContext = context;
		this.items = items;
		this.mOriginItems = items;
		mInflater = LayoutInflater.from(context);
		init();
	}

	public List<TContact> getContacts() {
		return items;
	}

	/**
	 * 初始化CheckBox的选中状态,默认全部都没有选中
	 */
	private void init() {
		// 用来控制CheckBox的选中状况
		isCheckedMap = new HashMap<String, Boolean>();
		// Every contact starts unchecked, and rebuilding discards any earlier flags.
		for (int i = 0; i < items.size(); i++) {
			isCheckedMap.put(items.get(i).getId(), false);
		}
	}

	/**
	 * Rebuilds the flags from whatever items currently holds, which after filtering is the
	 * filtered list.
	 */
	public void reloadCheckBoxStatus() {
		init();
	}

	/**
	 * Appends to the current list, which may be the filter result rather than mOriginItems.
	 */
	public void addItem(TContact items) {
		this.items.add(items);
		notifyDataSetChanged();
		selectItem = -1;
	}

	public List<TContact> getItems() {
		return items;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		// Walks the sections in order and keeps the last one whose start position is at or before
		// arg0; e.g. starts at 0, 5 and 9 with arg0 7 give section 1. With no sections the result
		// is 0.
		int index = 0;
		for (int i = 0; i < sections.length; i++) {
			int pos = getPositionForSection(i);
			if (pos > arg0) {
				break;
			} else
				index = i;
		}
		return index;
	}

	@Override
	public int getPositionForSection(int arg0) {
		// Returns the start position recorded for that letter in alphaIndexer.
		String letter = sections[arg0];
		return alphaIndexer.get(letter);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Clamps out-of-range positions to the ends: with five items, -2 reads item 0 and 7 reads
		// item 4.
		if (arg0 < 0) {
			arg0 = 0;
		}
		if (arg0 >= items.size()) {
			arg0 = items.size() - 1;
		}
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if (arg0 < 0) {
			arg0 = 0;
		}
		if (arg0 > items.size()) {
			arg0 = items.size() - 1;
		}
		return arg0;
	}

	@Override
	public void onTextChanged(String sSearch) {
		// Filtering runs asynchronously through Filter; items is replaced only when publishResults
		// runs.
		getFilter().filter(sSearch);
	}

	/**
	 * Returns a new list of the contacts in sourceList that match. Unlike the adapter's filter, it
	 * lowercases the query and converts it with StringUtil.getSearchPinYin before pinyin matching.
	 */
	public ArrayList<TContact> getSearchContactList(List<TContact> sourceList,
			String searchContactName) {
		ArrayList<TContact> targetList = new ArrayList<TContact>();
		String targetName = "";
		String targetPhoneNum = "";
		String targetFirstPinYinName = "";
		String targetPinyinName = "";
		// A null, empty or whitespace-only search returns a copy of the whole source list.
		if (null != searchContactName && !searchContactName.trim().equals("")) {
			String sSearchName = searchContactName.toLowerCase();
			String searchPinYin = StringUtil.getSearchPinYin(sSearchName);
			for (TContact c : sourceList) {
				targetName = c.getName().toLowerCase();
				targetPhoneNum = c.getPhoneNum().toLowerCase();
				targetFirstPinYinName = c.getFirstPinYinName().toLowerCase();
				targetPinyinName = c.getPinyinName().toLowerCase();
				// Checks phone, then name, then initials and full pinyin; the else-if chain adds
				// each contact at most once even when several fields match.
				if (targetPhoneNum.contains(sSearchName)) {
					addToList(c, targetList);
				} else if (targetName.contains(sSearchName)) {
					addToList(c, targetList);
				} else if ((StringUtil.containsPinYin(targetFirstPinYinName,
						searchPinYin) != null)
						|| (StringUtil.containsPinYin(targetPinyinName,
								searchPinYin) != null)) {
					addToList(c, targetList);
				}
			}
		} else {
			targetList.addAll(sourceList);
		}

		return targetList;
	}

	private void addToList(TContact c, ArrayList<TContact> targetList) {
		targetList.add(c);
	}

	/**
	 * Clears and refills the current list in place; before any filter has run that list is also
	 * mOriginItems, so the filter's source changes too.
	 */
	public void setmDatas(List<TContact> localPhoneList) {
		items.clear();
		items.addAll(localPhoneList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TContact mContent = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.add_meeting_list_item,
					null);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.phone = (TextView) convertView.findViewById(R.id.txt_phoneNum);
			holder.box = (CheckBox) convertView.findViewById(R.id.img_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 绑定数据
		holder.name.setText(mContent.getName());
		holder.phone.setText(mContent.getPhoneNum());
		
        // The checked state comes from the shared chosen cache by phone and name, so it holds
        // across filtering and view recycling. Both selected and checked are set because doClick
        // toggles on the selected flag.
        if (ContactLocalChoosedCache.getInstance().isExistByPhoneNum(mContent.getPhoneNum(),mContent.getName())) {
        	holder.box.setSelected(true);
			holder.box.setChecked(true);
        } else {
        	holder.box.setSelected(false);
			holder.box.setChecked(false);
        }
        // The header shows when this row's initial differs from the previous row's. Position 0
        // compares against " ", which getAlpha never returns, so the first row always shows its
        // header; e.g. pinyin "li", "liu", "wang" give "L", hidden, "W".
        String currentStr = getAlpha(mContent.getPinyinName());// 获取首字母的索引
		String previewStr = "";
		if (position - 1 >= 0) {
			previewStr = getAlpha(items.get(position - 1).getPinyinName());
		} else {
			previewStr = " ";
		}
		if (!previewStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		TContact item = (TContact) getItem(position);

		// Rows whose name starts with "@section" are not clickable.
		if (item.getName().startsWith("@section"))
			return false;
		return true;
	}
	
	private class ViewHolder {
		private TextView alpha;
		private TextView name;
		private TextView phone;
		private CheckBox box;
	}

	/**
	 * Returns the uppercased first character of the trimmed text if it is an ASCII letter,
	 * otherwise "#"; null or blank input also gives "#". E.g. " zhang" gives "Z" and "3a" gives
	 * "#".
	 */
	private String getAlpha(String str) {
		String sortKey = "";
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			sortKey = (c + "").toUpperCase();
		} else {
			sortKey = "#";
		}
		return sortKey;
	}

	public void doClick(View v, TContact item) {
		// Flips the selection first, so the branch below sees the state the user is moving to.
		v.setSelected(!v.isSelected());
		// The count is taken before the change and adjusted by one below to report the new total.
		int number = ContactLocalChoosedCache.getInstance().getMemebersOfRoom().size();
		if (v.isSelected()) {
			// A contact is added only if StringUtil.isCallbackPhone accepts its number and no
			// chosen contact already has that phone; it then goes into all four caches together.
			if (StringUtil.isCallbackPhone(item.getPhoneNum())
					&& !ContactLocalChoosedCache.getInstance()
							.isExistByPhoneNum(item.getPhoneNum())) {
				number++;
				MeetingAddContactsCache.getInstance().addMemeberIntoRoom(item);
				MeetingAddContactsCacheBefore.getInstance().addMemeberIntoRoom(
						item);
				WaitingMeetingAddContactsCache.getInstance()
						.addMemeberIntoRoom(item);
				ContactLocalChoosedCache.getInstance().addMemeberIntoRoom(item);
			
			} else if (ContactLocalChoosedCache.getInstance()
					.isExistByPhoneNum(item.getPhoneNum())) {
				// Duplicate phone: the view stays selected and the count is unchanged.
				Toast.makeText(mContext, "已选中了相同号码的联系人",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "当前号码不支持",
						Toast.LENGTH_SHORT).show();
				// Unsupported number: the selection is flipped back, so the row stays unselected.
				v.setSelected(!v.isSelected());
			}
		} else {
			// Deselecting lowers the count and removes the contact by phone from all four caches.
			number--;
			MeetingAddContactsCache.getInstance().removeMemberFromRoom(
					item.getPhoneNum());
			MeetingAddContactsCacheBefore.getInstance().removeMemberFromRoom(
					item.getPhoneNum());
			WaitingMeetingAddContactsCache.getInstance().removeMemberFromRoom(
					item.getPhoneNum());
			ContactLocalChoosedCache.getInstance().removeMemberFromRoom(
					item.getPhoneNum());
		}
		// reload member number
		((AddMeetingMemberActivity) mContext).reloadStartMeetingBtn(number);
	}

	class CheckClickListener implements View.OnClickListener {

		TContact contact;

		public CheckClickListener(TContact contact) {
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {
			int number = ContactLocalChoosedCache.getInstance()
					.getMemebersOfRoom().size();
			// The cap applies only when selecting. A view that is not yet selected is refused once
			// ten members are chosen, while a deselecting click still reaches doClick.
			if (!v.isSelected() && number == 10) {
				Toast.makeText(mContext, "最多选择10人参加会议",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				doClick(v, contact);
			}
		}
	}

	@Override
	public Filter getFilter() {
		// A single filter instance is created lazily and reused.
		if (filter == null)
			filter = new MyContactFilter();
		return filter;
	}

	private class MyContactFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// 搜索建议数组
			ArrayList<TContact> mFilteredData = new ArrayList<TContact>();
			// 如果搜索框内容为空
			if (TextUtils.isEmpty(constraint)
					|| constraint.toString().equals("")) {
				// Empty text publishes mOriginItems itself, which restores the full list.
				synchronized (mOriginItems) {
					results.values = mOriginItems;
					results.count = mOriginItems.size();
				}
			} else { // 过滤出新数据
				String names = "";
				String number = "";
				String firstPinyin = "";
				String fullPinyin = "";
				TContact item = null;
				for (int i = 0; i < mOriginItems.size(); i++) {
					item = mOriginItems.get(i);
					names = item.getName();
					number = item.getPhoneNum();
					firstPinyin = item.getFirstPinYinName().toLowerCase();
					fullPinyin = item.getPinyinName().toLowerCase();
					// Name and phone are lowercased before the contains test, while the constraint
					// is used as typed.
					if (names.toLowerCase()
							.contains(constraint.toString())
							|| number.toLowerCase()
									.contains(constraint.toString())
							|| StringUtil.containsPinYin(firstPinyin,
									constraint.toString()) != null
							|| StringUtil.containsPinYin(fullPinyin,
									constraint.toString()) != null) {
						mFilteredData.add(item);
					}
				}
				results.values = mFilteredData;
				results.count = mFilteredData.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// 重新赋值，准备适配
			items = (ArrayList<TContact>) results.values;
			notifyDataSetChanged();
		}

	}
}
