/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.common.security.command;

import com.melvitix.pe.core.Context;
import com.melvitix.pe.core.PeException;

public interface DigitalSignatureValidator {

    void verify(Context context) throws PeException;
}
