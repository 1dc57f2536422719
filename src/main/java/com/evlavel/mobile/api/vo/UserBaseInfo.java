/*
 * Holds a user's login details: login type, pcid, name, password, organisation, user id, version
 * and mobile style. Setter names do not mirror the getters (setUserPcid beside getPcid, setOrgid
 * beside getOrgId). Every String setter ignores null, so those fields, which start as empty
 * strings, stay non-null when written through the setters.
 */
package com.evlavel.mobile.api.vo;

/*
 * 用户基本信息
 */

public class UserBaseInfo {

	public byte loginType;		//登陆类型，1表示在线声讯通，0表示网讯通
	
	/**
	 * A plain int with no check; setUserPcid stores zero or negative values as given.
	 */
	public int pcid;			//传递给服务器的唯一识别号
	
	public String userName = new String();		//用户名
	
	public String userPwd = new String();			//用户密码
	
	public String orgId = new String();			//用户组织号
	
	public String userId = new String();			//用户ID
	
	public String ver = new String();			//版本
	
	public String mobileStyle = new String();			//手机风格
	
	
	public void setUserLoginType(byte loginType) {
		this.loginType = loginType;
	}
	public void setUserPcid(int pcid) {
		this.pcid = pcid;
	}
	public void setUserName(String userName) {
		if(userName!=null)
			this.userName = userName;
	}
	public void setUserPwd(String userPwd) {
		if(userPwd!=null)
			this.userPwd = userPwd;
	}
	public void setOrgid(String orgid) {
		if(orgid!=null)
			this.orgId = orgid;
	}
	public void setUserId(String userId) {
		if(userId!=null)
			this.userId = userId;
	}
	public void setUserVer(String ver) {
		if(ver!=null)
			this.ver = ver;
	}
	public void setUserMobileStyle(String mobileStyle) {
		if(mobileStyle!=null)
			this.mobileStyle = mobileStyle;
	}
	
	
	public byte getLoginType() {
		return loginType;
	}
	public int getPcid() {
		return pcid;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getUserId() {
		return userId;
	}
	public String getVer() {
		return ver;
	}
	public String getMobileStyle() {
		return mobileStyle;
	}
	
	
}
