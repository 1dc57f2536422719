/*
 * A list adapter that shows either call-log rows or contact search results, one kind at a time.
 * setmDatas and setContacts clear both lists and fill one, and getCount, getItem and getView pick
 * the mode by which list is non-empty, falling back to a single blank row. The host Context must
 * implement ShowNotice and must be a HomeActivity for selection to work. Selection is deferred:
 * setSelectItem only records a position, and the next bind of that row paints its name red, then
 * either opens HomeActivity's pop-up menu or places a call. Search highlights come from markMap,
 * which add2MarkMap fills and clearMarkMap empties.
 */
package com.evlavel.mobile.ui.utils.dialpad;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.target.TContact;
import com.evlavel.mobile.ui.activity.HomeActivity;
import com.evlavel.mobile.ui.base.LocalCallLog;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义适配器
 */
public class PhoneAdapter extends BaseAdapter {

	private ArrayList<LocalCallLog> mDatas = new ArrayList<LocalCallLog>();
	private ArrayList<TContact> contacts = new ArrayList<TContact>();
	/**
	 * Entries stay until clearMarkMap, even across setContacts calls.
	 */
	private HashMap<Integer, MarkRed> markMap = new HashMap<Integer, MarkRed>();// search时需高亮的contact,以hashCode为键
	private Context mContext;
	private ShowNotice show;
	/**
	 * Holds -1 when no selection is pending; the next bind of this row consumes it.
	 */
	private int selectPosition = -1;// 选中的item
	/**
	 * Holds -1 when no action has run yet; while selectPosition still equals it, the action does
	 * not run again.
	 */
	private int temp = -1;// 上回选中的item,去掉选中改变色->黑色

	/**
	 * 
	 * @param context
	 */
	public PhoneAdapter(Context context) {
		mContext = context;
		// Throws ClassCastException if the host does not implement ShowNotice.
		show = (ShowNotice) mContext;
	}

	public ArrayList<TContact> getContacts() {
		return contacts;
	}

	public void add2MarkMap(Integer hashCode, MarkRed markRed) {
		markMap.put(hashCode, markRed);
	}

	/**
	 * 
	 * @param contacts
	 */
	public void setContacts(ArrayList<TContact> contacts) {
		// An empty result only reports status 2 and leaves the current rows of either kind on
		// screen.
		if (contacts.size() <= 0) {
			// show no contact
			show.showNOContactAndRecord(2);
		} else {
			this.mDatas.clear();
			// 只显示contact list
			this.contacts.clear();
			show.showNOContactAndRecord(1);
			this.contacts.addAll(contacts);
			this.notifyDataSetChanged();

		}
	}

	public void clearMarkMap() {
		this.markMap.clear();
	}

	public ArrayList<LocalCallLog> getDatas() {
		return mDatas;
	}

