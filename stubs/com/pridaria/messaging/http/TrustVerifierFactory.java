// Stand-in for the broker API's TrustVerifierFactory: its verifier binds the JDK's default trust store and,
// when asked, turns host name checking off.
package com.pridaria.messaging.http;

import java.net.HttpURLConnection;
import javax.net.ssl.HttpsURLConnection;

public class TrustVerifierFactory {
	public static TrustVerifierFactory getInstance(String aName) { return new TrustVerifierFactory(); }

	public ITrustVerifier getVerifier() {
		return new ITrustVerifier() {
			public void bindToConnection(HttpURLConnection c) {
				if (c instanceof HttpsURLConnection) ((HttpsURLConnection)c).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
			}

			public void disableHostnameVerification(HttpURLConnection c) {
				if (c instanceof HttpsURLConnection) ((HttpsURLConnection)c).setHostnameVerifier((host, session) -> true);
			}
		};
	}
}
