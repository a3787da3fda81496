package com.pridaria.messaging.http.standard;

import com.pridaria.messaging.http.HttpOrProxyAuthenticator;
import com.pridaria.messaging.http.IHttpRequest;
import com.pridaria.messaging.http.ITrustVerifier;
import com.pridaria.messaging.http.TrustVerifierFactory;
import com.pridaria.util.Util;
import com.pridaria.util.logging.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.logging.Log;

/**
 * <p>
 * Title: HttpRequest
 * </p>
 * <p>
 * Description: The class is HttpURLConnection wrapper
 * </p>
 * 
 */
public class HttpRequest implements IHttpRequest {

	// Fields
	private static final Log cLogger = Utils.getLog(HttpRequest.class);
	public static final String IMPLEMENTATION = "Standard";

	private HttpURLConnection mConnection;
	private String mMethod;
	private ITrustVerifier mVerifier;
	private int mFlags;
	private int mErrorStatus;
	private int mSuccessStatus;

	/**
	 * The following allows the use of:
	 * -Dsun.net.client.defaultConnectTimeout=3000000 -
	 * Dsun.net.client.defaultReadTimeout=3000000
	 * 
	 * @param aMethod
	 * @param aResource
	 * @param aAcceptTypes
	 * @param aFlags
	 * @param aAuthenticator
	 * @param aTimeout
	 * @throws IOException
	 */
	public HttpRequest(String aMethod, String aResource, String aAcceptTypes, int aFlags, HttpOrProxyAuthenticator aAuthenticator, int aTimeout) throws IOException {
		this(aMethod, aResource, aAcceptTypes, aFlags, null, aAuthenticator, aTimeout);
	}
	/**
	 * @param aMethod
	 *            - GET or POST.
	 * @param aResource
	 *            - path to resource.
	 * @param aAcceptTypes
	 *            - collection of entity media types.
	 * @param aFlags
	 *            - configuration options.
	 * @param aSSLTrustVerifier
	 *            - SSL certificate verifier.
	 * @param aAuthenticator
	 *            - authorization data (proxy data inclusive).
	 * @param aTimeout
	 *            - timeout in ms for http client operaions.
	 * @throws IOException
	 * 
	 */
	public HttpRequest(String aMethod, String aResource, String aAcceptTypes, int aFlags, String aSSLTrustVerifier, HttpOrProxyAuthenticator aAuthenticator, int aTimeout) throws IOException {
		// Runs before the connection is opened so the defaults are in place. Only unset properties
		// are written, so a value given with -D wins over aTimeout. The properties are JVM-wide
		// and stay set for later connections.
		confirmSocketTimeout(String.valueOf(aTimeout));
		mFlags = aFlags;
		mMethod = aMethod.toUpperCase();

		StringBuffer sbUrl = new StringBuffer("http");
		// flag 0x40 selects HTTPS
		if ((aFlags & 0x0040) != 0) {
			sbUrl.append('s');
			// If there is no factory, mVerifier stays null and send binds no verifier.
			TrustVerifierFactory factory = TrustVerifierFactory.getInstance(aSSLTrustVerifier);
			if (factory != null) {
				mVerifier = factory.getVerifier();
			}
		}
		// use the proxy if one is configured
		if (null != aAuthenticator.getProxyHost()) {
			// The key prefix is the scheme as built so far ("http" or "https"), giving for example
			// "https.proxyHost". So this must run before "://" is appended. These properties are
			// JVM-wide.
			System.setProperty(sbUrl + ".proxyHost", aAuthenticator.getProxyHost());
			System.setProperty(sbUrl + ".proxyPort", String.valueOf(aAuthenticator.getProxyPort()));
		}

		sbUrl.append("://");
		sbUrl.append(aAuthenticator.getHost());
		if (aAuthenticator.getPort() >= 0) {
			sbUrl.append(':');
			sbUrl.append(aAuthenticator.getPort());
		}
		if (!aResource.startsWith("/")) {
			sbUrl.append('/');
		}
		sbUrl.append(aResource);
		URL url = new URL(sbUrl.toString());
		// openConnection does not connect yet, so request properties can still be set until send.
		mConnection = (HttpURLConnection) url.openConnection();
		// Add important header(s):
		mConnection.setRequestProperty("Cache-Control", "no-cache");
		mConnection.setRequestProperty("Connection", "Keep-Alive");
		if (aAcceptTypes != null) {
			mConnection.setRequestProperty("Accept", aAcceptTypes);
		}
	}

