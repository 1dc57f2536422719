/*
 * Plain bean for the installed client's version code and version name, with no checks; they stay 0
 * and null until set.
 */
package com.evlavel.mobile.app.bean;

/**
 * 本机安装的客户端版本
 */
public class ApkVersionInfo {

	private int versionCode;
	private String versionName;

	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
