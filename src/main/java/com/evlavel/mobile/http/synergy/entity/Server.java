/*
 * Serializable holder for a server entry: int id, type, system id and three ports, plus name,
 * creation time, address and FTP credentials as strings. Because no serialVersionUID is declared,
 * Java derives one from the class shape, so adding, removing or retyping a field makes instances
 * serialized earlier fail to deserialize.
 */
package com.evlavel.mobile.http.synergy.entity;

import java.io.Serializable;

public class Server implements Serializable {

	private int PcId;

	private int Type;

	private int SysId;

	private int PriPort;

	private int SlaPort;

	private int ListenPort;

	private String PcName;

	private String CreateTime;

	private String Address;

	private String FtpOperName;

	private String FtpPassword;

	public int getPcId() {
		return PcId;
	}

	public void setPcId(int pcId) {
		// The parameter pcId and the field PcId differ only in case, which Java treats as
		// different names, so no this. qualifier is needed; renaming the parameter to PcId would
		// turn this into a self-assignment, and the same holds for every setter below.
		PcId = pcId;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getSysId() {
		return SysId;
	}

	public void setSysId(int sysId) {
		SysId = sysId;
	}

	public int getPriPort() {
		return PriPort;
	}

	public void setPriPort(int priPort) {
		PriPort = priPort;
	}

	public int getSlaPort() {
		return SlaPort;
	}

	public void setSlaPort(int slaPort) {
		SlaPort = slaPort;
	}

	public int getListenPort() {
		return ListenPort;
	}

	public void setListenPort(int listenPort) {
		ListenPort = listenPort;
	}

	public String getPcName() {
		return PcName;
	}

	public void setPcName(String pcName) {
		PcName = pcName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getFtpOperName() {
		return FtpOperName;
	}

	public void setFtpOperName(String ftpOperName) {
		FtpOperName = ftpOperName;
	}

	public String getFtpPassword() {
		return FtpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		FtpPassword = ftpPassword;
	}
}
