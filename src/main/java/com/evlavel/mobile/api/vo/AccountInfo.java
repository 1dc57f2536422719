/*
 * Holds one user's account figures: plan, balance, prepaid charge, points and the per-service
 * quotas, plus the quota validity time and user account as text. Every field is public, so the
 * getters and setters are only one way in. The two String setters ignore null, which keeps those
 * fields non-null as long as callers write them through the setters.
 */
package com.evlavel.mobile.api.vo;

/**
 * 用户账户信息
 */
public class AccountInfo {

    public long PlanId;					   //套餐ID
    public long Balance;		   			//余额
    public double PreCharge;						   //预付话费
    public long Points;					   //积分
    public long SmsQuota;					   //短信配额
    public long FaxQuota; 					   //传真配额
    public long CallBackQuota;				   //回拨配额
    public long ConfQuota;					   //会议配额
    public String QuotaValidTime = new String();	   //配额有效时间
    public String UserId = new String();              //用户帐号
	
    public long getPlanId() {
		return PlanId;
	}
	public void setPlanId(long planId) {
		PlanId = planId;
	}
	public long getBalance() {
		return Balance;
	}
	public void setBalance(long balance) {
		Balance = balance;
	}
	public double getPreCharge() {
		return PreCharge;
	}
	public void setPreCharge(double preCharge) {
		PreCharge = preCharge;
	}
	public long getPoints() {
		return Points;
	}
	public void setPoints(long points) {
		Points = points;
	}
	public long getSmsQuota() {
		return SmsQuota;
	}
	public void setSmsQuota(long smsQuota) {
		SmsQuota = smsQuota;
	}
	public long getFaxQuota() {
		return FaxQuota;
	}
	public void setFaxQuota(long faxQuota) {
		FaxQuota = faxQuota;
	}
	public long getCallBackQuota() {
		return CallBackQuota;
	}
	public void setCallBackQuota(long callBackQuota) {
		CallBackQuota = callBackQuota;
	}
	public long getConfQuota() {
		return ConfQuota;
	}
	public void setConfQuota(long confQuota) {
		ConfQuota = confQuota;
	}
	public String getQuotaValidTime() {
		return QuotaValidTime;
	}
	public void setQuotaValidTime(String quotaValidTime) {
		// A null argument leaves the current value in place, so a missing value never clears one
		// set earlier; setUserId behaves the same way.
		if(quotaValidTime!=null)
			QuotaValidTime = quotaValidTime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		if(userId!=null)
			UserId = userId;
	}
    
}
