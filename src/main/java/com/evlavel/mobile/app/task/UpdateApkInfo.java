/*
 * Describes a downloadable newer package: version name, file name, download URL and integer
 * version code, all set at construction and read through getters only. It is Serializable so it
 * can travel as an Intent extra, and serialVersionUID fixes the serialized form's identity.
 */
package com.evlavel.mobile.app.task;

import java.io.Serializable;

/**
 * 服务器上的新版本安装包，放在Intent的"apkinfo"中传给UpdateReceiver
 */
public class UpdateApkInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String apkVersion;
	private String apkName;
	private String apkDownloadUrl;
	private int aplVerCode;

	public UpdateApkInfo(String apkVersion, String apkName, String apkDownloadUrl, int aplVerCode) {
		this.apkVersion = apkVersion;
		this.apkName = apkName;
		this.apkDownloadUrl = apkDownloadUrl;
		this.aplVerCode = aplVerCode;
	}

	public String getApkVersion() {
		return apkVersion;
	}
	public String getApkName() {
		return apkName;
	}
	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}
	public int getAplVerCode() {
		return aplVerCode;
	}
}
