package com.evlavel.mobile.ui.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

	private static String Tag = "NetworkUtil";

	/**
	 * The wifi address as text. "0.0.0.0" when wifi has no address, which NetworkChangeReceiver
	 * reads as wifi being off.
	 */
	public static String getWifiIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int ip = 0;
		if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
			ip = wifiManager.getConnectionInfo().getIpAddress();
		}
		return Formatter.formatIpAddress(ip);
	}

	/**
	 * The first IPv4 address that is not loopback, over all interfaces, or null when there is
	 * none.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			LogUtil.debug(Tag, "getLocalIpAddress:" + e.toString());
		}
		return null;
	}
}
