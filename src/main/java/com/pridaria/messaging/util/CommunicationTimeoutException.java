/*
 * Communication failure for a timeout, catchable as CommunicationException.
 */
package com.pridaria.messaging.util;

/**
 * Communication timed out.
 */
public class CommunicationTimeoutException extends CommunicationException {
    public CommunicationTimeoutException(String s) {
        super(s);
    }
}
