/*
 * Checked exception holding one code, either an HttpErrorCode constant or an HTTP status, and an
 * optional message.
 */
package com.pridaria.messaging.util.web;

public class HttpException extends Exception
{
    private int miCode=0;
    /**
     * Stays empty when the one-argument constructor is used.
     */
    private String msResponse="";

    public HttpException(int iCode)
    {
        miCode=iCode;
    }

    public HttpException(int iCode, String sResponse)
    {
        miCode=iCode;
        msResponse=sResponse;
    }

    public int getErrorCode()
    {
        return miCode;
    }

    public String getResponse()
    {
        return msResponse;
    }
}
