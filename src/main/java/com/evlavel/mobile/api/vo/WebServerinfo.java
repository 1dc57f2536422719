/*
 * Holds a web server's host, port and online byte behind unchecked getters and setters.
 */
package com.evlavel.mobile.api.vo;

/*
 * http网站信息
 */

public class WebServerinfo {

	public String ipaddr;	//域名

	/**
	 * Held as a long, so setPort accepts values beyond 65535 unchecked.
	 */
	public long port;			//端口

	public byte online;

	public long getPort() {
		return port;
	}

	public void setPort(long port) {
		this.port = port;
	}

	public byte getOnline() {
		return online;
	}

	public void setOnline(byte online) {
		this.online = online;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}
	
}
