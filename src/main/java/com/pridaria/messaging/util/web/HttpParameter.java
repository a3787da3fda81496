/*
 * HttpContentGetter joins these as name=value pairs, separated by &, into the query string or POST
 * body.
 */
package com.pridaria.messaging.util.web;

public class HttpParameter
{
    public String sName="";
    public String sValue="";

    public HttpParameter() {}
    public HttpParameter(String aName, String aValue)
    {
        sName=aName;
        sValue=aValue;
    }
}
