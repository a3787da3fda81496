/*
 * Communication failure for an expired session, catchable as CommunicationException.
 */
package com.pridaria.messaging.util;

/**
 * Communication session expired.
 */
public class CommunicationSessionExpiredException extends CommunicationException {

    public CommunicationSessionExpiredException(String s) {
        super(s);
    }
}
