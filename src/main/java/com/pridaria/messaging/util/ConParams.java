/*
 * Mutable holder of connection settings, read and written through public fields: target host and
 * port, HTTP script and application path, user credentials, proxy settings, a secure flag, message
 * flags, and a table of optional string parameters. clear sets the defaults, the copy constructor
 * copies another instance over them, and setUrl parses a UrlElement's string into the address
 * fields. The optional-parameter table is handed out by reference, so callers of
 * getOptionalParamters share it.
 */
package com.pridaria.messaging.util;

import java.net.URL;
import java.util.Hashtable;

/**
 * Connection Parameters.
 */
public class ConParams {

    /**
     * clear never sets this field, so it stays null after the default constructor and survives
     * clear and setUrl.
     */
    public String msName;
    public String msTransportProvider;
    public String msHost;
    /**
     * -1 means unset; setUrl fills 80 or 443 for HTTP URLs without a port.
     */
    public int miPort;
    public boolean mbUseHttp;
    public String msScript;
    public String msApp;
    public String msUid;
    public String msUpwd;

    public boolean mbUseProxy;
    public String msProxyHost;
    public int miProxyPort;
    public String msProxyUid;
    public String msProxyPwd;
    public String mProxyAuthenticationRealm;
	public String mProxyType;
	/**
	 * Defaults to true both here and in clear.
	 */
	public boolean mbProxyHTTP11  = true;

    public String msHttpUid;
    public String msHttpPwd;

    public boolean mbUseSecure;

    /**
     * The URL text after the transport prefix, written by setUrl; clear sets it to null.
     */
    public String msFullUrl;

    public long mlMsgFlags;

    /**
     * Raw Hashtable of parameter names to String values.
     */
    public Hashtable/*<name,value>*/ mOptionalParams = new Hashtable();

    public ConParams() {
        clear();
    }

    /**
     * Strings are copied only when non-null, so a null source field leaves the cleared default (""
     * for msHost, null for msProxyUid); primitive fields are always copied.
     */
    public ConParams(ConParams aParams) {
        clear();

        if (aParams == null) return;

        if (aParams.msName != null)
            msName = aParams.msName;

        if (aParams.msTransportProvider != null)
            msTransportProvider = aParams.msTransportProvider;

        if (aParams.msHost != null)
            msHost = aParams.msHost;

        miPort = aParams.miPort;
        mbUseHttp = aParams.mbUseHttp;

        if (aParams.msScript != null)
            msScript = aParams.msScript;

        if (aParams.msApp != null)
            msApp = aParams.msApp;

        if (aParams.msUid != null)
            msUid = aParams.msUid;

        if (aParams.msUpwd != null)
            msUpwd = aParams.msUpwd;

        mbUseProxy = aParams.mbUseProxy;

        if (aParams.msProxyHost != null)
            msProxyHost = aParams.msProxyHost;

        miProxyPort = aParams.miProxyPort;

        if (aParams.msProxyUid != null)
            msProxyUid = aParams.msProxyUid;

        if (aParams.msProxyPwd != null)
            msProxyPwd = aParams.msProxyPwd;

        if (aParams.mProxyAuthenticationRealm != null)
            mProxyAuthenticationRealm = aParams.mProxyAuthenticationRealm;

        if (aParams.mProxyType != null)
            mProxyType = aParams.mProxyType;

        mbProxyHTTP11 = aParams.mbProxyHTTP11;

        if (aParams.msHttpUid != null)
            msHttpUid = aParams.msHttpUid;

        if (aParams.msHttpPwd != null)
            msHttpPwd = aParams.msHttpPwd;

        mbUseSecure = aParams.mbUseSecure;

        if (aParams.msFullUrl != null)
            msFullUrl = aParams.msFullUrl;

        mlMsgFlags = aParams.mlMsgFlags;

        // A shallow clone: a new table holding the same entries, so later puts on either table do
        // not reach the other.
        mOptionalParams = (Hashtable)aParams.getOptionalParamters().clone();
    }

    /**
     * Resets every field except msName; the optional table is emptied in place, so anyone holding
     * it sees it cleared.
     */
    public void clear() {
        msTransportProvider = "";

        msHost = "";
        miPort = -1;
        mbUseHttp = false;
        msScript = "";

        msApp = "";

        msUid = "";
        msUpwd = "";

        mbUseProxy = false;
        msProxyHost = "";
        miProxyPort = -1;
        msProxyUid = null;
        msProxyPwd = null;
        mProxyAuthenticationRealm = null;
        mProxyType = null;
        mbProxyHTTP11 = true;

        msHttpUid = null;
        msHttpPwd = null;

        mbUseSecure =  false;

        msFullUrl = null;

        mlMsgFlags = 0;

        clearOptionalParamters();
    }

    /**
     * A null or empty host counts as empty, whatever the other fields hold.
     */
    public boolean isEmpty() {
        return (msHost == null) || (msHost.length() == 0);
    }

