/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.core;

/** The logged-in user of a request, with the certificate it was issued. */
public class User {

    private final Object clientCertificate;

    public User(Object clientCertificate) {
        this.clientCertificate = clientCertificate;
    }

    public Object getClientCertificate() {
        return clientCertificate;
    }
}
