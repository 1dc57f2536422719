/*
 * Shows recharge offers as cards, one per route configuration given to setItem. Each card shows a
 * title with the charge and an optional bonus, the charge amount, and the total credited, all
 * formatted through NumberUtil.Money. A background is picked in rotation from four images.
 */
package com.evlavel.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavel.mobile.R;
import com.evlavel.mobile.http.synergy.entity.SynergyRouteConf;
import com.evlavel.mobile.ui.util.LogUtil;
import com.evlavel.mobile.ui.util.NumberUtil;

import java.util.ArrayList;

public class CardChargeHomeAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
    /**
     * The adapter's own copy of the offers; setItem replaces its contents.
     */
    private ArrayList<SynergyRouteConf> datas = new ArrayList<SynergyRouteConf>();
    
    /**
     * Cycled by position, so cards repeat these four backgrounds in order.
     */
    private int[] flagImageArray = {R.drawable.charge_bg_1, R.drawable.charge_bg_2
    		, R.drawable.charge_bg_3, R.drawable.charge_bg_4};
    
	public CardChargeHomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SynergyRouteConf item = (SynergyRouteConf)getItem(position);
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.cardcharge_home_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.cardcharge_home_item_title);
			holder.chargeNum = (TextView) view.findViewById(R.id.charge_num);
			holder.memo = (TextView) view.findViewById(R.id.cardcharge_home_item_memo);
			holder.flagImage = (ImageView)view.findViewById(R.id.flagImage);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//--------------Handle data bind---------------------
		String title = "";
		String chargeMoney = item.getChargeMoney();
		String givenMoney = item.getGivenMoney();
		NumberUtil.Money chargeMoneyValue = NumberUtil.getMoney(chargeMoney);
		NumberUtil.Money givenMoneyValue = NumberUtil.getMoney(givenMoney);
		
		LogUtil.debug("CardChargeHomeAdapter", "chargeMoneyValue=" + chargeMoneyValue.getMoneyNum()
				+ "," + "givenMoneyValue=" + givenMoneyValue.getMoneyNum());
		title = title + "充值" + chargeMoneyValue.getMoneyValue() + "元";
		// The bonus is appended only when its raw text is non-blank and is not "0" or "-1", and
		// the formatted charge is not "0".
		if(givenMoney != null && !givenMoney.trim().equals("") && !givenMoney.trim().equals("0")
				&& !givenMoney.trim().equals("-1") && !chargeMoneyValue.getMoneyValue().equals("0")){
			title = title + "赠送" + givenMoneyValue.getMoneyValue() + "元";
		}
		holder.title.setText(title);

		//设置标志图片
		int pos = position%flagImageArray.length;
		holder.flagImage.setImageResource(flagImageArray[pos]);
		
		holder.chargeNum.setText(chargeMoneyValue.getMoneyValue() + "元");
		// Total credit adds the parsed charge and bonus as floats before formatting.
		float totalMoney = chargeMoneyValue.getMoneyNum() + givenMoneyValue.getMoneyNum();
		NumberUtil.Money total = NumberUtil.getMoney(totalMoney);
		holder.memo.setText("即时到账" + total.getMoneyValue() + "元");
		return view;
	}

	/**
	 * Copies the entries, so later changes to the caller's list don't reach the adapter, then
	 * redraws.
	 */
	public void setItem(ArrayList<SynergyRouteConf> list){
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 控件绑定
	 */
	private class ViewHolder {
		TextView title, chargeNum, memo;
		ImageView flagImage;
	}
}
