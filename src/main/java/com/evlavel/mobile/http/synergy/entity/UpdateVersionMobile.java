/*
 * Latest mobile version as the server reports it: name, integer code, download url and channel
 * type, exposed through getters only.
 */
package com.evlavel.mobile.http.synergy.entity;

/**
 * 移动端版本. Field names are the reply's keys.
 */
public class UpdateVersionMobile {
	private String version;
	private int versionCode;
	private String url; // 下载地址
	private String channelType;

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}

	public String getChannelType() {
		return channelType;
	}
}
