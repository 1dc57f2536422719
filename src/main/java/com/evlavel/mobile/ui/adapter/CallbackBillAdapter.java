/*
 * Lists one page of callback bill records. The list passed to the constructor is the one shown and
 * edited: setDataList refills it and redraws, while addItem and removeItem change it and clear the
 * highlighted row. The page view gives the offset for the running row numbers. Removing by record
 * id also tells the hosting context, through ControlListener, that the list changed.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.http.synergy.entity.CallbackBill;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.target.TCallbackLog;
import com.evlavel.mobile.ui.util.BillUtil;
import com.evlavel.mobile.ui.util.LogUtil;

import java.math.BigDecimal;
import java.util.List;

public class CallbackBillAdapter extends BaseAdapter {
	
	private String Tag = "CallbackBillAdapter";
	private PageView mPageView = new PageView();
	private LayoutInflater mInflater;
	private Context mContext;
	private List<CallbackBill> mList;
	private List<TCallbackLog> logList;
	/**
	 * Position of the highlighted row, or -1 for none.
	 */
	private int selectItem = -1;
	
	public CallbackBillAdapter(Context context, List<CallbackBill> list, PageView pageView) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mList = list;
		mPageView = pageView;
	}
	
	public void setDataList(List<CallbackBill> pList, PageView pageView) {
		// Clears and refills the same list object rather than replacing it, so any other holder of
		// the constructor's list sees the new page.
		mList.clear();
		mList.addAll(pList);
		mPageView = pageView;
		this.notifyDataSetChanged();
		LogUtil.debug(Tag, "[setDataList] the size of mList:" + mList.size());
	}
	
	public List<CallbackBill> getDataList() {
		return this.mList;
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
	
	public void addItem(CallbackBill row) {
		// A row already present by equals is ignored and leaves the selection as it was.
		if(!mList.contains(row)) {
			mList.add(row);
			this.notifyDataSetChanged();
			selectItem = -1;
		}
	}
	
	public void removeItem(CallbackBill row) {
		if(mList.contains(row)) {
			mList.remove(row);
			this.notifyDataSetChanged();
			selectItem = -1;
		}
	}
	
	/**
	 * Removes the first bill whose record id matches; a null id or no match changes nothing and
	 * skips the listener.
	 */
	public void removeItem(String recordId) {
		if(recordId == null) return;
		int removeIndex = -1;
		int memberCount = mList.size();
		CallbackBill row;
		for(int i = 0; i < memberCount; i++) {
			row = mList.get(i);
			if(recordId.equals(row.getRecordId())) {
				removeIndex = i;
				break;
			}
		}
		// On removal the context is cast to ControlListener and notified, so the context must
		// implement that interface.
		if(removeIndex != -1) {
			mList.remove(removeIndex);
			this.notifyDataSetChanged();
			selectItem = -1;
			((ControlListener)mContext).viewChange();
		}
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.bill_callback_item, parent, false);
			holder = new ViewHolder();
			holder.index = (TextView) view.findViewById(R.id.ItemIndex);
			holder.receiver = (TextView) view.findViewById(R.id.ItemReceiver);
			holder.descr1 = (TextView) view.findViewById(R.id.ItemDescr1);
			holder.descr2 = (TextView) view.findViewById(R.id.ItemDescr2);
			holder.startTime = (TextView) view.findViewById(R.id.ItemCallbackTime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		CallbackBill row = mList.get(position);
		int startIndex = BillUtil.getStartPageIndex(mPageView);
		// Row numbers continue across pages: with a start index of 20, position 0 shows 21.
		int indexId = position + 1 + startIndex;
		String descr1, descr2, name;
		// The receiver column shows the contact name looked up for the receiver's phone.
		name = AppRunningCache.getContactNameByPhone(row.getReceiver());
		holder.index.setText(String.valueOf(indexId));
		holder.receiver.setText(name);
		holder.startTime.setText(row.getStartTime());
		
		// Minutes are truncated by intValue, e.g. 12.7 shows as 12, while the fee is printed at
		// its full precision.
		descr1 = "套餐内费用：" + new BigDecimal(row.getCostMinutes()).intValue() + "分钟  套餐外费用：" + new BigDecimal(row.getFee()) + "元";
		descr2 = "时长：" + row.getTimeLongHMS() + "分钟   清单类型：" + row.getTypeDescr();
		holder.descr1.setText(descr1);
		holder.descr2.setText(descr2);
		
        // Only the selected position gets the highlight; views are recycled, so every other row
        // must be reset to transparent.
        if (position == selectItem){
            view.setBackgroundColor(Color.rgb(0XF0, 0XE7, 0XD3));
        }else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
		return view;
	}

	private class ViewHolder {
		TextView index, receiver, descr1, descr2, startTime;
	}
	
	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	/**
	 * Implemented by the hosting context; called after a removal by record id.
	 */
	public interface ControlListener{
		public void viewChange();
	}
}
