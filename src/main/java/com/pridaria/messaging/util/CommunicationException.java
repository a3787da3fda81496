/*
 * Base exception for communication failures, carrying only a message.
 */
package com.pridaria.messaging.util;

import com.pridaria.GenericException;

/**
 * Generic communication exception
 */
public class CommunicationException extends GenericException {
    public CommunicationException(String s) {
        super(s);
    }
}
