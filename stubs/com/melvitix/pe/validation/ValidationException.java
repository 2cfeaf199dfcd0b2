/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.validation;

import com.melvitix.pe.core.PeException;

public class ValidationException extends PeException {

    private final Object[] args;

    public ValidationException(String messageKey) {
        this(messageKey, (Object[]) null);
    }

    public ValidationException(String messageKey, Object[] args) {
        super(messageKey);
        this.args = args;
    }

    public ValidationException(String messageKey, Throwable cause) {
        super(messageKey, cause);
        this.args = null;
    }

    public Object[] getArgs() {
        return args;
    }
}
