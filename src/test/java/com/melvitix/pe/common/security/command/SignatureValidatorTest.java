/*
 * Tests two signature validators against data signed on the spot with a private key from a PKCS12
 * store. The form validator checks a CSIISignature header that covers the submitted fields, and
 * the stream validator checks a hex signature over a raw request body. Each test builds a Context
 * with the client certificate, the signature and the data, then expects verify either to pass or
 * to throw ValidationException with a given message key. Signed form text ends with the current
 * timestamp, because a ten-minute-old one is expected to be refused.
 */
package com.melvitix.pe.common.security.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.core.Context;
import com.melvitix.pe.core.TransactionConfig;
import com.melvitix.pe.core.User;
import com.melvitix.pe.validation.FieldList;
import com.melvitix.pe.validation.ValidationException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.multipart.MultipartFile;

/** Form signatures and stream signatures, signed with the test key in stubs/. */
public class SignatureValidatorTest {

    /**
     * Loaded once before all tests and shared: the key signs, and the certificate is what the
     * validators check against.
     */
    private static PrivateKey key;
    private static X509Certificate cert;

    @BeforeClass
    public static void loadKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/pe-test.p12"), "changeit".toCharArray());
        key = (PrivateKey) keyStore.getKey("client", "changeit".toCharArray());
        cert = (X509Certificate) keyStore.getCertificate("client");
    }

    /**
     * Returns the signature as lowercase hex, two digits per byte; b & 0xff maps a byte to 0-255,
     * e.g. byte -1 becomes 255 and prints as ff.
     */
    private static String sign(String algorithm, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : signature.sign()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A CSIISignature: prefix + length(8) + signed text + length(8) + hex SHA1withRSA signature. */
    private static String formSignature(String prefix, String charset, String text) throws Exception {
        byte[] data = text.getBytes(charset);
        String hex = sign("SHA1withRSA", data);
        // Both lengths use %-8d, left-aligned and space-padded to eight characters, e.g. 42 gives
        // 42 and six spaces. The first counts bytes of text in the given charset, not characters,
        // so the same text has different lengths in UTF-8 and GBK.
        return prefix + String.format("%-8d", data.length) + text + String.format("%-8d", hex.length()) + hex;
    }

    private static String now() {
        return "_PESignTimestamp=" + System.currentTimeMillis();
    }

    /** A form context with the certificate, the signature and the fields, each configured with its definition. */
    private static Context form(String signature, Object... fieldsAndDefinitions) {
        Context context = new Context();
        context.setData(CsiiUtils.CERTIFICATE_ATTRIBUTE, new X509Certificate[] {cert});
        context.setData("CSIISignature", signature);
        Map<String, Object> definitions = new LinkedHashMap<>();
        // Arguments come in triples of name, value and definition, e.g. Amount, 100.00 and an
        // empty definition; a count not divisible by three throws ArrayIndexOutOfBoundsException.
        // The LinkedHashMap keeps the definitions in argument order.
        for (int i = 0; i < fieldsAndDefinitions.length; i += 3) {
            context.setData((String) fieldsAndDefinitions[i], fieldsAndDefinitions[i + 1]);
            definitions.put((String) fieldsAndDefinitions[i], fieldsAndDefinitions[i + 2]);
        }
        context.setTransactionConfig(new TransactionConfig(definitions));
        return context;
    }

    private static String refusal(DigitalSignatureValidator validator, Context context) {
        // Fails the test if verify does not throw ValidationException; otherwise returns its
        // message key.
        return assertThrows(ValidationException.class, () -> validator.verify(context)).getMessage();
    }

    @Test
    public void signedFormPassesAndAChangedFieldIsRefused() throws Exception {
        String signature = formSignature("A:", "UTF-8", "Account=6222&Amount=100.00&Payee=张三&" + now());
        new UIBSDigitalSignatureValidator().verify(form(signature, "Account", "6222", "", "Amount", "100.00", "", "Payee", "张三", ""));
        // This context drops Payee and changes Amount, so its fields no longer match the signed
        // text.
        assertEquals("invalid_signature", refusal(new UIBSDigitalSignatureValidator(),
                form(signature, "Account", "6222", "", "Amount", "900.00", "")));
    }

    @Test
    public void forgedSignatureStaleTimestampAndMissingPartsAreRefused() throws Exception {
        UIBSDigitalSignatureValidator validator = new UIBSDigitalSignatureValidator();
        String signature = formSignature("A:", "UTF-8", "Amount=100.00&" + now());
        // Same byte length as the signed amount, so the length header stays valid and only the RSA
        // check can catch the change.
        String forged = signature.replace("Amount=100.00", "Amount=900.00");
        assertEquals("invalid_signature", refusal(validator, form(forged, "Amount", "900.00", "")));
        // 600000 ms is ten minutes before now.
        String stale = formSignature("A:", "UTF-8", "Amount=100.00&_PESignTimestamp=" + (System.currentTimeMillis() - 600000));
        assertEquals("invalid_signature_timestamp", refusal(validator, form(stale, "Amount", "100.00", "")));
        assertEquals("invalid_signature_data", refusal(validator, form(null, "Amount", "100.00", "")));
        // substring(2) drops the A: prefix, so only the prefix differs from a valid signature;
        // this context carries no fields at all.
        assertEquals("invalid_signature", refusal(validator, form("X:" + signature.substring(2))));

        Context noCertificate = form(signature, "Amount", "100.00", "");
        // Removes only the certificate and keeps a valid signature, so the refusal comes from the
        // missing certificate alone.
        noCertificate.setData(CsiiUtils.CERTIFICATE_ATTRIBUTE, null);
        assertEquals("invalid_client_cert", refusal(validator, noCertificate));
    }

    @Test
    public void codepageFormIsReadInItsCharset() throws Exception {
        // Signed as GBK bytes under the UD936: prefix; the length header counts GBK bytes, two per
        // Chinese character instead of three in UTF-8.
        String signature = formSignature("UD936:", "gbk", "Payee=张三&" + now());
        new UIBSDigitalSignatureValidator().verify(form(signature, "Payee", "张三", ""));
    }

    @Test
    public void arraysNestedMapsAndFieldListsAreComparedItemByItem() throws Exception {
        // Repeated names stand for array items, dotted names for nested map keys and indexed names
        // for FieldList rows; the contexts below supply values in those shapes.
        String signature = formSignature("A:", "UTF-8",
                "Acct=1&Acct=2&Payee.Name=李四&List[0].Amt=5&List[1].Amt=6&" + now());
        Map<String, Object> payee = new LinkedHashMap<>();
        // A nested map's definition is a map too, keyed by the same dotted suffix as the value.
        payee.put(".Name", "");
        FieldList list = new FieldList(Map.of("Amt", ""), false);
        new UIBSDigitalSignatureValidator().verify(form(signature,
                "Acct", new String[] {"1", "2"}, "",
                "Payee", Map.of(".Name", "李四"), payee,
                "List", Arrays.asList(Map.of("Amt", "5"), Map.of("Amt", "6")), list));

        // Changing one array item or one list row is enough for a refusal.
        assertEquals("invalid_signature", refusal(new UIBSDigitalSignatureValidator(),
                form(signature, "Acct", new String[] {"1", "3"}, "")));
        assertEquals("invalid_signature", refusal(new UIBSDigitalSignatureValidator(),
                form(signature, "List", Arrays.asList(Map.of("Amt", "5"), Map.of("Amt", "7")), list)));
    }

    @Test
    public void passwordsAndSkippedFieldsAreNotCompared() throws Exception {
        String signature = formSignature("A:", "UTF-8", "Amount=1&" + now());
        // None of these three fields is in the signed text, yet verify is expected to pass:
        // Password by its name, Memo by skipSignature=true and Items by a FieldList built with
        // true.
        new UIBSDigitalSignatureValidator().verify(form(signature,
                "Password", "secret", "",
                "Memo", "not signed", "skipSignature=true",
                "Items", Arrays.asList(Map.of("Amt", "9")), new FieldList(Map.of("Amt", ""), true)));
    }

    @Test
    public void uploadedFileIsCheckedAgainstItsOwnSignature() throws Exception {
        byte[] bytes = "file-content".getBytes("UTF-8");
        String hex = sign("SHA1withRSA", bytes);
        // The form signature covers only the timestamp; the file is covered separately by
        // CSIIFileSignature, which is F:, the padded hex length, then the hex of a SHA1withRSA
        // signature over the file bytes.
        String signature = formSignature("A:", "UTF-8", now());
        Context context = form(signature, "Upload", file(bytes), "FileStyle");
        context.setData("CSIIFileSignature", "F:" + String.format("%-8d", hex.length()) + hex);
        new UIBSDigitalSignatureValidator().verify(context);

        // Reuses the signature of the original bytes for different content.
        Context changed = form(signature, "Upload", file("other".getBytes("UTF-8")), "FileStyle");
        changed.setData("CSIIFileSignature", "F:" + String.format("%-8d", hex.length()) + hex);
        assertEquals("invalid_signature", refusal(new UIBSDigitalSignatureValidator(), changed));
        // Without CSIIFileSignature the file field is refused even though the form signature is
        // valid.
        assertEquals("invalid_file_signature_data", refusal(new UIBSDigitalSignatureValidator(),
                form(signature, "Upload", file(bytes), "FileStyle")));
    }

    /**
     * A MultipartFile over a fixed byte array; transferTo throws, so the validator can pass only
     * by reading the bytes or the stream.
     */
    private static MultipartFile file(byte[] bytes) {
        return new MultipartFile() {
            public String getName() {
                return "Upload";
            }

            public String getOriginalFilename() {
                return "upload.bin";
            }

            public String getContentType() {
                return "application/octet-stream";
            }

            public boolean isEmpty() {
                return bytes.length == 0;
            }

            public long getSize() {
                return bytes.length;
            }

            public byte[] getBytes() {
                return bytes;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(bytes);
            }

            public void transferTo(File dest) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * The stream validator gets the certificate from the User rather than from the certificate
     * attribute, and the raw body under application/stream.
     */
    private static Context stream(String signature, byte[] body) {
        Context context = new Context();
        context.setUser(new User(cert));
        context.setData("CSIISignature", signature);
        context.setData("application/stream", body);
        return context;
    }

    @Test
    public void signedStreamPassesAndChangedOrMissingPartsAreRefused() throws Exception {
        byte[] body = "<req><amount>100.00</amount></req>".getBytes("UTF-8");
        // Plain hex over the raw body with MD5withRSA, with no prefix or length header as in the
        // form case.
        String signature = sign("MD5withRSA", body);
        UIBSHttpStreamDigitalSignatureValidator validator = new UIBSHttpStreamDigitalSignatureValidator();
        validator.verify(stream(signature, body));

        byte[] changed = "<req><amount>900.00</amount></req>".getBytes("UTF-8");
        assertEquals("invalid_signature", refusal(validator, stream(signature, changed)));
        // An empty body is refused as missing stream data, while an empty signature fails as
        // invalid_signature.
        assertEquals("invalid_stream_data", refusal(validator, stream(signature, new byte[0])));
        assertEquals("invalid_signature", refusal(validator, stream("", body)));

        Context noCertificate = stream(signature, body);
        noCertificate.setUser(null);
        assertEquals("invalid_client_cert", refusal(validator, noCertificate));
    }
}
