package com.evlavel.mobile.http.synergy.entity;

/**
 * 充值订单. Field names are the reply's keys.
 */
public class SynergyOrderInfo {
	private String orderid;
	private String amount; // 金额(元)

	public String getOrderid() {
		return orderid;
	}

	public String getAmount() {
		return amount;
	}
}
