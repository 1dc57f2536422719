/*
 * Records connectivity. type and networkInfo are set only by the three-argument constructor, and
 * only connected can be read back.
 */
package com.evlavel.mobile.ui.bean;

import android.net.NetworkInfo;

/**
 * 当前网络状态：是否连通，以及连通的网络类型（ConnectivityManager.TYPE_*）
 */
public class NetworkState {

	private boolean connected;
	/**
	 * Stays -1 when the one-argument constructor is used, marking the type as unknown.
	 */
	private int type = -1;
	private NetworkInfo networkInfo;

	public NetworkState(boolean connected) {
		this.connected = connected;
	}

	public NetworkState(boolean connected, int type, NetworkInfo networkInfo) {
		this.connected = connected;
		this.type = type;
		this.networkInfo = networkInfo;
	}

	public boolean isConnected() {
		return connected;
	}
}
