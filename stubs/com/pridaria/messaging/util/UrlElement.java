// Stand-in for the broker API's UrlElement: one server address of a host list, with its parameters.
package com.pridaria.messaging.util;

import java.util.Hashtable;

public class UrlElement {
	private final String mUrl, mProtocol, mSecure;
	private final Hashtable mParams;

	public UrlElement(String url, String protocol, String secure, Hashtable params) {
		mUrl = url; mProtocol = protocol; mSecure = secure; mParams = params;
	}

	public String getUrlString() { return mUrl; }
	public String getProtocol() { return mProtocol; }
	public String getSecure() { return mSecure; }
	public Hashtable getParams() { return mParams; }
}
