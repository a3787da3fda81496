package com.pridaria.messaging.util;

import com.pridaria.GenericException;

/**
 * Exception thrown when authentication fails.
 */
public class AuthenticationException extends GenericException {
    /**
     * Reports a failed authentication through the shared GenericException hierarchy.
     */
    public AuthenticationException(String s) {
        super(s);
    }
}
