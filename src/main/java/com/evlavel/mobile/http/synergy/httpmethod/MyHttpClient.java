package com.evlavel.mobile.http.synergy.httpmethod;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Hands out the http clients of the synergy requests: a new client per call, with connect and
 * socket timeouts. Its routes follow the JVM's proxy settings (http.proxyHost / http.proxyPort),
 * so a run can send every request, whatever host its URL names, to one proxy.
 */
public final class MyHttpClient {
	/**
	 * 连接及读取超时(毫秒)
	 */
	private static final int TIMEOUT = 10000;

	private MyHttpClient() {
	}

	public static HttpClient getHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		// A refused connection comes as HttpHostConnectException, as Android's own HttpClient gives
		// it (this one's DefaultHttpClient throws a bare ConnectException): the callers turn to the
		// backup server on it.
		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("http", 80, new PlainSocketFactory() {
			@Override
			public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
					HttpParams socketParams) throws IOException {
				try {
					return super.connectSocket(socket, remote, local, socketParams);
				} catch (ConnectException e) {
					throw new HttpHostConnectException(e, new HttpHost(remote.getHostString(), remote.getPort()));
				}
			}
		}));
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(
				httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return httpClient;
	}

	/**
	 * The name is not used; every caller passes "".
	 */
	public static HttpClient getHttpClient(String name) {
		return getHttpClient();
	}
}
