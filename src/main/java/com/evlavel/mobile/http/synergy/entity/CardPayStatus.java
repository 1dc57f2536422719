package com.evlavel.mobile.http.synergy.entity;

/**
 * 充值卡支付状态. Field names are the reply's keys.
 */
public class CardPayStatus {
	private String cardno;
	private String state;
	private String stateDescr;
}
