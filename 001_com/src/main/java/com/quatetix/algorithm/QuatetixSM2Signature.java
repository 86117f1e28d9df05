/*
 * Verifies an SM3-with-SM2 signature over raw data against a DER certificate, using the
 * SwxaProvider for both certificate parsing and signing. The signature is first normalized to DER,
 * the certificate is parsed, then the signature is checked. A system property is switched while
 * the work runs and restored in the finally block.
 */
package com.quatetix.algorithm;

import com.quatetix.asn1.pkcs.SM2StructureUtil;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.jce.provider.SwxaProvider;
import com.quatetix.util.Arrays;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class QuatetixSM2Signature {

	/**
	 * 使用国密规范公钥证书验签
	 * @param originData 原文
	 * @param der_userCert 国密规范公钥证书DER编码
	 * @param der_signValue  国密规范签名值DER编码
	 * @throws Exception
	 */
	public static boolean SM2verifySign(byte[] originData, byte[] der_userCert,  byte[] der_signValue) throws Exception {
		if(null == originData){
			throw new Exception("原文不能为空");
		}
		if(null == der_userCert){
			throw new Exception("证书不能为空");
		}
		if(null == der_signValue){
			throw new Exception("签名值不能为空");
		}

		// A 64-byte value is treated as raw r followed by s, 32 bytes each, and re-encoded as DER;
		// a longer value whose first byte is 0x30, the DER SEQUENCE tag, passes unchanged;
		// anything else, such as 63 bytes, is rejected.
		if(der_signValue.length == 64){
			byte[] r = Arrays.copyOfRange(der_signValue,0,32);
			byte[] s = Arrays.copyOfRange(der_signValue,32,64);
			der_signValue = SM2StructureUtil.convert(r,s).getEncoded("DER");
		}else if(der_signValue.length > 64 && der_signValue[0] == 0x30) { }
		else throw new Exception("签名值格式错误");
		SwxaProvider provider= new SwxaProvider(null, null);

		// The property is set to TRUE for the verify and reset to HSM when it completes, whether
		// or not an exception is thrown.
		System.setProperty("QUATETIX.SSL","TRUE");
		try {
		ByteArrayInputStream bis = new ByteArrayInputStream(der_userCert);
		Certificate cert = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X509",provider);
			cert =  cf.generateCertificate(bis);
		} catch (Exception e) {
			throw new RuntimeCryptoException("证书格式错误");
		}
		boolean verifyFlag = false;
		try {
			Signature signature = Signature.getInstance("SM3WithSM2",provider);
			signature.initVerify(cert);
			signature.update(originData);
			// A signature that fails to match returns false here instead of throwing; only errors
			// during init, update or verify become exceptions.
			verifyFlag =  signature.verify(der_signValue);
		} catch (Exception e) {
			throw new RuntimeCryptoException("验证签名有效性错误",e);
		}
		return verifyFlag;
		} finally {
			System.setProperty("QUATETIX.SSL","HSM");
		}
	}
}