    /**
     * Only the address fields are reset here; credentials, proxy settings and msFullUrl keep their
     * values, so msFullUrl survives the early returns below.
     */
    public void setUrl(UrlElement aUrl) {
        msTransportProvider = "";

        msHost = "";
        miPort = -1;
        mbUseHttp = false;
        mbUseSecure =  false;

        if (aUrl == null) return;

        String url = aUrl.getUrlString();
        if (url == null) return;

        mbUseHttp = "http".equalsIgnoreCase(aUrl.getProtocol());
        mbUseSecure = "true".equalsIgnoreCase(aUrl.getSecure());

        // No colon, or a colon at index 0, returns with no provider and leaves the optional
        // parameters untouched.
        int p = url.indexOf(':');
        if (p <= 0) return;

        msTransportProvider = url.substring(0, p);
        url = url.substring(p+1);
        msFullUrl = url;

        // The case-insensitive prefix test also forces mbUseHttp, whatever the protocol attribute
        // said.
        if (url.toUpperCase().startsWith("HTTP://")) {
            mbUseHttp = true;

            URL ul;

            try {
                ul = new URL(url);
            }
            catch (Exception ex) {
                // A malformed URL returns with msHost still "" and the optional parameters
                // unchanged.
                return;
            }

            msHost = ul.getHost();

            miPort = ul.getPort();
            // getPort gives -1 when the URL has no port; the default is then 443 if secure, else
            // 80.
            if (miPort <= 0)
                if (mbUseSecure)
                    miPort = 443;
                else
                    miPort = 80;

            String uFile = ul.getFile();

            if ((uFile != null) && (uFile.trim().length() != 0)) {
                int idx = uFile.lastIndexOf("/");

                // This early return also skips the optional-parameter update below.
                if (idx == -1) return;

                // The split is at the last slash: "/cgi/app" gives script "/cgi" and app "app",
                // while "/app" gives script "" and app "app".
                msScript = uFile.substring(0, idx);
                msApp = uFile.substring(idx+1);
            }
        }
        else {
            // Non-HTTP form host:port, e.g. "h:5000" gives host "h" and port 5000; without a colon
            // nothing more is set.
            int idx = url.indexOf(":");
            if (idx == -1) return;

            mbUseHttp = false;

            msHost = url.substring(0, idx);

            try {
                String num = url.substring(idx+1);
                // A non-numeric port is ignored, leaving the host set and miPort at -1.
                miPort = Integer.parseInt(num);
            }
            catch (Exception e) {
            }
        }

        Hashtable ht = aUrl.getParams();
        // The UrlElement's parameters replace the table as a clone; with none, the current table
        // is emptied in place.
        if (ht != null)
            mOptionalParams = (Hashtable)ht.clone();
        else
            clearOptionalParamters();
    }

    public Hashtable getOptionalParamters() {
        return mOptionalParams;
    }

    public void clearOptionalParamters() {
        mOptionalParams.clear();
    }

    /**
     * Hashtable throws NullPointerException for a null name or value.
     */
    public void setOptionalParameter(String aName, String aValue) {
        mOptionalParams.put(aName, aValue);
    }

    public String getOptionalParameter(String aName, String aDefault) {
        // Values are cast to String, so a non-String placed through the public field would throw
        // ClassCastException here.
        String ret = (String)mOptionalParams.get(aName);
        if (ret == null) ret = aDefault;
        return ret;
    }

    public String toString() {
        // Lists every field in name=value form, with strings in single quotes and nulls printed as
        // null.
        StringBuffer sb = new StringBuffer();

        sb.append("ConParams");
        sb.append("{mbProxyHTTP11=").append(mbProxyHTTP11);
        sb.append(", msName='").append(msName).append('\'');
        sb.append(", msTransportProvider='").append(msTransportProvider).append('\'');
        sb.append(", msHost='").append(msHost).append('\'');
        sb.append(", miPort=").append(miPort);
        sb.append(", mbUseHttp=").append(mbUseHttp);
        sb.append(", msScript='").append(msScript).append('\'');
        sb.append(", msApp='").append(msApp).append('\'');
        sb.append(", msUid='").append(msUid).append('\'');
        sb.append(", msUpwd='").append(msUpwd).append('\'');
        sb.append(", mbUseProxy=").append(mbUseProxy);
        sb.append(", msProxyHost='").append(msProxyHost).append('\'');
        sb.append(", miProxyPort=").append(miProxyPort);
        sb.append(", msProxyUid='").append(msProxyUid).append('\'');
        sb.append(", msProxyPwd='").append(msProxyPwd).append('\'');
        sb.append(", mProxyAuthenticationRealm='").append(mProxyAuthenticationRealm).append('\'');
        sb.append(", mProxyType='").append(mProxyType).append('\'');
        sb.append(", msHttpUid='").append(msHttpUid).append('\'');
        sb.append(", msHttpPwd='").append(msHttpPwd).append('\'');
        sb.append(", mbUseSecure=").append(mbUseSecure);
        sb.append(", msFullUrl='").append(msFullUrl).append('\'');
        sb.append(", mlMsgFlags=").append(mlMsgFlags);
        sb.append(", mOptionalParams=").append(mOptionalParams);
        sb.append('}');

        return sb.toString();
    }
}
