/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.common.util;

import com.melvitix.pe.core.Context;

import java.security.cert.X509Certificate;
import java.util.List;

public class CsiiUtils {

    /** Where the host puts the client's certificate chain, as a servlet container does. */
    public static final String CERTIFICATE_ATTRIBUTE = "javax.servlet.request.X509Certificate";

    /** The request's client certificate when its issuer is one of the issuers (any, when none are set); else null. */
    public static Object getClientCertificate(Context context, List issuers) {
        X509Certificate[] chain = (X509Certificate[]) context.getData(CERTIFICATE_ATTRIBUTE);
        if (chain == null || chain.length == 0) {
            return null;
        }
        if (issuers != null && !issuers.contains(chain[0].getIssuerX500Principal().getName())) {
            return null;
        }
        return chain[0];
    }
}
