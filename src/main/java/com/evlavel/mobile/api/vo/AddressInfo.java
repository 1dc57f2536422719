/*
 * Carries one network address record: a numeric address, three port values (PriPort as a long,
 * SlaPort and ListenPort as ints), and single-byte type and online values, each reachable directly
 * or through a getter and setter that performs no checks.
 */
package com.evlavel.mobile.api.vo;

/**
 * 地址信息
 */

public class AddressInfo {

    /**
     * Held as a long rather than a string, so whatever fills it must supply the address already
     * encoded as a number.
     */
    public long addr;
    
    public long PriPort;
    
    public int SlaPort;
    
    public int ListenPort;

    public byte type;

    public byte online;
	public long getAddr() {
		return addr;
	}
	public void setAddr(long addr) {
		this.addr = addr;
	}
	public long getPriPort() {
		return PriPort;
	}
	public void setPriPort(long priPort) {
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
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public byte getOnline() {
		return online;
	}
	public void setOnline(byte online) {
		this.online = online;
	}
    
}
