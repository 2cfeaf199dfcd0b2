/*
 * Checks a signed request by reading a signature string from the context, choosing a charset from
 * its prefix and splitting it into a length-prefixed data part and a hex signature. The signature
 * is verified against the client certificate, the signed timestamp must fall within five minutes
 * of the current time, and then each field configured for the transaction is compared with the
 * value recorded in the signed data. Field checks recurse through nested map and list definitions
 * and build flattened names that must match the keys of the signed data map. Uploaded files are
 * not looked up in that map but verified against their own file signature field.
 */
package com.melvitix.pe.common.security.command;

import com.melvitix.pe.common.security.DigitalSignatureUtil;
import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.common.util.Hex2Byte;
import com.melvitix.pe.core.Context;
import com.melvitix.pe.core.PeException;
import com.melvitix.pe.validation.FieldList;
import com.melvitix.pe.validation.ValidationException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.multipart.MultipartFile;

public class UIBSDigitalSignatureValidator implements DigitalSignatureValidator {
	/**
	 * Certificate issuers handed to CsiiUtils.getClientCertificate when the certificate is not
	 * taken from the logged-in user.
	 */
	private List issuers;
	/**
	 * A String field definition equal to this value marks the field as an uploaded file rather
	 * than a plain value.
	 */
	public final String FILE = "FileStyle";

	private String signatureFieldName = "CSIISignature";

	private String fileSignatureFieldName = "CSIIFileSignature";

	protected Log log = LogFactory.getLog(getClass());
	// 默认签名算法
	private String signatureAlgorithm = DigitalSignatureUtil.SHA1_RSA;

	/**
	 * Both null counts as equal and exactly one null as unequal; otherwise values of the same
	 * class use equals and values of different classes compare their toString forms, so Integer 5
	 * and String "5" match.
	 */
	private boolean valuesEqual(Object v1, Object v2) {
		if (v1 == null || v2 == null) {
			// 如果都为空则比较通过
			return (v1 == null && v2 == null);
		}
		if (v1.getClass() == v2.getClass()) {
			return v1.equals(v2);
		} else {
			return v1.toString().equals(v2.toString());
		}
	}

