/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.common.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DigitalSignatureUtil {

    public static final String SHA1_RSA = "SHA1withRSA";
    public static final String MD5_RSA = "MD5withRSA";

    public static boolean verify(Certificate certificate, String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        return verify(certificate.getPublicKey(), signatureAlgorithm, dataPart, signaturePart);
    }

    public static boolean verify(javax.security.cert.Certificate certificate, String signatureAlgorithm, byte[] dataPart,
            byte[] signaturePart) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        return verify(certificate.getPublicKey(), signatureAlgorithm, dataPart, signaturePart);
    }

    private static boolean verify(PublicKey key, String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature signature = Signature.getInstance(signatureAlgorithm);
        signature.initVerify(key);
        signature.update(dataPart);
        return signature.verify(signaturePart);
    }

    /** The signed "name=value&amp;..." text as a map; a name given more than once maps to a String[]. */
    public static Map getSignedData(String dataPart) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (String pair : dataPart.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            Object old = map.get(name);
            if (old == null) {
                map.put(name, value);
            } else if (old instanceof String) {
                map.put(name, new String[] { (String) old, value });
            } else {
                String[] values = Arrays.copyOf((String[]) old, ((String[]) old).length + 1);
                values[values.length - 1] = value;
                map.put(name, values);
            }
        }
        return map;
    }
}
