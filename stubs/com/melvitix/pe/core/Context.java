/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.core;

import java.util.HashMap;
import java.util.Map;

/** One request's context: its submitted data, its user and its transaction configuration. */
public class Context {

    private final Map<String, Object> data = new HashMap<String, Object>();
    private User user;
    private TransactionConfig transactionConfig;

    public Object getData(String name) {
        return data.get(name);
    }

    public void setData(String name, Object value) {
        data.put(name, value);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public TransactionConfig getTransactionConfig() {
        return transactionConfig;
    }

    public void setTransactionConfig(TransactionConfig transactionConfig) {
        this.transactionConfig = transactionConfig;
    }
}
