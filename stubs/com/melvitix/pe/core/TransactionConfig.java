/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.core;

import java.util.Map;

/** A transaction's configuration: field name to field definition (String, Map or FieldList). */
public class TransactionConfig {

    private final Map fields;

    public TransactionConfig(Map fields) {
        this.fields = fields;
    }

    public Map getFields() {
        return fields;
    }
}
