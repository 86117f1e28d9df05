package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.ali.SM2EnvelopedToLMK;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.GenerateSM2KeyPairCipherRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncKeyDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncKeySignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2ModMultAddRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2MultAddRequest2;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyGCMDecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncKeyGCMEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptKekGCM2LMKRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptLMK2KekGCMRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GenerateKeyCipherRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GetIndexByLabelRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GetLabelByIndexRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.DecryptAdditionalResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.GetIndexByLabelResponse;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

/**
 * Each method sends one request to the device at serviceIP and waits for its response. Any
 * non-zero response code becomes a CryptoException carrying the device's error text, so callers
 * never receive partial data. On success the method returns the payload of the response.
 */
public class HSMCmd {
	/**
	 * INFO logs only entry and exit. FINE also logs the parameters, using lengths for secret
	 * inputs and hex for the others, so turning FINE on does not write private key bytes to the
	 * log.
	 */
	Logger logger = CryptoLogger.logger;

	public byte[] sm2ModMultAdd(byte[] bytesKey1, byte[] bytesKey2, byte[] bytesKey3, String serviceIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2ModMultAdd()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			// Private key inputs are logged by length only.
			logger.fine("=> privateKeyK.length=" + byteLength(bytesKey1));
			logger.fine("=> privateKeyA.length=" + byteLength(bytesKey2));
			logger.fine("=> privateKeyB.length=" + byteLength(bytesKey3));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// Unlike the FINE log labels, the request takes the three inputs in argument order, so
		// swapping them changes the result.
		IResponse response = communicate(new SM2ModMultAddRequest(bytesKey1, bytesKey2, bytesKey3), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2ModMultAdd error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2ModMultAdd() end");
		}
		return returnValue;
	}

	public byte[] sm2MultAdd2(byte[] bytesKey1, byte[] bytesKey2, byte[] bytesKey3, byte[] bytesKey4, byte[] bytesKey5,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2MultAdd2()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> privateKeyE1.length=" + byteLength(bytesKey1));
			// Public keys are logged in full hex because they are not secret.
			logger.fine("=> publicKeyA1=" + BytesUtil.hexEncode(bytesKey2));
			logger.fine("=> privateKeyE2.length=" + byteLength(bytesKey3));
			logger.fine("=> publicKeyA2=" + BytesUtil.hexEncode(bytesKey4));
			logger.fine("=> publicKeyB=" + BytesUtil.hexEncode(bytesKey5));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The order of the five arguments is kept exactly in the request. Private and public key
		// inputs alternate, as the FINE log labels show.
		IResponse response = communicate(
				new SM2MultAddRequest2(bytesKey1, bytesKey2, bytesKey3, bytesKey4, bytesKey5), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2MultAdd2 error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2MultAdd2() end");
		}
		return returnValue;
	}

	public byte[] envelopKey2Lmk(byte[] lmkKey, byte[] envelopedKey, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.envelopKey2Lmk()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> lmkPrivateKey.length=" + byteLength(lmkKey));
			logger.fine("=> envelopedKey.length=" + byteLength(envelopedKey));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// lmkKey and envelopedKey are passed through unchanged. The result is the enveloped key
		// re-protected under the LMK.
		IResponse response = communicate(new SM2EnvelopedToLMK(lmkKey, envelopedKey), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("envelopKey2Lmk error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.envelopKey2Lmk() end");
		}
		return returnValue;
	}

	public byte[] generateKeyWithLMK(int keyBits, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyWithLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> uiKeyBits=" + keyBits);
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// keyBits is forwarded unchanged, so the device decides which sizes are accepted and
		// reports a bad size through a non-zero code.
		IResponse response = communicate(new GenerateKeyCipherRequest(keyBits), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyWithLMK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyWithLMK() end");
		}
		return returnValue;
	}