	/**
	 * 
	 * @param callLogs
	 *            数据源
	 */
	public void setmDatas(ArrayList<LocalCallLog> callLogs) {
		// An empty call log reports status 3 and, as in setContacts, keeps the existing rows.
		if (callLogs.size() <= 0) {
			// show no record
			show.showNOContactAndRecord(3);
		} else {
			show.showNOContactAndRecord(1);

			// 只显示calllogs
			this.mDatas.clear();
			this.contacts.clear();

			this.mDatas.addAll(callLogs);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 获得数据数量
	 */
	@Override
	public int getCount() {
		// If both lists are empty or both are filled, one placeholder row is reported.
		if (this.mDatas.size() > 0 && this.contacts.size() <= 0) {// 有通话记录，没联系人
			return this.mDatas.size();
		} else if (this.mDatas.size() <= 0 && this.contacts.size() > 0) {// 有联系人，没通话记录
			return this.contacts.size();
		} else {
			return 1;
		}
	}

	/**
	 * 
	 * @param position
	 *            索引
	 */
	@Override
	public Object getItem(int position) {
		if (this.mDatas.size() > 0 && this.contacts.size() <= 0) {// 有通话记录，没联系人
			return this.mDatas.get(position);
		} else if (this.mDatas.size() <= 0 && this.contacts.size() > 0) {// 有联系人，没通话记录
			return this.contacts.get(position);
		} else {
			// The placeholder row's item is the string "ok", so callers must check the mode before
			// casting.
			return "ok";
		}
	}

	/**
	 * 获得每一项的ID
	 * 
	 * @param position
	 *            索引
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 绑定List View
	 * 
	 * @param position
	 *            索引
	 * @param convertView
	 *            缓存视图
	 * @param parent
	 *            父组件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		if (this.mDatas.size() > 0 && this.contacts.size() <= 0) {// 有通话记录，没联系人
			result = getLocalLogItem(position, convertView);
		} else if (this.mDatas.size() <= 0 && this.contacts.size() > 0) {// 有联系人，没通话记录
			result = getContactItem(position, convertView);
		} else {
			TextView itemView = null;
			itemView = new TextView(this.mContext);
			itemView.setText("");
			itemView.setClickable(false);
			itemView.setTextSize(20);
			result = itemView;

			// Clearing the tag makes the row builders below reject this view and inflate a fresh
			// layout if it is offered again.
			if (convertView != null) {
				convertView.setTag(null);
			}

		}
		return result;
	}

	/**
	 * 获得Contact中的项
	 * 
	 * @param position
	 *            位置
	 * @param convertView
	 *            缓存视图
	 * @return 缓存视图
	 */
	private View getContactItem(int position, View convertView) {
		TContact contact = this.contacts.get(position);
		ContactHolder holder = null;// 用于持有View
		// A recycled row is reused only if it carries a ContactHolder. A call-log row's
		// LocalHolder fails the cast and lands in the catch, and a view with no tag is dropped
		// too.
		if (convertView != null) {
			try {
				if (convertView.getTag() != null) {
					holder = (ContactHolder) convertView.getTag();
				} else {
					convertView = null;
				}
			} catch (Exception e) {
				convertView = null;
			}

		}
		if (convertView == null) {
			holder = new ContactHolder();
			convertView = View.inflate(this.mContext, R.layout.list_row_item3,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.text_phoneNum);

			convertView.setTag(holder);
		}
		// 选中项标红后拨打电话或弹出菜单,只触发一次
		if (selectPosition != -1 && temp != selectPosition
				&& selectPosition == position) {
			SpannableStringBuilder spann = new SpannableStringBuilder(
					contact.getName());
			CharacterStyle cs = new ForegroundColorSpan(Color.rgb(255, 30, 30));
			spann.setSpan(cs, 0, contact.getName().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.name.setText(spann);
			holder.phone.setText(contact.getPhoneNum());
			// Trace: setSelectItem(3) then a bind of row 3 runs the action and leaves temp 3 and
			// selectPosition -1. A second setSelectItem(3) matches temp, so the next bind only
			// resets both, and a third tap runs the action again.
			temp = selectPosition;
			selectPosition = -1;

			// A non-null name from getCloudUserNameByNum opens the pop-up menu; otherwise the
			// number is dialled directly.
			String name = HomeActivity.getCloudUserNameByNum(contact
					.getPhoneNum());
			if (name != null) {
				LogUtil.debug("PhoneAdapter", "showPopMenu:name=" + name);
				((HomeActivity) mContext).showPopMenu(name);
			} else {
				((HomeActivity) mContext).call(contact.getPhoneNum());
			}
		} else {
			// Resets both fields when a repeat selection of the row that last ran its action is
			// bound.
			if (selectPosition == temp && selectPosition == position)
				selectPosition = temp = -1;
			String name = contact.getName();
			String phoneNum = contact.getPhoneNum();
			String firstPinYin = contact.getFirstPinYinName();
			CharacterStyle span = new ForegroundColorSpan(
					Color.rgb(237, 50, 50));
			// 先去判断是否需要高亮显示
			MarkRed m = markMap.get(contact.hashCode());
			// The lookup key is the contact's hashCode(), so add2MarkMap must be given that same
			// value.
			if (m != null) {
				String containNum = m.containNum;
				String containFirstName = m.containFirstName;
				String containFullName = m.containFullName;
				int start, end;
				SpannableStringBuilder spannName, spannNum;
				if (containFirstName != null) {
					// The index found in the lowercased initials is applied to the name itself.
					// Example: initials "abc" matching "bc" give start 1 and end 3, so the name's
					// second and third characters turn red.
					start = firstPinYin.toLowerCase().indexOf(containFirstName);
					end = start + containFirstName.length();
					spannName = new SpannableStringBuilder(name);
					spannName.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.name.setText(spannName);
				}
				// A full-name match overrides the initials span and colours the whole name.
				if (containFullName != null) {
					start = 0;
					end = name.length();
					spannName = new SpannableStringBuilder(name);
					spannName.setSpan(span, start, end,	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.name.setText(spannName);
				}
				if (containFirstName == null && containFullName == null) {
					holder.name.setText(name);
				}

				if (containNum != null) {
					// Example: number "5551234" matching "123" gives start 3 and end 6.
					start = phoneNum.toLowerCase().indexOf(containNum);
					end = start + containNum.length();
					spannNum = new SpannableStringBuilder(phoneNum);
					spannNum.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.phone.setText(spannNum);
				} else {
					holder.phone.setText(phoneNum);
				}
			} else {
				holder.name.setText(name);
				holder.phone.setText(phoneNum);
			}
		}
		return convertView;
	}

	/**
	 * 获得LocalLog中的项
	 * 
	 * @param position
	 *            位置
	 * @param convertView
	 *            缓存视图
	 * @return 缓存视图
	 */
	private View getLocalLogItem(int position, View convertView) {
		LocalHolder holder = null;
		if (convertView != null) {
			try {
				if (convertView.getTag() != null) {
					holder = (LocalHolder) convertView.getTag();
				} else {
					convertView = null;
				}
			} catch (Exception e) {
				convertView = null;
			}
		}
		if (convertView == null) {
			holder = new LocalHolder();
			convertView = View.inflate(this.mContext,
					R.layout.callback_log_pulltorefresh_item, null);
			holder.calllog_name = (TextView) convertView
					.findViewById(R.id.local_calllog_name);
			holder.calllog_number = (TextView) convertView
					.findViewById(R.id.local_calllog_number);
			holder.calllog_date = (TextView) convertView
					.findViewById(R.id.local_calllog_date);
			holder.calllog_duration = (TextView) convertView
					.findViewById(R.id.local_calllog_duration);

			convertView.setTag(holder);
		}

		LocalCallLog data = this.mDatas.get(position);
		String num = data.getNumber();
		// Strips a leading "+86" (three characters) or "86" (two); the stripped number is also
		// what gets dialled on selection.
		if (num.startsWith("+86")) {
			num = num.substring(3);
		} else if (num.startsWith("86")) {
			num = num.substring(2);
		}
		// Numbers that fail StringUtil.isCallbackPhone show a fixed label instead of their digits.
		if (StringUtil.isCallbackPhone(num))
			holder.calllog_number.setText(num);
		else
			holder.calllog_number.setText("私人号码");
		String name = data.getName();

		// A null, empty or literal "null" name falls back to a fixed placeholder.
		if (name == null || "".equals(name) || "null".equals(name))
			name = "未知";
		
		LogUtil.debug("PhoneAdapter", "selectionPosition=" + selectPosition
				+ ",tmp=" + temp + ",position=" + position);
		//防止联系人任意被选中
		if (selectPosition != -1 && temp != selectPosition
				&& selectPosition == position) {

			// Same run-once selection rule as for contact rows, applied to the stripped number.
			SpannableStringBuilder spannable = new SpannableStringBuilder(name);
			CharacterStyle span = new ForegroundColorSpan(Color.rgb(242, 30, 30));

			spannable.setSpan(span, 0, name.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.calllog_name.setText(spannable);
			temp = selectPosition;
			selectPosition = -1;
			
			String comp_name = HomeActivity.getCloudUserNameByNum(num);

			if (comp_name != null) {
				((HomeActivity) mContext).showPopMenu(comp_name);
			} else {
				((HomeActivity) mContext).call(num);
			}

		} else {
			if (selectPosition == temp && selectPosition == position)
				selectPosition = temp = -1;
			holder.calllog_name.setText(name);
		}
		holder.calllog_date.setText(data.getDate());
		// Type values above 4 show the duration as stored, while lower ones get a label prefix.
		if (data.getType() > 4) {
			holder.calllog_duration.setText(data.getDuration());
		} else {
			holder.calllog_duration.setText("时长 : " + data.getDuration());
		}
		return convertView;

	}

	/**
	 * 用于表示一个Item中的已有对象
	 */
	private class LocalHolder {
		private TextView calllog_name;// 保存名字
		private TextView calllog_date;// 保存时间
		private TextView calllog_number;
		private TextView calllog_duration;
	}

	/**
	 * 用于表示一个Item中的已有对象
	 */
	private class ContactHolder {
		private TextView name;// 保存名字
		private TextView phone;// 保存电话
	}

	public int getLastSelectItem() {
		// The position whose action ran last, or -1 after a reset.
		return temp;
	}

	/**
	 * 重置selectItem为默认值
	 */
	public void reloadSelectItem() {
		// After this, the next setSelectItem runs its action even for the row that ran last.
		selectPosition = temp = -1;
	}

	/**
	 * 标志电话拨打或者是联系人短信
	 * 
	 * @param position
	 */
	public void setSelectItem(int position) {
		// Nothing is redrawn here; the action runs only when the list next binds this position.
		selectPosition = position;

		LogUtil.debug("PhoneAdapter", "selectPosition:" + selectPosition
				+ "   temp:" + temp);
	}

	public static interface ShowNotice {
		/**
		 * The adapter passes 1 when rows were loaded, 2 for an empty contact result and 3 for an
		 * empty call log.
		 */
		public void showNOContactAndRecord(int status);
	}

}
