/*
 * Small integer codes for HttpException, which also carries HTTP status codes such as 404 in the
 * same field.
 */
package com.pridaria.messaging.util.web;

/**
 *
 * Holds constant HTTP error codes
 *
 */
public class HttpErrorCode
{
	public static final int SUCCESS             = 0;
    public static final int UNKNOWN_ERROR       = 1;
    public static final int INVALID_URL         = 2;
    public static final int UNSUPPORTED_PROTOCOL= 3;
    public static final int FILE_NOT_EXIST_ERROR= 4;
    public static final int FILE_READ_ERROR   	= 5;
    /**
     * Shares the value 5 with FILE_READ_ERROR.
     */
    public static final int CANT_CONNECT 		= 5;
}
