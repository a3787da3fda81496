package com.pridaria.messaging.util;

/**
 * Indicates error in XML parser or
 * communication protocol scheme.
 */
public class CfxParserException extends RuntimeException {
    /**
     * Unchecked, so parser and protocol errors need no throws clause.
     */
    public CfxParserException(String s) {
        super(s);
    }
}
