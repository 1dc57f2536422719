package com.evlavel.mobile.http.synergy.entity;

/**
 * 充值档次. Field names are the reply's keys.
 */
public class SynergyRouteConf {
	private int id;
	private String chargeMoney; // 充值金额(元)
	private String givenMoney; // 赠送金额(元)

	public int getId() {
		return id;
	}

	public String getChargeMoney() {
		return chargeMoney;
	}

	public String getGivenMoney() {
		return givenMoney;
	}
}
