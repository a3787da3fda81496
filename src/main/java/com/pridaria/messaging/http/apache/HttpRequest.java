/*
 * Sends a single GET or POST over Apache HttpClient and exposes the response status, headers and
 * body. The constructor builds the URL from the authenticator's host, port and resource,
 * configures proxy and timeouts, and creates the method object with default headers. Each send
 * executes that same method and stores the response, sorting its code into a success or an error
 * status. The response accessors read that stored response, so send must be called before them,
 * and close shuts the client down for good.
 */
package com.pridaria.messaging.http.apache;

import com.pridaria.messaging.http.HttpOrProxyAuthenticator;
import com.pridaria.messaging.http.IHttpRequest;
import com.pridaria.util.logging.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpRequest implements IHttpRequest {

	// Fields
	private final Log mLogger = Utils.getLog(this);

	/**
	 * Owned by this instance only; close shuts down its connection manager, so no send should
	 * follow close.
	 */
	private DefaultHttpClient mHttpClient;

	public static final String IMPLEMENTATION = "Apache";

	/**
	 * Built once in the constructor and reused by every send, so headers added with addReqHeader
	 * persist across sends.
	 */
	private HttpRequestBase mHttpMethod;
	private HttpResponse mHttpResponse;
	/**
	 * At most one of these two is nonzero after a send, because the code is sorted at 400.
	 */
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
	 */
	public HttpRequest(String aMethod, String aResource, String aAcceptTypes, int aFlags, HttpOrProxyAuthenticator aAuthenticator, int aTimeout) {
		// Passes a null trust verifier, which this constructor never reads.
		this(aMethod, aResource, aAcceptTypes, aFlags, null, aAuthenticator, aTimeout);
	}
	/**
	 * @param aMethod
	 *            - GET or POST
	 * @param aResource
	 *            - path to resource
	 * @param aAcceptTypes
	 *            - collection of entity media types
	 * @param aFlags
	 *            - configuration options
	 * @param aSSLTrustVerifier
	 *            - SSL certificate verifier
	 * @param aAuthenticator
	 *            - authorization data (proxy data inclusive)
	 * @param aTimeout
	 *            - timeout in ms for http client operaions
	 * 
	 */
	public HttpRequest(String aMethod, String aResource, String aAcceptTypes, int aFlags, String aSSLTrustVerifier, HttpOrProxyAuthenticator aAuthenticator, int aTimeout) {
		StringBuffer url = new StringBuffer("http");
		// flag 0x40 selects HTTPS
		if ((aFlags & 0x0040) != 0) {
			url.append('s');
		}
		url.append("://");
		url.append(aAuthenticator.getHost());
		// A negative port leaves the port out of the URL, so the scheme's default port is used.
		if (aAuthenticator.getPort() >= 0) {
			url.append(':');
			url.append(aAuthenticator.getPort());
		}
		// Adds the separator only when it is missing, so "msg" and "/msg" give the same URL.
		if (!aResource.startsWith("/")) {
			url.append('/');
		}
		url.append(aResource);

		mHttpClient = new DefaultHttpClient();

		// use the proxy if one is configured
		if (null != aAuthenticator.getProxyHost()) {
			// The proxy host and port apply to every request this client makes.
			HttpHost proxy = new HttpHost(aAuthenticator.getProxyHost(), aAuthenticator.getProxyPort());
			mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// The code below correspnds to the API for Sun's JRE
		String drt = System.getProperty("sun.net.client.defaultReadTimeout");
		// A read-timeout system property that parses as an int overrides aTimeout; a missing or
		// non-numeric one falls back to aTimeout.
		if (null != drt && isValidInt(drt)) {
			mHttpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.parseInt(drt));
		} else
			mHttpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, aTimeout);

		String dct = System.getProperty("sun.net.client.defaultConnectTimeout");
		// The connect timeout follows the same rule, using its own property.
		if (null != dct && isValidInt(dct)) {
			mHttpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.parseInt(dct));
		} else
			mHttpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, aTimeout);

		// Determine the type of the request
		if ("POST".equals(aMethod.toUpperCase())) {
			// Any method other than POST, in any case, becomes a GET.
			mHttpMethod = new HttpPost(url.toString());
		} else {
			mHttpMethod = new HttpGet(url.toString());
		}

		// Add important header(s):
		addReqHeader("Cache-Control", "no-cache");
		// setHeader replaces any earlier value with the same name, so a later addReqHeader can
		// override these defaults.
		addReqHeader("Connection", "Keep-Alive");
		if (aAcceptTypes != null) {
			addReqHeader("Accept", aAcceptTypes);
		}
	}

	public void addReqHeader(String aName, String aValue) {
		mHttpMethod.setHeader(aName, aValue);
	}

	public void close() {
		mHttpClient.getConnectionManager().shutdown();
	}

	public int getErrorStatus() {
		return mErrorStatus;
	}

	public String getImplementation() {
		return IMPLEMENTATION;
	}

	public InputStream getInputStream() throws IOException {
		// Reads the response stored by the last send.
		return mHttpResponse.getEntity().getContent();
	}

	public String getRespHeader(String aName) {
		Header header = mHttpResponse.getFirstHeader(aName);
		return (header == null) ? null : header.getValue();
	}

	public byte[] getResponseBody() throws IOException {
		byte[] responseBody = null;
		// Get the response content length
		InputStream instream = getInputStream();
		if (instream != null) {
			// A missing or non-numeric Content-Length leaves 0, which selects the 32 KB default
			// capacity below.
			long contentLength = 0;
			try {
				contentLength = Long.parseLong(getRespHeader("Content-Length"));
			} catch (Exception e) {
			}
			// The length is later cast to int for the buffer size, so a longer body is rejected
			// first.
			if (contentLength > Integer.MAX_VALUE) {
				throw new IOException("Content too large to be buffered: " + contentLength + " bytes");
			}
			ByteArrayOutputStream outstream = new ByteArrayOutputStream(contentLength > 0 ? (int) contentLength : 1024 * 32);
			byte[] buffer = new byte[1024 * 32];
			int len;
			// Reads until the stream reports no more data, so the body may be longer or shorter
			// than the declared length.
			while ((len = instream.read(buffer)) > 0) {
				outstream.write(buffer, 0, len);
			}
			outstream.close();
			responseBody = outstream.toByteArray();
		}
		return responseBody;
	}

	public int getSuccessStatus() {
		return mSuccessStatus;
	}

	private boolean isValidInt(String aField) {
		try {
			Integer.parseInt(aField);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public void send() throws IOException {
		// Sends with no body.
		send(null, 0, 0);
	}

	public void send(byte[] aRequestBody, int aBegin, int aLength) throws IOException {

		// Cleared first so that a failed execute leaves no response or status from an earlier send.
		mHttpResponse = null;
		mErrorStatus = 0;
		mSuccessStatus = 0;

		// A body is attached only to a POST; only bytes aBegin to aBegin + aLength are copied, and
		// a GET ignores the body.
		if (aRequestBody != null && mHttpMethod instanceof HttpPost) {
			((HttpPost) mHttpMethod).setEntity(new ByteArrayEntity(Arrays.copyOfRange(aRequestBody, aBegin, aBegin + aLength)));
		}

		try {
			// An IO failure is logged and rethrown, leaving the cleared response and statuses in
			// place.
			mHttpResponse = mHttpClient.execute(mHttpMethod);
		} catch (IOException e) {
			mLogger.error(e.getMessage(),e);
			throw e;
		}

		// read the response code
		if (mHttpResponse.getStatusLine().getStatusCode() < 400) {
			// Codes below 400 count as success, so redirects land here too.
			mSuccessStatus = mHttpResponse.getStatusLine().getStatusCode();
		} else {
			mErrorStatus = mHttpResponse.getStatusLine().getStatusCode();
		}

	}

}
