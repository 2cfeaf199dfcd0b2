/*
 * Verifies a signature over a raw request body instead of form fields. The hex signature is read
 * from a configured context field and the body bytes from another field named by streamName, and
 * both must be non-empty. The certificate comes from the logged-in user when there is one,
 * otherwise from an issuers lookup, and is checked with MD5_RSA unless another algorithm is set.
 * Every failure, including a false verification result, ends as a ValidationException.
 */
package com.melvitix.pe.common.security.command;

import com.melvitix.pe.common.security.DigitalSignatureUtil;
import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.common.util.Hex2Byte;
import com.melvitix.pe.core.Context;
import com.melvitix.pe.core.PeException;
import com.melvitix.pe.validation.ValidationException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据http输入流对数据进行签名验证
 * 
 */
public class UIBSHttpStreamDigitalSignatureValidator implements DigitalSignatureValidator {

	private List issuers;

	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Context key under which the request body is stored as a byte array.
	 */
	private String streamName = "application/stream";

	private String signatureFieldName = "CSIISignature";

	// 默认签名算法
	private String signatureAlgorithm = DigitalSignatureUtil.MD5_RSA;

	public List getIssuers() {
		return issuers;
	}

	public void setIssuers(List issuers) {
		this.issuers = issuers;
	}

	// 设置签名算法，默认为 DigitalSignatureUtil.MD5_RSA

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignatureFieldName(String signatureFieldName) {
		this.signatureFieldName = signatureFieldName;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	@Override
	public void verify(Context context) throws PeException {
		String signPart = (String) context.getData(signatureFieldName);
		if (signPart == null || signPart.length() == 0) {
			throw new ValidationException("invalid_signature");
		}
		// The signature is decoded before the body and certificate checks, so its content is not
		// validated until verification runs.
		byte[] signPartBytes = Hex2Byte.hex2Byte(signPart);
		byte[] dataPartBytes = (byte[]) context.getData(streamName);
		if (dataPartBytes == null || dataPartBytes.length == 0) {
			throw new ValidationException("invalid_stream_data");
		}
		Object clientCert = null;

		// The user's certificate is preferred, and issuers are used only when no user is logged
		// in.
		if (context.getUser() != null) {
			clientCert = context.getUser().getClientCertificate();
		} else {
			clientCert = CsiiUtils.getClientCertificate(context, issuers);
		}

		if (clientCert == null) {
			throw new ValidationException("invalid_client_cert");
		}
		// A false result throws inside this try, so it is caught below and rethrown wrapped like
		// any other verification error.
		try {
			if (clientCert instanceof X509Certificate) {
				if (!verify((X509Certificate) clientCert, signatureAlgorithm, dataPartBytes, signPartBytes)) {
					throw new ValidationException("invalid_signature");
				} 
			} else {
				if (!verify((javax.security.cert.X509Certificate) clientCert, signatureAlgorithm,
						dataPartBytes, signPartBytes)) {
					throw new ValidationException("invalid_signature");
				}

			}
		} catch (Exception e) {
			log.error("invalid signature", e);
			throw new ValidationException("invalid_signature", e);
		}
	}

	/**
	 * Overloads for both certificate APIs, selected by the certificate's runtime type.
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
