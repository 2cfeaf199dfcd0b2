/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.validation;

import java.util.Map;

/** A list field of a transaction: each element is a map checked against these field definitions. */
public class FieldList {

    private final Map fields;
    private final boolean skipSignature;

    public FieldList(Map fields, boolean skipSignature) {
        this.fields = fields;
        this.skipSignature = skipSignature;
    }

    public Map getFields() {
        return fields;
    }

    public boolean isSkipSignature() {
        return skipSignature;
    }
}
