/*
 * Plain pair of a name and a mobile number, each with a getter and a setter, both null until set.
 */
package com.evlavel.mobile.ui.bean;

/**
 * 手机通讯录中的一条联系人
 */
public class ContactInfo {

	private String name;
	private String mobile;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
