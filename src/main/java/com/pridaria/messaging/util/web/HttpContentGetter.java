package com.pridaria.messaging.util.web;

import com.pridaria.util.Util;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;

/**
 * HttpContentGetter.
 *
 * Class that aims to get an Internet resource given by an URL.
 * Supports HTTP 1.0 requests over a plain socket (TLS for https) and reading local files.
 * Implemented basic authorisation.
 *
 * Class sends HTTP request to a server, reads the response (Headers and Body)
 * from the server and returns the body when a content type is present.
 *
 * The class has methods that enable setting of various parameters and
 * method that reads URL and builds an appropriate HTTP request.
 *
 */
public class HttpContentGetter{

    private int mProxyPort=0;

    private String msProxyName="";

    private String mUserID="";
    private String mPassword="";

    private String mProxyUserID="";
    private String mProxyPasswd="";

    /**
     * Set again by every http or https call and read later by sendRequest and the CONNECT and TLS
     * helpers, so calls on one instance must not overlap.
     */
    private String mHost="";
    private int mPort=80;
    private boolean mSecure=false;

    private final Log mLogger = Util.getLog(HttpContentGetter.class);

    /**
     * An empty user ID, including one passed as null, suppresses the Authorization header; a null
     * password becomes empty.
     */
    public void setBasicAuth(String aUserID, String aPassword)
    {
        mUserID="";
        mPassword="";
        if(aUserID!=null) mUserID=aUserID;
        if(aPassword!=null) mPassword=aPassword;
    }

    /**
     * A null address clears the proxy so connections go direct; a port of zero or less is stored
     * as -1.
     */
    public void setProxyServer(String aAddress, int aPort)
    {
        msProxyName="";
        mProxyPort=-1;

        if(aAddress!=null) msProxyName=aAddress;
        if(aPort>0) mProxyPort=aPort;
    }

    /**
     * An empty proxy user ID suppresses Proxy-Authorization both on plain requests and on the
     * CONNECT request.
     */
    public void setBasicProxyAuth(String aUserID, String aPassword)
    {
        mProxyUserID="";
        mProxyPasswd="";
        if(aUserID!=null) mProxyUserID=aUserID;
        if(aPassword!=null) mProxyPasswd=aPassword;
    }

