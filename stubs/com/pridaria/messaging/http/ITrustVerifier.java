// Stand-in for the broker API's ITrustVerifier: sets how an HTTPS connection checks the server.
package com.pridaria.messaging.http;

import java.net.HttpURLConnection;

public interface ITrustVerifier {
	void bindToConnection(HttpURLConnection c);
	void disableHostnameVerification(HttpURLConnection c);
}
