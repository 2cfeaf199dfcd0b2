/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.core;

public class PeException extends Exception {

    public PeException(String messageKey) {
        super(messageKey);
    }

    public PeException(String messageKey, Throwable cause) {
        super(messageKey, cause);
    }
}
