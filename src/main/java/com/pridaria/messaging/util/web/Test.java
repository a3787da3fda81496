/*
 * Command-line check that fetches the URL given as the first argument with GET, two parameters and
 * both Basic credentials, then logs the body or the error code and message.
 */
package com.pridaria.messaging.util.web;

import com.pridaria.util.Util;

import java.util.Vector;

import org.apache.commons.logging.Log;

/**
 * Test class to exercise the HttpContentGetter class. Requires the URL
 * it should use as a parameter: ex- http://www.google.com
 * @see HttpContentGetter
 *
 */
public class Test
{
    private static final Log moLogger = Util.getLog(Test.class);

    public static void main(String arg[])
    {
        // An empty first argument ends the run with exit status 0 before any request is built.
        if(arg[0].equals(""))
        {
            moLogger.info("Empty URL");
            System.exit(0);
        }

        HttpContentGetter oGetter=new HttpContentGetter();
        HttpParameter oParameter=new HttpParameter();
        Vector oParameters=new Vector();

        oParameter.sName="user";
        oParameter.sValue="sampleuser";
        oParameters.add(oParameter);

        oParameter=new HttpParameter();
        oParameter.sName="pass";
        oParameter.sValue="123";
        oParameters.add(oParameter);

        oGetter.setBasicAuth("user","user");
        oGetter.setBasicProxyAuth("sampleuser","sampleuser");

        try
        {
            // Passing false selects GET, so user=sampleuser&pass=123 is added to the URL's query
            // instead of a body.
            String sResult=oGetter.getTextContent(arg[0],false,oParameters);
            if(moLogger.isInfoEnabled()) moLogger.info("Result:"+sResult+"EOF");
        }
        catch(HttpException e)
        {
           // Non-200 replies land here with the HTTP status, such as 404, as the error code.
           if(moLogger.isErrorEnabled()) moLogger.error("HttpException: "+ e.getErrorCode() + " message: "+e.getResponse());
        }
    }
}
