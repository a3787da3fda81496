// Stand-in for the broker API's SSLVerifierException: a certificate chain that ISSLVerifier refuses.
package com.pridaria.messaging.https;

public class SSLVerifierException extends Exception {
}
