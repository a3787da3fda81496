// Stand-in for the broker API's HttpOrProxyAuthenticator: the host and proxy an HttpRequest goes to.
package com.pridaria.messaging.http;

public class HttpOrProxyAuthenticator {
	private final String mHost, mProxyHost;
	private final int mPort, mProxyPort;

	public HttpOrProxyAuthenticator(String host, int port, String proxyHost, int proxyPort) {
		mHost = host; mPort = port; mProxyHost = proxyHost; mProxyPort = proxyPort;
	}

	public String getHost() { return mHost; }
	public int getPort() { return mPort; }
	public String getProxyHost() { return mProxyHost; }
	public int getProxyPort() { return mProxyPort; }
}