    /**
     * Reads an URL. Gets the content of the URL.
     *
     * @param aURL URL for reading
     * @param aPost Send the parameters as a POST body instead of the query string
     * @param aParameters Vector of HttpParameter objects
     * @return String result from reading the URL
     * @throws HttpException
     * <li>1 Unknown error</li>
     * <li>2 Invalid URL</li>
     * <li>3 Unsupported protocol</li>
     * <li>4 File does not exist</li>
     * <li>5 Can't connect to host or file read error</li>
     * <li>4xx Client error </li>
     * <li>5xx Server error </li>
     */
    public String getTextContent(String aURL, boolean aPost, Vector aParameters) throws HttpException
    {
        // Null and empty URLs are rejected with code 2 before any parsing.
        if(aURL==null) throw new HttpException(HttpErrorCode.INVALID_URL);
        if("".equalsIgnoreCase(aURL)) throw new HttpException(HttpErrorCode.INVALID_URL);

        String protocol="http";
        String output="";
        int index=0;
        String request="";

        if((index=aURL.indexOf("://"))!=-1)
        {
            protocol=aURL.substring(0,index);

            if(!"http".equalsIgnoreCase(protocol) &&
               !"https".equalsIgnoreCase(protocol) &&
               !"file".equalsIgnoreCase(protocol))
                throw new HttpException(HttpErrorCode.UNSUPPORTED_PROTOCOL,"Unsuppported protocol:"+protocol);
        }
        else
            aURL=protocol+"://"+aURL;

        if(mLogger.isDebugEnabled())
            mLogger.debug("URL:"+aURL);

        if("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
        {
            java.net.URL url=null;
            String response="";
            String parameters="";
            String path="", query="", ref="", relPath="", absPath="";

            try
            {
                url = new java.net.URL(aURL);
                mPort = url.getPort();

                // With no explicit port, java.net.URL supplies 80 for http and 443 for https.
                if(mPort == -1)
                    mPort=url.getDefaultPort();

                mHost = url.getHost();
                mSecure = "https".equalsIgnoreCase(protocol);
            }
            catch(java.net.MalformedURLException eUrl)
            {
                throw new HttpException(HttpErrorCode.INVALID_URL,"Invalid URL:"+aURL);
            }

            try
            {
                //create the parameter string
                //request has appropriate format
                if(aParameters!=null)
                    for(int i = 0 ; i < aParameters.size() ; i++)
                    {
                        // Parameters user=a and pass=b give "user=a&pass=b"; names and values are
                        // joined as given, so callers must pass them already form-encoded.
                        if(i != 0)
                            parameters += "&" ;

                        parameters += ((HttpParameter)aParameters.get(i)).sName ;
                        parameters += "=" ;
                        parameters += ((HttpParameter)aParameters.get(i)).sValue ;
                    }

                //Make the request
                if(aPost)
                    request="POST ";
                else
                    request="GET ";

                // Used only for the absolute-form target sent to a proxy on plain http; the port
                // is added only when the URL names one.
                absPath="http://"+url.getHost();

                if(url.getPort()!=-1)
                    absPath+=":"+url.getPort();

                if (url.getPath()!=null && !"".equals(url.getPath()))
                {
                    path = url.getPath();
                    relPath += path;
                }
                else
                    relPath = "/";

                // For GET the parameters follow any existing query, so "?x=1" becomes
                // "?x=1&user=a"; for POST only the URL's own query stays here and the parameters
                // go in the body.
                if (url.getQuery()!=null && !"".equals(url.getQuery()))
                {
                    query = url.getQuery();
                    if (!aPost && !"".equals(parameters))
                        query+="&"+parameters;
                }
                else
                { //if there isn't a query
                    if (!aPost)
                        query=parameters;
                }

                if (!"".equals(query)) //If the query isn't empty
                    relPath+="?"+query;

                if (url.getRef()!=null && !"".equals(url.getRef())) //If there's reference; it stays on the client side
                {
                    ref = url.getRef();
                }

                //Add the request target
                if(!"".equals(msProxyName) && !mSecure) //if there's a proxy server
                    request+=(absPath+relPath)+" HTTP/1.0\r\n";
                else
                    request+=relPath+" HTTP/1.0\r\n";

                //Host field
                request+="Host: "+mHost+"\r\n";

                //Others
                request+="Pragma: no-cache\r\n";
                request+="Connection: Close\r\n";
                request+="Accept: */*\r\n";
                request+="User-Agent: JavaAPI\r\n";

                //If there is Basic Authorization add a header
                if(!"".equals(mUserID))
                {
                    String userIDPass=mUserID+":"+mPassword;
                    String basicCookie=encodeToBase64(userIDPass);

                    request+="Authorization: Basic "+basicCookie+"\r\n";
                }

                //If there is Basic Authorization for the Proxy add a header
                //(for https it is sent with the CONNECT request instead)
                if(!"".equals(mProxyUserID) && !mSecure)
                {
                    String userIDPass=mProxyUserID+":"+mProxyPasswd;
                    String basicCookie=encodeToBase64(userIDPass);

                    request+="Proxy-Authorization: Basic "+basicCookie+"\r\n";
                }

                //Encoding type
                if(aPost)
                {
                    // Content-Length counts the characters of the parameter string, which equals
                    // the bytes written only while each character encodes to one byte in the
                    // platform charset.
                    request += "Content-Length: "+parameters.length()+"\r\n";
                    request += "Content-Type: application/x-www-form-urlencoded\r\n\r\n";
                    request += parameters;
                }
                else
                    request += "Content-Length: 0\r\n\r\n";


                if(mLogger.isDebugEnabled())
                    mLogger.debug("Request:"+request.replaceAll("(?m)^(Proxy-)?Authorization: Basic .*$", "$1Authorization: Basic ***"));

                //Get the response
                response = sendRequest(request);

                //Process the response
                output=processResponse(response);
            }
            catch(HttpException e) //The exception is caught and rethrown.
            {                      //we have to make that catch because the exceptions thrown
                if(mLogger.isDebugEnabled())    //by the processResponse() would be caught by
                    mLogger.debug("",e);    //the: catch(Exception e).
                throw e;
            }
            catch (Exception e)
            {
                if(mLogger.isDebugEnabled())
                    mLogger.debug("",e);
                throw new HttpException(HttpErrorCode.UNKNOWN_ERROR);
            }
        }
        else
        {
            String filename="";
            java.io.File file=null;
            filename=aURL.substring(7);

            try
            {
                file = new java.io.File(filename);
            }
            catch(Exception ex)
            {
                throw new HttpException(HttpErrorCode.FILE_NOT_EXIST_ERROR,"File:"+filename+" does not exist");
            }

            try
            {
                // A missing or unreadable file fails here and is reported as code 5.
                FileInputStream fileInputStream = new FileInputStream(filename);
                try
                {
                    byte[] arrBuf = null;
                    int nlength = (int)file.length();
                    arrBuf = new byte[nlength];
                    fileInputStream.read(arrBuf);
                    output= new String(arrBuf);
                }
                finally
                {
                    fileInputStream.close();
                }
            }
            catch(Exception e)
            {
                if(mLogger.isDebugEnabled()) mLogger.debug("",e);
                throw new HttpException(HttpErrorCode.FILE_READ_ERROR,"Error during reading file:"+filename);
            }
        }

        return output;
    }

    /**
     * Sends a HTTP request to a server
     *
     * @param    aRequest    Is an string that is valid HTTP 1.0 request message
     * @return   the raw response text read from the server
     * @throws   HttpException when there is a problem with the connection
     */
    private String sendRequest(String aRequest) throws HttpException
    {
        java.io.InputStream input=null;
        java.io.OutputStream output=null;
        String response="";
        java.io.InputStreamReader reader=null;

        java.net.Socket socket=null;

        try
        {
            // With a proxy the TCP connection always goes to the proxy; for https the CONNECT
            // tunnel must be open before the TLS handshake runs over it.
            if(!"".equals(msProxyName))
            {
                if(mLogger.isDebugEnabled()) mLogger.debug("Using proxy:"+msProxyName+ " port:"+mProxyPort);
                socket=new java.net.Socket(msProxyName,mProxyPort);
                if(mSecure)
                {
                    connectThroughProxy(socket);
                    socket=openSecureSocket(socket);
                }
            }
            else
            {
                if(mLogger.isDebugEnabled()) mLogger.debug("Direct connect:"+mHost+ " port:"+mPort);
                if(mSecure)
                    socket=openSecureSocket(null);
                else
                    socket=new java.net.Socket(mHost,mPort);
            }

            input=socket.getInputStream();
            output=socket.getOutputStream();

            output.write(aRequest.getBytes());
            output.flush();

            StringBuffer buffer=new StringBuffer();
            reader = new InputStreamReader(input);
            char[] arrBuf = null;

            // Reads until the server closes the stream, which the HTTP/1.0 request with
            // Connection: Close relies on; Content-Length is not used.
            arrBuf = new char[65536];

            int read=0;

            // read starts at 0, so the first pass appends nothing, and the loop exits before a
            // final -1 could be appended.
            do {
                buffer.append(arrBuf, 0, read);
                read = reader.read(arrBuf, 0, 65536);
            }
            while (read != -1);

            response=buffer.toString();

        }
        catch(java.net.UnknownHostException eHost)
        {
            // Names the proxy when one is configured, since the connection goes to it.
            throw new HttpException(HttpErrorCode.CANT_CONNECT,"Can not connect to host:"+("".equals(msProxyName)?mHost:msProxyName));
        }
        catch(HttpException eHttp)
        {
            throw eHttp;
        }
        catch(Exception e)
        {
            // Any other I/O or TLS failure, including a rejected certificate, is reported only as
            // code 1.
            throw new HttpException(HttpErrorCode.UNKNOWN_ERROR);
        }
        finally
        {
            try
            {
                if(reader!=null) reader.close();
                if(output!=null) output.close();
                if(input!=null) input.close();
                if(socket!=null) socket.close();
            }
            catch(Exception e){}
        }

        return response;
    }

    /**
     * Opens a tunnel to the target host through the proxy with a CONNECT request.
     */
    private void connectThroughProxy(java.net.Socket aSocket) throws java.io.IOException, HttpException
    {
        // The proxy must answer this before any TLS bytes are sent; proxy credentials for https
        // travel here, not in the tunnelled request.
        String connect="CONNECT "+mHost+":"+mPort+" HTTP/1.0\r\n";
        connect+="Host: "+mHost+":"+mPort+"\r\n";
        if(!"".equals(mProxyUserID))
            connect+="Proxy-Authorization: Basic "+encodeToBase64(mProxyUserID+":"+mProxyPasswd)+"\r\n";
        connect+="\r\n";

        java.io.OutputStream out=aSocket.getOutputStream();
        out.write(connect.getBytes());
        out.flush();

        java.io.InputStream in=aSocket.getInputStream();
        StringBuffer reply=new StringBuffer();
        int c;
        // Reads one byte at a time and stops at the blank line ending the proxy's reply, so no
        // tunnel byte is consumed before TLS takes over the stream.
        while(reply.indexOf("\r\n\r\n")==-1 && (c=in.read())!=-1)
            reply.append((char)c);

        String statusLine=reply.toString();
        int end=statusLine.indexOf("\r\n");
        if(end!=-1) statusLine=statusLine.substring(0,end);
        // "HTTP/1.0 200 Connection established" splits to parts[1] = "200"; any other status, or a
        // stream closed before a status line, fails with code 5.
        String[] parts=statusLine.split(" ");
        if(parts.length<2 || !"200".equals(parts[1]))
            throw new HttpException(HttpErrorCode.CANT_CONNECT,"Can not connect to host:"+mHost+" through proxy:"+msProxyName);
    }

    /**
     * Opens a TLS socket to the target host, directly or over an existing tunnel.
     */
    private java.net.Socket openSecureSocket(java.net.Socket aTunnel) throws java.io.IOException
    {
        javax.net.ssl.SSLSocketFactory factory=(javax.net.ssl.SSLSocketFactory)javax.net.ssl.SSLSocketFactory.getDefault();
        javax.net.ssl.SSLSocket sslSocket;
        // With a tunnel, autoClose true means closing the TLS socket also closes the proxy socket
        // beneath it.
        if(aTunnel==null)
            sslSocket=(javax.net.ssl.SSLSocket)factory.createSocket(mHost,mPort);
        else
            sslSocket=(javax.net.ssl.SSLSocket)factory.createSocket(aTunnel,mHost,mPort,true);
        javax.net.ssl.SSLParameters params=sslSocket.getSSLParameters();
        // Makes the handshake check that the server certificate matches mHost, which SSLSocket
        // does not do by default.
        params.setEndpointIdentificationAlgorithm("HTTPS");
        sslSocket.setSSLParameters(params);
        // Certificate and protocol errors surface here, before the request is written.
        sslSocket.startHandshake();
        return sslSocket;
    }

    /**
     * Extracts all the headers from response and the Response field
     *
     * @param    aHttpResponse    Response string given by a HTTP server
     * @return   String result from reading the URL
     * @throws   HttpException     <li>1 Unknown error</li>
     * <li>4xx Client error </li>
     * <li>5xx Server error </li>
     */

    private String processResponse(String aHttpResponse) throws HttpException
    {
        String input=aHttpResponse,response="";
        String crlf="\r\n";
        int index=0;

        int statusCode=0;
        String statusLine="";
        String reasonPhrase="";

        Hashtable headers=null;

        try
        {
            headers=new Hashtable();

            // The status line runs to the first CRLF, e.g. "HTTP/1.0 404 Not Found".
            if((index=input.indexOf(crlf))!=-1)
            {
                statusLine=input.substring(0,index);
                input=input.substring(index+1);
            }

            if(mLogger.isDebugEnabled())
                mLogger.debug("Status Line:"+statusLine+"!");

            //Get the status code from status line
            index = statusLine.indexOf(' ');
            // Drops the version: "HTTP/1.0 404 Not Found" leaves "404 Not Found", giving code
            // "404" and reason "Not Found"; without a reason phrase the whole rest is the code.
            statusLine = statusLine.substring(index + 1);

            //Get the reason of the response
            index = statusLine.indexOf(' ');

            String code="";

            if(index == -1)
            {
                code=statusLine;
            }
            else
            {
                code = statusLine.substring(0, index);
                statusLine = statusLine.substring(index + 1);
                reasonPhrase = statusLine;
            }

            // A non-numeric code, or an empty response, makes this throw and ends as code 1.
            statusCode=Integer.parseInt(code);

            if(mLogger.isDebugEnabled())
                mLogger.debug("Code:"+statusCode+" Reason:"+reasonPhrase+"!");

            String sHeaders="";

            if( (index=input.indexOf(crlf+crlf, index+1))!=-1)
            {
                sHeaders = input.substring(0,index);
                // Skips the four characters of the blank line so input starts at the body.
                input=input.substring(index+4);
            }

            if(mLogger.isDebugEnabled())
            {
                mLogger.debug("Headers:"+sHeaders+"!");
                mLogger.debug(aHttpResponse);
            }

            // StringTokenizer splits on either \r or \n and skips empty tokens, so each token is
            // one header line.
            Enumeration eHeaders = new StringTokenizer(sHeaders, crlf);

            while(eHeaders.hasMoreElements())
            {
                String nameValue = (String)eHeaders.nextElement();

                //Look for a colon to find the delimiter between the
                //header name and the value
                int pos = nameValue.indexOf(":");
                // A header line without a colon makes substring throw and fails the whole response
                // with code 1; values keep any space after the colon.
                String sName  = nameValue.substring(0,pos);
                String sValue = nameValue.substring(pos+1);

                // A repeated header name keeps only its last value.
                headers.put(sName.toLowerCase(),sValue);
            }
        }
        catch(Exception e)
        {
            throw new HttpException(HttpErrorCode.UNKNOWN_ERROR);
        }

        // Only 200 counts as success; redirects and other 2xx codes are thrown with their status
        // as the error code.
        switch(statusCode)
        {
            case 200:
                //the body is returned only when a content type is present
                if(headers.get("content-type")!=null)
                    response = input;
                break;
            default:
                if("".equals(reasonPhrase))
                   throw new HttpException(statusCode);
                else
                    throw new HttpException(statusCode, reasonPhrase);
        }

        return response;
    }

    /**
     * Encodes the string's bytes with the standard Base64 alphabet.
     */
    private String encodeToBase64(String aSource){

        byte[] map =
            {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78,
                79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98,
                99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
                110, 111, 112, 113, 114, 115, 116, 117, 118, 119,
                120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
                43, 47};

        if (aSource == null) return null;
        byte[] arrSrc = null;

        // Bytes come from the platform default charset, so non-ASCII credentials encode according
        // to it.
        arrSrc = aSource.getBytes();

        // Four output characters per started group of three input bytes: 5 bytes give ((5+2)/3)*4
        // = 8.
        byte[] arrDst = new byte[((arrSrc.length + 2) / 3) * 4];

        int iSrc = 0;
        int iDst = 0;

        // Each full three-byte group yields four six-bit indexes into map; & 0xff stops sign
        // extension of negative bytes.
        while ((arrSrc.length - iSrc) > 2){

            arrDst[iDst++] = map[(arrSrc[iSrc] & 0xff) >>> 2];

            arrDst[iDst++] =
                map[((arrSrc[iSrc] << 4) & 0x30) | (arrSrc[iSrc + 1] & 0xff) >>> 4];

            arrDst[iDst++] =
                map[((arrSrc[iSrc + 1] << 2) & 0x3f) | (arrSrc[iSrc + 2] & 0xff) >>> 6];

            arrDst[iDst++] = map[arrSrc[iSrc + 2] & 0x3f];

            iSrc += 3;
        }

        // One or two leftover bytes yield three or two characters; the slots left are filled with
        // '=' below, so 5 bytes end in one '='.
        if (iSrc < arrSrc.length){
            if ((arrSrc.length - iSrc) == 2){

                arrDst[iDst++] = map[(arrSrc[iSrc] & 0xff) >>> 2];

                arrDst[iDst++] = map[((arrSrc[iSrc] << 4) & 0x30) |
                    ((arrSrc[iSrc + 1] & 0xff) >>> 4)];

                arrDst[iDst++] = map[(arrSrc[iSrc + 1] << 2) & 0x3f];

            }else{

                arrDst[iDst++] = map[(arrSrc[iSrc] & 0xff) >>> 2];
                arrDst[iDst++] = map[(arrSrc[iSrc] << 4) & 0x30];
            }
        }

        for (int i = iDst; i < arrDst.length; i++) arrDst[i] = '=';

        return new String(arrDst);

    }
}
