/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.validation;

import com.melvitix.pe.core.PeException;

public class ValidationException extends PeException {

    public ValidationException(String messageKey) {
        super(messageKey);
    }

    /** The arguments would fill the message's placeholders; the key alone is kept here. */
    public ValidationException(String messageKey, Object[] args) {
        super(messageKey);
    }

    public ValidationException(String messageKey, Throwable cause) {
        super(messageKey, cause);
    }
}