	/**
	 * Dispatches on the definition type: a String is a leaf field, a Map holds nested fields and a
	 * FieldList holds repeated rows. Any other definition type is not checked at all. Every
	 * mismatch throws ValidationException with the field name and submitted value.
	 */
	protected void doValidation(String name, Object fd, Object value, Context context, Map valuesInSignature)
			throws PeException {
		// Values of the four password-like fields are masked in the debug line so secrets never
		// reach the log.
		if (log.isDebugEnabled()) {
			// 密码类字段不输出明文
			boolean secret = "Password".equals(name) || "OTPPassword".equals(name) || "PayCode".equals(name)
					|| "TrsPassword".equals(name);
			log.debug(name + " " + (secret ? "******" : value) + " " + valuesInSignature);
		}
		// These password-like fields and any definition containing skipSignature=true are left out
		// of the comparison.
		if (fd instanceof String) {
			if (name.equals("Password")) {
				return;
			}
			if (name.equals("OTPPassword")) {
				return;
			}
			if (name.equals("PayCode")) {
				return;
			}
			if (name.equals("TrsPassword")) {
				return;
			}
			if (((String) fd).indexOf("skipSignature=true") >= 0) {
				return;
			}
			if (fd.equals(FILE)) { // 上传文件也计算报文摘要
				MultipartFile mfile = (MultipartFile) value;
				if (mfile != null) {
					String fileSignatureStr = (String) context.getData(fileSignatureFieldName);
					if (log.isDebugEnabled()) {
						log.debug("fileSignatureStr:" + fileSignatureStr);
					}
					// 上传文件的签名数据错误
					if (fileSignatureStr == null) {
						throw new ValidationException("invalid_file_signature_data");
					}
					// File signature layout: an 'F' at index 0, index 1 is skipped, indexes 2 to 9
					// hold the hex length, and the hex follows from index 10. If indexes 2 to 9
					// hold "     256", signLen is 256 and the hex spans indexes 10 to 265.
					if (fileSignatureStr.charAt(0) != 'F') {
						throw new ValidationException("invalid_file_signature");
					}
					int signLen = Integer.parseInt(fileSignatureStr.substring(2, 10).trim());
					byte[] signPartBytes = Hex2Byte.hex2Byte(fileSignatureStr.substring(10, signLen + 10));
					if (log.isDebugEnabled()) {
						log.debug("signLen:" + signLen + "bytes:" + fileSignatureStr.substring(10, signLen + 10));
					}
					try {
						byte[] dataPartBytes = mfile.getBytes();
						// Unlike verify(Context), the certificate here always comes from the
						// issuers lookup, not from the user.
						Object clientCert = CsiiUtils.getClientCertificate(context, issuers);
						// A false result throws inside this try and is caught below, so every
						// verification failure leaves as a ValidationException wrapping its cause.
						try {
							if (clientCert instanceof X509Certificate) {
								if (!verify((X509Certificate) clientCert, signatureAlgorithm, dataPartBytes,
										signPartBytes)) {
									throw new ValidationException("invalid_signature");
								}
							} else {
								// Any certificate that is not a java.security X509Certificate is
								// cast to the older javax type; a failing cast is also caught
								// below.
								if (!verify((javax.security.cert.X509Certificate) clientCert, signatureAlgorithm,
										dataPartBytes, signPartBytes)) {
									throw new ValidationException("invalid_signature");
								}

							}
						} catch (Exception e) {
							log.error("invalid signature", e);
							throw new ValidationException("invalid_signature", e);
						}
					} catch (IOException ioe) {
						throw new ValidationException("invalid_signature", new Object[] { name, value });
					}

				}
			} else {
				Object valueInSignature = valuesInSignature.get(name);
				// A missing submitted value passes when the signed value is absent or blank, so
				// empty form fields need not be signed.
				if (value == null) {
					if (valueInSignature != null && ((String) valueInSignature).trim().length() > 0) {
						throw new ValidationException("invalid_signature", new Object[] { name, value });
					}
				} else {
					if (valueInSignature == null) {
						throw new ValidationException("invalid_signature", new Object[] { name, value });
					}
					// Arrays must match in length and then element by element through valuesEqual,
					// in order.
					if (value.getClass().isArray()) {
						if (!valueInSignature.getClass().isArray()) {
							throw new ValidationException("invalid_signature", new Object[] { name, value });
						}
						if (Array.getLength(value) != Array.getLength(valueInSignature)) {
							throw new ValidationException("invalid_signature", new Object[] { name, value });
						} else {
							for (int index = 0; index < Array.getLength(value); index++) {
								Object item = Array.get(value, index);
								Object itemInSignature = Array.get(valueInSignature, index);
								if (!valuesEqual(item, itemInSignature)) {
									throw new ValidationException("invalid_signature", new Object[] { name, value });
								}
							}
						}
					} else {
						if (!valuesEqual(value, valueInSignature)) {
							throw new ValidationException("invalid_signature", new Object[] { name, value });
						}
					}
				}
			}
		} else if (fd instanceof Map) {
			Map currentMap = (Map) value;

			// Nested names are joined with no separator, so parent "acct" and key "No" give
			// "acctNo".
			Iterator it = ((Map) fd).keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				String fullName = name + key;
				doValidation(fullName, ((Map) fd).get(key), currentMap.get(key), context, valuesInSignature);
			}
		} else if (fd instanceof FieldList) {
			FieldList fieldList = (FieldList) fd;
			if (!fieldList.isSkipSignature()) {
				List list = (List) value;
				Map fieldListDefinition = fieldList.getFields();
				int i = 0;
				Iterator listit = list.iterator();
				while (listit.hasNext()) {
					Map currentMap = (Map) listit.next();
					// Each row gets an indexed prefix, so row 0 of "items" with key "amount"
					// checks signed key "items[0].amount".
					String fullname = name + "[" + i + "].";

					doValidation(fullname, fieldListDefinition, currentMap, context, valuesInSignature);

					i++;
				}
			}
		}
	}

	public List getIssuers() {
		return issuers;
	}

	public String getSignatureFieldName() {
		return signatureFieldName;
	}

	public void setFileSignatureFieldName(String fileSignatureFieldName) {
		this.fileSignatureFieldName = fileSignatureFieldName;
	}

	public void setIssuers(List issuers) {
		this.issuers = issuers;
	}

	// 设置签名算法，默认为 DigitalSignatureUtil.SHA1_RSA

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignatureFieldName(String signatureFieldName) {
		this.signatureFieldName = signatureFieldName;
	}

	/**
	 * Order matters: the signature over the data part is verified first, and only then is the
	 * parsed data trusted for the timestamp and field comparisons.
	 */
	@Override
	public void verify(Context context) throws PeException {
		String signatureStr = (String) context.getData(signatureFieldName);
		if (signatureStr == null) {
			throw new ValidationException("invalid_signature_data");
		}
		String charsetName = null;
		// A leading 'A' means UTF-8 with a two-character prefix. A leading "UD" carries a codepage
		// up to the colon, so "UD936:..." selects gbk and the text after the colon is kept;
		// unknown codepages fall back to ISO-8859-1.
		if (signatureStr.charAt(0) == 'A') {
			charsetName = "UTF-8";
			signatureStr = signatureStr.substring(2);
		} else if (signatureStr.charAt(0) == 'U' && signatureStr.charAt(1) == 'D') {
			int offset = signatureStr.indexOf(':');
			String codepage = signatureStr.substring(2, offset);
			if (codepage.equals("936")) {
				charsetName = "gbk";
			} else if (codepage.equals("950")) {
				charsetName = "big5";
			} else if (codepage.equals("65001")) {
				charsetName = "UTF-8";
			} else {
				charsetName = "8859_1";
			}
			signatureStr = signatureStr.substring(1 + offset);
		} else {
			throw new ValidationException("invalid_signature", new Object[] { signatureStr });
		}

		try {
			// Byte layout: 8 bytes of data length, the data, 8 bytes of signature length, then the
			// hex signature. For "      12" followed by 12 data bytes, the signature length sits
			// at bytes 20 to 27 and the hex starts at byte 28.
			byte[] signatureBytes = signatureStr.getBytes(charsetName);
			int dataLen = Integer.parseInt(new String(signatureBytes, 0, 8).trim());
			byte[] dataPartBytes = new byte[dataLen];
			System.arraycopy(signatureBytes, 8, dataPartBytes, 0, dataLen);
			String dataPart = new String(dataPartBytes, charsetName);
			int signLen = Integer.parseInt(new String(signatureBytes, dataLen + 8, 8).trim());
			String signature = new String(signatureBytes, dataLen + 8 + 8, signLen, charsetName);

			Object clientCert = null;

			// The logged-in user's certificate takes priority and issuers are consulted only when
			// there is no user.
			if (context.getUser() != null) {
				clientCert = context.getUser().getClientCertificate();
			} else {
				clientCert = CsiiUtils.getClientCertificate(context, issuers);
			}

			if (clientCert == null) {
				throw new ValidationException("invalid_client_cert", new Object[] { signatureStr });
			}

			byte[] signPartBytes = Hex2Byte.hex2Byte(signature);

			try {
				if (clientCert instanceof X509Certificate) {
					if (!verify((X509Certificate) clientCert, signatureAlgorithm, dataPartBytes, signPartBytes)) {
						throw new ValidationException("invalid_signature", new Object[] { signatureStr, dataPart,
								signature });
					}
				} else {
					if (!verify((javax.security.cert.X509Certificate) clientCert, signatureAlgorithm, dataPartBytes,
							signPartBytes)) {
						throw new ValidationException("invalid_signature", new Object[] { signatureStr, clientCert });
					}

				}
			} catch (Exception e) {
				log.error("invalid signature", e);
				throw new ValidationException("invalid_signature", e);
			}

			// The signed data is parsed into the map that all later field comparisons are made
			// against.
			Map dataMap = DigitalSignatureUtil.getSignedData(dataPart);

			if (log.isDebugEnabled()) {
				log.debug("dataMap:" + dataMap);
			}
			// check timestamp time out
			long timestamp = Long.parseLong((String) dataMap.get("_PESignTimestamp"));
			long elapse = System.currentTimeMillis() - timestamp;
			if (elapse > 300000L || elapse < -300000L) {
				throw new ValidationException("invalid_signature_timestamp");
			}

			// Only fields in the transaction configuration are compared; fields outside it are not
			// checked against the signature.
			if (context.getTransactionConfig() != null) {
				Map fields = context.getTransactionConfig().getFields();
				if (fields != null) {
					Set entrySet = fields.keySet();
					for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
						String fieldName = (String) iter.next();
						Object fieldDefinition = fields.get(fieldName);
						doValidation(fieldName, fieldDefinition, context.getData(fieldName), context, dataMap);
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			log.error("invalid signature", e);
			throw new ValidationException("invalid_signature", new Object[] { signatureStr });
		}
	}

	/**
	 * Overloads for both certificate APIs, so callers pick one by the certificate's runtime type.
	 */
	protected boolean verify(Certificate certificate, String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return DigitalSignatureUtil.verify(certificate, signatureAlgorithm, dataPart, signaturePart);
	}

	protected boolean verify(javax.security.cert.Certificate certificate, String signatureAlgorithm, byte[] dataPart,
			byte[] signaturePart) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return DigitalSignatureUtil.verify(certificate, signatureAlgorithm, dataPart, signaturePart);
	}
}
