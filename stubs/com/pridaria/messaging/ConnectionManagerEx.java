// Stand-in for the broker API's ConnectionManagerEx: the connection settings a login uses. The stand-in
// broker runs in this process (GatewayFactory), so it keeps them and opens no connection with them.
package com.pridaria.messaging;

public class ConnectionManagerEx {
	static boolean sSecure, sHttp11;
	static String sProxyHost, sProxyUser, sProxyPassword;
	static int sProxyPort;

	public static void setSecurePreferable(boolean b) { sSecure = b; }
	public static void setProxyOverHTTP11(boolean b) { sHttp11 = b; }
	public static void setProxyServer(String host, int port) { sProxyHost = host; sProxyPort = port; }
	public static void setBasicProxyAuthorization(String user, String password) { sProxyUser = user; sProxyPassword = password; }
}