	// 生成sm2
	public ByteKeyPair generateSM2KeyPairWithLMK(int keyBits, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPairWithLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> uiKeyBits=" + keyBits);
			logger.fine("=> unAlgID=131072");
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The algorithm id is fixed here, and only the key size comes from the caller. The FINE
		// log line above prints the same constant, so change both together.
		IResponse response = communicate(new GenerateSM2KeyPairCipherRequest(131072, keyBits), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateSM2KeyPairWithLMK error," + response.getErrorInfo());
		}
		// The first data field is the private key as returned by the device and the second is the
		// public key. ByteKeyPair is built in that order.
		byte[] resultPrivate = response.getResponseData();
		byte[] resultPublic = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateSM2KeyPairWithLMK() end");
		}
		return new ByteKeyPair(resultPrivate, resultPublic);
	}

	// 单双向自定义密钥单算法加密IKP
	public byte[] encryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] pucInData, String serviceIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			// The IV is logged in hex and the key by length only. Keep this split if more fields
			// are added.
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The key argument is already encrypted, and the device uses it without it ever appearing
		// in the clear on this side.
		IResponse response = communicate(new EncKeyEncryptRequest(algId, key, iv, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKey() end");
		}
		return returnValue;
	}

	// 单双向自定义密钥单算法解密IKP
	public byte[] decryptWithCipherKey(int algId, byte[] key, byte[] iv, byte[] pucInData, String serviceIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyDecryptRequest(algId, key, iv, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();

		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKey() end");
		}
		return returnValue;
	}

	// GCM 单双向自定义密钥单算法加密IKP，返回密文后接tag
	public byte[] encryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] pucInData, byte[] aad,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKeyGCM()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			// The AAD is not secret and is logged in full so mismatches can be traced.
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(aad));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyGCMEncryptRequest(algId, key, iv, pucInData, aad), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptWithCipherKeyGCM error," + response.getErrorInfo());
		}
		byte[] cipher = response.getResponseData();
		byte[] tag = response.getResponseData2();
		// The result is the ciphertext with the tag appended. For example, 32 bytes of ciphertext
		// and a 16-byte tag give a 48-byte array with the tag at offsets 32 to 47. Callers split
		// the two by the tag length, so keep this order.
		byte[] returnValue = new byte[cipher.length + tag.length];
		System.arraycopy(cipher, 0, returnValue, 0, cipher.length);
		System.arraycopy(tag, 0, returnValue, cipher.length, tag.length);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptWithCipherKeyGCM() end");
		}
		return returnValue;
	}

	// GCM 单双向自定义密钥单算法解密IKP
	public byte[] decryptWithCipherKeyGCM(int algId, byte[] key, byte[] iv, byte[] pucInData, byte[] aad,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKeyGCM()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + algId);
			logger.fine("=> pKey.length=" + byteLength(key));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(iv));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(aad));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		IResponse response = communicate(new EncKeyGCMDecryptRequest(algId, key, iv, pucInData, aad), serviceIP);
		// This cast runs before the response code is checked. A response of any other type
		// therefore ends in a ClassCastException rather than a CryptoException.
		DecryptAdditionalResponse aadRes = ((DecryptAdditionalResponse) response);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decryptWithCipherKeyGCM error," + response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decryptWithCipherKeyGCM() end");
		}
		// 第一段响应数据为校验结果，0表示通过
		if (BytesUtil.bytes2int(aadRes.getResponseData()) == 0) {
			byte[] returnValue = aadRes.getResponseData2();
			return returnValue;
		} else {
			throw new CryptoException("decrypt with cipher key error, verify not passed");
		}
	}

	// 密钥索引、密钥类型、密钥
	public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] pbEncPrivKey, byte[] pucInData,
			String serviceIP) throws CryptoException {

		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2SignWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unKeyUsage=" + unKeyUsage);
			logger.fine("=> EncprivKey.length=" + byteLength(pbEncPrivKey));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// unKeyIndex and unKeyUsage choose the protecting key and usage on the device.
		// pbEncPrivKey is the encrypted private key to sign with.
		IResponse response = communicate(new SM2EncKeySignRequest(unKeyIndex, unKeyUsage, pbEncPrivKey, pucInData),
				serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("SM2SignWithCipherKey error," + response.getErrorInfo());
		}
		byte[] signatureTemp = response.getResponseData();
		SM2refSignature returnValue = new SM2refSignature();
		// The device returns the signature as raw bytes, and decode fills the structure from them.
		// A payload of the wrong length fails inside decode after the response code check has
		// already passed.
		returnValue.decode(signatureTemp);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2SignWithCipherKey() end");
		}
		return returnValue;
	}

	// 密钥索引 密钥类型 密钥
	public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] pbEncPrivKey, byte[] pucInData,
			String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2DecryptWithCipherKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unKeyUsage=" + unKeyUsage);
			logger.fine("=> EncprivKey.length=" + byteLength(pbEncPrivKey));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// This uses the same parameter layout as the signing call above, and the response data is
		// the decrypted plaintext.
		IResponse response = communicate(
				new SM2EncKeyDecryptRequest(unKeyIndex, unKeyUsage, pbEncPrivKey, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("SM2DecryptWithCipherKey error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.SM2DecryptWithCipherKey() end");
		}
		return returnValue;
	}

	// LMK加密转为GCM格式KEK加密
	public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD,
			byte[] pucInData, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromLMKToKEK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> pKey.length=" + byteLength(pKey));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(pIV));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(pbAAD));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The input is turned from LMK protection into KEK protection in GCM form. pKey, pIV and
		// pbAAD describe the KEK side, and unKeyIndex selects the key on the device.
		IResponse response = communicate(
				new EncryptLMK2KekGCMRequest(unAlgID, unKeyIndex, pKey, pIV, pbAAD, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptFromLMKToKEK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromLMKToKEK() end");
		}
		return returnValue;
	}

	// GCM格式KEK加密转为LMK加密
	public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex, byte[] pKey, byte[] pIV, byte[] pbAAD,
			byte[] pucInData, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromKEKToLMK()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> pKey.length=" + byteLength(pKey));
			logger.fine("=> pIV=" + BytesUtil.bytes2hex(pIV));
			logger.fine("=> pbAAD=" + BytesUtil.bytes2hex(pbAAD));
			logger.fine("=> pucInData.length=" + byteLength(pucInData));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// This is the reverse of encryptFromLMKToKEK, so pIV and pbAAD must match the values used
		// when the data was wrapped under the KEK.
		IResponse response = communicate(
				new EncryptKekGCM2LMKRequest(unAlgID, unKeyIndex, pKey, pIV, pbAAD, pucInData), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encryptFromKEKToLMK error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();

		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encryptFromKEKToLMK() end");
		}
		return returnValue;
	}

	public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getIndexByLabel()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> nKeyType=" + nKeyType);
			logger.fine("=> pbKeyLabel=" + BytesUtil.bytes2hex(pbKeyLabel));
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The label is sent as raw bytes, so any encoding or padding must match what the device
		// stores.
		IResponse response = communicate(new GetIndexByLabelRequest(nKeyType, pbKeyLabel), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("get index by label error," + response.getErrorInfo());
		}
		// The index comes from a typed field rather than the generic data, so the cast must stay
		// after the response code check.
		int returnValue = ((GetIndexByLabelResponse) response).getUnKeyIndex();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getIndexByLabel() end");
		}
		return returnValue;
	}

	public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType, String serviceIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getLabelByIndex()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> unKeyIndex=" + unKeyIndex);
			logger.fine("=> unAlgID=" + unAlgID);
			logger.fine("=> nKeyType=" + nKeyType);
			logger.fine("=> hsmIP=" + serviceIP);
		}
		// The label comes back as raw bytes, and any trailing padding is left for the caller to
		// handle.
		IResponse response = communicate(new GetLabelByIndexRequest(unKeyIndex, unAlgID, nKeyType), serviceIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("get label by index error," + response.getErrorInfo());
		}
		byte[] returnValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getLabelByIndex() end");
		}
		return returnValue;
	}

	/**
	 * Returns "null" for a null array so the FINE log lines can report absent inputs without
	 * throwing.
	 */
	private static String byteLength(byte[] data) {
		return data == null ? "null" : String.valueOf(data.length);
	}
}
