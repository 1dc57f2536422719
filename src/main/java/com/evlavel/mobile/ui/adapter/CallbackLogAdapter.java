/*
 * Lists callback dial records, each shown as the contact name for the target phone and the call
 * time. The list passed to the constructor is edited in place by addItem and removeItem, which
 * redraw and clear the stored selection.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.TCallbackLog;

import java.util.List;

public class CallbackLogAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<TCallbackLog> logList;
	/**
	 * Selected position, -1 for none; reset on every add or remove.
	 */
	private int selectItem = -1;
	
	public CallbackLogAdapter(Context context, List<TCallbackLog> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		logList = list;
	}
	
	@Override
	public int getCount() {
		return logList.size();
	}

	@Override
	public Object getItem(int position) {
		return logList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addItem(TCallbackLog row) {
		// Skips a record already present by equals.
		if(!logList.contains(row)) {
			logList.add(row);
			this.notifyDataSetChanged();
			selectItem = -1;
		}
	}
	
	public void removeItem(TCallbackLog row) {
		if(logList.contains(row)) {
			logList.remove(row);
			this.notifyDataSetChanged();
			selectItem = -1;
		}
	}
	
	/**
	 * Removes only the first record whose id matches and stops there, so the loop never reads past
	 * the shortened list; a null id does nothing.
	 */
	public void removeItem(String logId) {
		if(logId == null) return;
		int memberCount = logList.size();
		TCallbackLog row;
		for(int i = 0; i < memberCount; i++) {
			row = logList.get(i);
			if(logId.equals(row.getId())) {
				logList.remove(i);
				this.notifyDataSetChanged();
				selectItem = -1;
				break;
			}
		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once and reused through the holder, so each bind must set both texts.
		if (view == null) {
			view = mInflater.inflate(R.layout.callback_log_item, parent, false);
			holder = new ViewHolder();
			holder.phone = (TextView) view.findViewById(R.id.ItemTelNum);
			holder.dialTime = (TextView) view.findViewById(R.id.ItemDialTime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TCallbackLog row = logList.get(position);
		String name;
		// The phone column shows the name looked up for the target phone rather than the number
		// itself.
		name = AppRunningCache.getContactNameByPhone(row.getTargetPhone());
		holder.phone.setText(name);
		holder.dialTime.setText(row.getCallTime());
		
		return view;
	}

	private class ViewHolder {
		TextView phone, dialTime;
	}
	
	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	public interface ControlListener{
		public void viewChange();
	}
}
