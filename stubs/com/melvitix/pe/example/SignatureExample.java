/*
 * Example host for the two signature validators (the PE framework is not to be had): it signs the
 * name=value fields of its command line with the test key in stubs/pe-test.p12 (made once with
 * keytool, password "changeit"), builds the Context the framework would, runs both validators and
 * prints the outcome. "--change name=value" changes one field after signing.
 */
package com.melvitix.pe.example;

import com.melvitix.pe.common.security.command.DigitalSignatureValidator;
import com.melvitix.pe.common.security.command.UIBSDigitalSignatureValidator;
import com.melvitix.pe.common.security.command.UIBSHttpStreamDigitalSignatureValidator;
import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.core.Context;
import com.melvitix.pe.core.PeException;
import com.melvitix.pe.core.TransactionConfig;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignatureExample {

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/pe-test.p12"), "changeit".toCharArray());
        PrivateKey key = (PrivateKey) keyStore.getKey("client", "changeit".toCharArray());
        X509Certificate cert = (X509Certificate) keyStore.getCertificate("client");

        Map<String, String> fields = new LinkedHashMap<String, String>();
        String[] change = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--change")) {
                change = args[++i].split("=", 2);
            } else {
                String[] field = args[i].split("=", 2);
                fields.put(field[0], field[1]);
            }
        }
        long timestamp = System.currentTimeMillis();
        String text = text(fields, timestamp);
        byte[] signed = text.getBytes("UTF-8");
        if (change != null) {
            fields.put(change[0], change[1]);
        }

        // the form: CSIISignature "A:" + length(8) + signed text + length(8) + hex signature
        String hex = sign(key, "SHA1withRSA", signed);
        Context form = new Context();
        form.setData(CsiiUtils.CERTIFICATE_ATTRIBUTE, new X509Certificate[] { cert });
        form.setData("CSIISignature", "A:" + pad(signed.length) + text + pad(hex.length()) + hex);
        Map<String, Object> definitions = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.setData(field.getKey(), field.getValue());
            definitions.put(field.getKey(), "");
        }
        form.setTransactionConfig(new TransactionConfig(definitions));
        run("form", new UIBSDigitalSignatureValidator(), form);

        // the stream: the same text as the body, MD5withRSA in hex
        Context stream = new Context();
        stream.setData(CsiiUtils.CERTIFICATE_ATTRIBUTE, new X509Certificate[] { cert });
        stream.setData("CSIISignature", sign(key, "MD5withRSA", signed));
        stream.setData("application/stream", text(fields, timestamp).getBytes("UTF-8"));
        run("stream", new UIBSHttpStreamDigitalSignatureValidator(), stream);
    }

    private static String text(Map<String, String> fields, long timestamp) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        return text.append("_PESignTimestamp=").append(timestamp).toString();
    }

    private static void run(String name, DigitalSignatureValidator validator, Context context) {
        try {
            validator.verify(context);
            System.out.println(name + ": valid");
        } catch (PeException e) {
            System.out.println(name + ": refused (" + e.getMessage() + ")");
        }
    }

    private static String sign(PrivateKey key, String algorithm, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : signature.sign()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String pad(int length) {
        return String.format("%-8d", length);
    }
}
