/*
 * Immutable pair of paths, set once in the constructor: where the database is installed and where
 * its copy goes.
 */
package com.evlavel.mobile.app.task;

/**
 * 升级前备份数据库用的路径：数据库的安装位置与备份位置
 */
public class ApkDBInfo {

	private String installPath;
	private String backupPath;

	public ApkDBInfo(String installPath, String backupPath) {
		this.installPath = installPath;
		this.backupPath = backupPath;
	}

	public String getInstallPath() {
		return installPath;
	}
	public String getBackupPath() {
		return backupPath;
	}
}
