// Stand-in for the broker API's ISSLVerifier: checks a server's certificate chain.
package com.pridaria.messaging.https;

import java.security.cert.X509Certificate;

public interface ISSLVerifier {
	void verifyTrust(X509Certificate[] chain) throws SSLVerifierException;
}