	/**
	 * Sets the default connect and read timeouts unless they are already set.
	 * 
	 * @param aTimeout
	 */
	private void confirmSocketTimeout(String aTimeout) {
		// The code below correspnds to the API for Sun's JRE
		if (null == System.getProperty("sun.net.client.defaultConnectTimeout")) {
			System.setProperty("sun.net.client.defaultConnectTimeout", aTimeout);
		}
		// The code below correspnds to the API for Weblogic JRE
		if (null == System.getProperty("weblogic.http.client.defaultConnectTimeout")) {
			System.setProperty("weblogic.http.client.defaultConnectTimeout", aTimeout);
		}
		// The code below correspnds to the API for Sun's JRE
		if (null == System.getProperty("sun.net.client.defaultReadTimeout")) {
			System.setProperty("sun.net.client.defaultReadTimeout", aTimeout);
		}
		// The code below correspnds to the API for Weblogic's JRE
		if (null == System.getProperty("weblogic.http.client.defaultReadTimeout")) {
			System.setProperty("weblogic.http.client.defaultReadTimeout", aTimeout);
		}
	}

	public void addReqHeader(String aName, String aValue) {
		mConnection.setRequestProperty(aName, aValue);
	}

	public void close() {
		mConnection.disconnect();
	}

	public int getErrorStatus() {
		return mErrorStatus;
	}

	public InputStream getInputStream() throws IOException {
		return mConnection.getInputStream();
	}

	public String getRespHeader(String aName) {
		return mConnection.getHeaderField(aName);
	}

	public byte[] getResponseBody() throws IOException {
		byte[] responseBody = null;
		// Get the response content length
		InputStream instream = getInputStream();
		try {
			if (instream != null) {
				// Uses the Content-Length request property, which send sets only for POST. When it
				// is null, parsing fails, 0 is kept and the buffer starts at 32 KB.
				String requestProperty = mConnection.getRequestProperty("Content-Length");
				long contentLength = 0;
				try {
					contentLength = Long.parseLong(requestProperty);
				} catch (NumberFormatException e) {
				}
				if (contentLength > Integer.MAX_VALUE) {
					throw new IOException("Content too large to be buffered: " + contentLength + " bytes");
				}

				ByteArrayOutputStream outstream = new ByteArrayOutputStream(contentLength > 0 ? (int) contentLength : 1024 * 32);

				byte[] buffer = new byte[1024 * 32];
				int len;
				while ((len = instream.read(buffer)) > 0) {
					outstream.write(buffer, 0, len);
				}
				outstream.close();
				responseBody = outstream.toByteArray();
			}

		} catch (IOException aException) {
			try {
				// On failure the error stream is closed as well. Errors while closing it are
				// ignored, and the original exception is rethrown.
				InputStream errorStream = mConnection.getErrorStream();
				if (errorStream != null) {
					errorStream.close();
				}
			} catch (IOException aIgnore) {
				// ignore
			}
			throw aException;
		} finally {
			// Runs on both the normal and the failure path.
			instream.close();
		}

		return responseBody;
	}

	public int getSuccessStatus() {
		return mSuccessStatus;
	}

	public String getImplementation() {
		return IMPLEMENTATION;
	}

	public void send() throws IOException {
		send(null, 0, 0);
	}

	public void send(byte[] aRequestBody, int aBegin, int aLength) throws IOException {

		// Must be set before the connection is made. The method cannot be changed once connected.
		mConnection.setRequestMethod(mMethod);
		boolean bPost = "POST".equals(mMethod);
		int iLength = 0;
		// Clamps the body to the bytes available from aBegin. For example, length 10, aBegin 4 and
		// aLength 8 give 6. A non-POST request, a null body, or a non-positive length or remainder
		// gives 0.
		if (bPost && aRequestBody != null && aRequestBody.length - aBegin > 0 && aLength > 0) {
			iLength = (aRequestBody.length - aBegin >= aLength) ? aLength : (aRequestBody.length - aBegin);
		}
		if (bPost) {
			// Declare the length of the request body
			mConnection.setRequestProperty("Content-Length", String.valueOf(iLength));
			// ATTENTION: setDoOutput should be called with
			// input parameter set to true since the flag is
			// false by default which means "do not send request body"
			if (iLength > 0) {
				mConnection.setDoOutput(true);
			}
		}

		// A failure to bind or configure the verifier is only logged, and the request still goes
		// ahead.
		if (mVerifier != null) {
			try {
				mVerifier.bindToConnection(mConnection);
				// flag 0x10 disables host name verification
				if ((mFlags & 0x0010) != 0) {
					mVerifier.disableHostnameVerification(mConnection);
				}
			} catch (Exception e) {
				cLogger.error(Util.getStackTraceAsString(e));
			}
		}

		// Launch the request
		if (iLength > 0) {
			// getOutputStream needs setDoOutput(true), which is set above under the same iLength >
			// 0 condition.
			OutputStream out = mConnection.getOutputStream();
			out.write(aRequestBody, aBegin, iLength);
		}
		// Read the response status
		int iStatus = mConnection.getResponseCode();
		// HTTP_BAD_REQUEST is 400, so codes from 400 up count as errors. Only one of the two
		// status fields changes per send.
		if (iStatus < HttpURLConnection.HTTP_BAD_REQUEST) {
			mSuccessStatus = iStatus;
		} else {
			mErrorStatus = iStatus;
		}
	}
}
