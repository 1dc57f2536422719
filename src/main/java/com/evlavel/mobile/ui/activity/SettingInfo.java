/*
 * Keeps login and device settings in a process-wide singleton backed by the private
 * SharedPreferences file "settinginfo". getInstance must be called first. Only the first call
 * stores the application context, the preferences and one shared editor, and later calls ignore
 * their context. Persisted values are re-read from the preferences on every getter call, and each
 * setter commits at once. The tt, money, plan, validity and last-logon fields live only in memory
 * and reset with the process.
 */
package com.evlavel.mobile.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.evlavel.mobile.ui.util.StringUtil;

public class SettingInfo {

	private static SettingInfo instance;
	private static final String PRES = "settinginfo";// 设置文件名

	private static Context context;

	private static SharedPreferences sp;
	/**
	 * One editor is reused by every setter, and each commit writes synchronously before returning.
	 */
	private static SharedPreferences.Editor editor;
	// 已登录账户数目
	private int count;

	private String password;
	private String orgId;
	private String phone_number;
	
	//手机版型号
	private int mobileStyle;

	private String tt;
	private String remaining_money;
	private String account_plan;
	private String validity_date;
	private String last_logon_time;

	private boolean rememberAccount = false;
	private boolean autoLogon = false;
	
	private boolean myPackPlan = false;
	
	private SettingInfo() {
	}

	public static SettingInfo getInstance(Context context) {
		if (instance == null) {
			instance = new SettingInfo();
			SettingInfo.context = context.getApplicationContext();
			sp = context.getSharedPreferences(PRES, Context.MODE_PRIVATE);
			editor = sp.edit();
		}
		return instance;
	}

	public String getPhoneNumber() 
	{
		// 获取本机号码
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// The telephony line number is fetched as the default on every call, even when a saved
		// number exists; either value then passes through StringUtil.replaceUnPhoneNumber.
		phone_number = sp.getString("phoneNumber", tManager.getLine1Number());
		phone_number = StringUtil.replaceUnPhoneNumber(phone_number);
		return phone_number;
	}

	public void setPhoneNumber(String phone_number) {
		this.phone_number = phone_number;
		editor.putString("phoneNumber", phone_number);
		editor.commit();
	}

	public int getCount() {
		// 0 when nothing was saved.
		count = sp.getInt("count", 0);
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		editor.putInt("count", count);
		editor.commit();
	}

	public String getPassword() {
		// Empty string when unset, which is also what logging off stores.
		password = sp.getString("password", "");
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		editor.putString("password", password);
		editor.commit();
	}

	public String getOrgId() {
		orgId = sp.getString("orgId", "");
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
		editor.putString("orgId", orgId);
		editor.commit();
	}

	/**
	 * These fields have no preference key, so their values are lost when the process dies.
	 */
	public String getTt() {
		return tt;
	}

	public void setTt(String tt) {
		this.tt = tt;
	}

	public String getRemaining_money() {
		return remaining_money;
	}

	public void setRemaining_money(String remaining_money) {
		this.remaining_money = remaining_money;
	}

	public String getAccount_plan() {
		return account_plan;
	}

	public void setAccount_plan(String account_plan) {
		this.account_plan = account_plan;
	}

	public String getValidity_date() {
		return validity_date;
	}

	public void setValidity_date(String validity_date) {
		this.validity_date = validity_date;
	}

	public String getLast_logon_time() {
		return last_logon_time;
	}

	public void setLast_logon_time(String last_logon_time) {
		this.last_logon_time = last_logon_time;
	}

	public boolean isRememberAccount() {
		// This flag and the two below default to false until their setters store a value.
		rememberAccount = sp.getBoolean("rememberAccount", false);
		return rememberAccount;
	}

	public void setRememberAccount(boolean rememberAccount) {
		this.rememberAccount = rememberAccount;

		editor.putBoolean("rememberAccount", rememberAccount);
		editor.commit();
	}

	public boolean isAutoLogon() {
		autoLogon = sp.getBoolean("autoLogon", false);
		return autoLogon;
	}

	public void setAutoLogon(boolean autoLogon) {
		this.autoLogon = autoLogon;

		editor.putBoolean("autoLogon", autoLogon);
		editor.commit();
	}
	
	public boolean isMyPackPlan() {
		myPackPlan = sp.getBoolean("myPackPlan", false);
		return myPackPlan;
	}

	public void setMyPackPlan(boolean myPackPlan) {
		this.myPackPlan = myPackPlan;

		editor.putBoolean("myPackPlan", myPackPlan);
		editor.commit();
	}

	public int getMobileStyle() {
		// 0 when nothing was saved.
		mobileStyle = sp.getInt("mobileStyle", 0);
		return mobileStyle;
	}

	public void setMobileStyle(int mobileStyle) {
		this.mobileStyle =  mobileStyle;
		editor.putInt("mobileStyle", mobileStyle);
		editor.commit();
		
	}
}
