package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ExportPublicKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateExternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.GenerateInternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAGeneratePairExRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAPrivateKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.rsa.RSAPublicKeyOperationRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2EncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.GetDeviceInfoRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common.GetSlaveNameIp;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateCMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateGMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac.GenerateHMACRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.random.RandomRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.GenerateKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.common.GetKeyStatusResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.file.ReadFileResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.DecryptAdditionalResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.GetIndexByLabelResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey.GenerateSessionKeyResponse;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm.sessionkey.ImportSessionKeyResponse;
import com.quatetix.devicev4.gb.struct.DeviceInfo;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.NetException;
import com.quatetix.net.NetPool;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

/**
 * This class wraps each HSM command as a single request/response round trip through the shared
 * NetPool. Every public method throws CryptoException on network failure or on a nonzero device
 * response code.
 */
public class HSMCmd {
	Logger logger = CryptoLogger.logger;

	private NetPool netPool;

	@SuppressWarnings("unused")
	private int ecdsaVersion;

	/**
	 * The pool is shared, not owned; this class never closes it.
	 */
	public HSMCmd(NetPool np) {
		netPool = np;
	}

	private byte[] getBytes(byte[] data, int offset, int len) {
		return BytesUtil.subbytes(data, offset, len);
	}

	/**
	 * Each command code listed here needs a response type that parses its own reply layout. Any
	 * other code falls back to the generic Response. A new command whose reply carries extra
	 * fields must be added here, or its data will not be decoded.
	 */
	private IResponse createResponse(IRequest request) {
		int cmd = request.getCommand();
		switch (cmd) {
		case 131077:
			return new GetKeyStatusResponse(cmd);
		case 262147:
			return new GenerateSessionKeyResponse(cmd);
		case 262148:
			return new ImportSessionKeyResponse(cmd);
		case 262198:
			return new GetIndexByLabelResponse(cmd);
		case 524385:
		case 1048581:
		case 1048583:
		case 10485771:
			return new DecryptAdditionalResponse(cmd);
		case 4194306:
			return new ReadFileResponse(cmd);
		default:
			return new Response(cmd);
		}
	}

	private IResponse communicate(IRequest request) throws CryptoException {
		return communicate(request, null);
	}

	/**
	 * A null hsmIP is passed to the pool unchanged, and the pool then picks the device. A
	 * NetException is wrapped in CryptoException, so callers only ever handle the one exception
	 * type.
	 */
	private IResponse communicate(IRequest request, String hsmIP)
			throws CryptoException {
		IResponse response = createResponse(request);
		try {
			// The response object is created before the call and filled in by the pool. That is
			// why createResponse must choose the correct subclass up front.
			netPool.doCommunication(request, response, hsmIP);
			return response;
		} catch (NetException e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Sent with no target IP, so the pool selects the device. The raw reply bytes are returned
	 * undecoded.
	 */
	public byte[] getSlaveNameIp() throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getSlaveNameIp()...");
		}
		IResponse response = communicate(new GetSlaveNameIp());
		// A nonzero response code always becomes a CryptoException carrying the device's error
		// text. Data is read only after success.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("getSlaveNameIp error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getSlaveNameIp() end");
		}
		return data;
	}

	/**
	 * Decodes the reply into DeviceInfo and, as a side effect, sets ecdsaVersion from the device
	 * version.
	 */
	public DeviceInfo getDeviceInfo() throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getDeviceInfo()...");
		}
		IResponse response = communicate(new GetDeviceInfoRequest());
		if (response.getResponseCode() != 0) {
			throw new CryptoException("getDeviceInfo error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.decode(data);
		// The device version is compared against thresholds from highest to lowest, and the first
		// match wins. Versions below the lowest threshold take the final else branch. Reordering
		// the checks changes which branch a given version lands in.
		if (deviceInfo.deviceVersion >= 0x05000000) {
			ecdsaVersion = 5;
		} else if (deviceInfo.deviceVersion >= 0x04000000) {
			ecdsaVersion = 4;
		} else if (deviceInfo.deviceVersion >= 0x03000000) {
			ecdsaVersion = 3;
		} else if (deviceInfo.deviceVersion >= 0x02000000) {
			ecdsaVersion = 5;
		} else if (deviceInfo.deviceVersion >= 0x01000000) {
			ecdsaVersion = 4;
		} else {
			ecdsaVersion = 5;
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.getDeviceInfo() end");
		}
		return deviceInfo;
	}

	/**
	 * Returns exactly what the device sent; its length is not checked against the requested
	 * length.
	 */
	public byte[] generateRandom(int length, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRandom()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> length:" + length);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		IResponse response = communicate(new RandomRequest(length), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateRandom error,"
					+ response.getErrorInfo());
		}
		byte[] data = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRandom() end");
		}
		return data;
	}

	/**
	 * Either keyIndex or key identifies the key, depending on how the request encodes them. The
	 * MAC bytes are returned as sent.
	 */
	public byte[] generateHMAC(int algID, int keyIndex, byte[] key, byte[] data)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateHMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			// Only the key length is logged, never its bytes. The input data, however, is logged
			// in hex at FINE level.
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> input=" + BytesUtil.hexEncode(data));
		}
		IResponse response = communicate(new GenerateHMACRequest(algID,
				keyIndex, key, data));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateHMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateHMAC() end");
		}
		return result;
	}

	public byte[] generateCMAC(int algID, int keyIndex, byte[] key, byte[] data)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateCMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> input=" + BytesUtil.hexEncode(data));
		}
		IResponse response = communicate(new GenerateCMACRequest(algID,
				keyIndex, key, data));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateCMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateCMAC() end");
		}
		return result;
	}

	public byte[] generateGMAC(int algID, int keyIndex, byte[] key, byte[] iv,
			byte[] aad) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateGMAC()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algId=" + algID);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> key="
					+ (key == null ? "null" : "<" + key.length + " bytes>"));
			logger.fine("=> iv=" + BytesUtil.hexEncode(iv));
			logger.fine("=> aad=" + BytesUtil.hexEncode(aad));
		}
		IResponse response = communicate(new GenerateGMACRequest(algID,
				keyIndex, key, iv, aad));
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateGMAC error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateGMAC() end");
		}
		return result;
	}

	/**
	 * Returns both halves in encoded byte form; neither half is parsed here.
	 */
	public ByteKeyPair generateRSAKeyPairEx(int bits, int exponent, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRSAKeyPairEx()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> exponent=" + exponent);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		IResponse response = communicate(new RSAGeneratePairExRequest(bits,
				exponent), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateRSAKeyPairEx error,"
					+ response.getErrorInfo());
		}
		// The public key comes in the first data field and the private key in the second.
		// ByteKeyPair keeps that order.
		byte[] publicKeyBytes = response.getResponseData();
		byte[] privateKeyBytes = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateRSAKeyPairEx() end");
		}
		return new ByteKeyPair(publicKeyBytes, privateKeyBytes);
	}

	/**
	 * Returns the encoded public key exactly as the device sent it.
	 */
	public byte[] exportPublicKey(int keyIndex, int kpTypeCode, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.exportPublicKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex:" + keyIndex);
			logger.fine("=> kpTypeCode:" + kpTypeCode);
			logger.fine("=> hsmIP=" + hsmIP);
		}

		IResponse response = communicate(new ExportPublicKeyRequest(keyIndex,
				kpTypeCode), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("exportPublicKey error,"
					+ response.getErrorInfo());
		}
		byte[] publicKeyBytes = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.exportPublicKey() end");
		}
		return publicKeyBytes;
	}

	public ByteKeyPair generateExternalKeyPair(int bits, int kpTypeCode,
			String hsmIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> kpTypeCode=" + kpTypeCode);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// The request constructor takes kpTypeCode before bits, which is the reverse of this
		// method's parameters.
		IResponse response = communicate(new GenerateExternalKeyPairRequest(
				kpTypeCode, bits), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyPair error,"
					+ response.getErrorInfo());
		}
		byte[] publicKeyBytes = response.getResponseData();
		byte[] privateKeyBytes = response.getResponseData2();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair() end");
		}
		return new ByteKeyPair(publicKeyBytes, privateKeyBytes);
	}

	public void generateInternalKeyPair(int bits, int kpTypeCode, int keyIndex,
			String hsmIP) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + bits);
			logger.fine("=> kpTypeCode=" + kpTypeCode);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// Argument order is kpTypeCode, bits, keyIndex. The pair stays on the device at keyIndex,
		// so nothing is returned.
		IResponse response = communicate(new GenerateInternalKeyPairRequest(
				kpTypeCode, bits, keyIndex), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKeyPair error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKeyPair() end");
		}
	}

	/**
	 * The generated key is stored on the device at keyIndex and is not returned.
	 */
	public void generateKey(int keyBits, int keyIndex, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKey()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBits);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// The request takes a length in bytes, so the bit count is rounded up. For example, 128
		// bits gives 16 bytes and 129 bits gives 17.
		IResponse response = communicate(new GenerateKeyRequest(keyIndex,
				(keyBits + 7) / 8), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateKey error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateKey() end");
		}
	}

	public byte[] rsaPublicKeyOperation(int keyIndex, int keyUsage,
			IRSArefPublicKey publicKey, byte[] dataInput, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPublicKeyOperation()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil
							.bytes2hex(publicKey.encode())));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// A null public key sends no key material, so the device works with keyIndex alone.
		byte[] publicKeyData = null;
		if (publicKey != null) {
			publicKeyData = publicKey.encode();
		}
		IResponse response = communicate(new RSAPublicKeyOperationRequest(
				keyIndex, keyUsage, publicKeyData, dataInput), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("rsaPublicKeyOperation error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPublicKeyOperation() end");
		}
		return result;
	}

	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyUsage,
			IRSArefPrivateKey privateKey, byte[] input, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPrivateKeyOperation()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "<hidden>"));
			logger.fine("=> input=" + BytesUtil.bytes2hex(input));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		// A null private key sends no key material, so the device works with keyIndex alone. Its
		// bytes are never logged; only "<hidden>" is.
		byte[] privateKeyData = null;
		if (privateKey != null) {
			privateKeyData = privateKey.encode();
		}
		IResponse response = communicate(new RSAPrivateKeyOperationRequest(
				keyIndex, keyUsage, privateKeyData, input), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("rsaPrivateKeyOperation error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.rsaPrivateKeyOperation() end");
		}
		return result;
	}

	/**
	 * The result is decoded into SM2refCipher before the length check below. dataInput must be
	 * non-null because its length is read.
	 */
	public SM2refCipher sm2Encrypt(int keyUsage, int keyIndex,
			SM2refPublicKey publicKey, byte[] dataInput, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Encrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil
							.bytes2hex(publicKey.encode())));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] publicKeyData = null;
		if (publicKey != null) {
			publicKeyData = publicKey.encode();
		}
		IResponse response = communicate(new SM2EncryptRequest(keyIndex,
				keyUsage, publicKeyData, dataInput), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Encrypt error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		SM2refCipher sm2Cipher = new SM2refCipher();
		sm2Cipher.decode(result);
		// The decoded cipher must report a C length equal to the plaintext length. A mismatch is
		// treated as a failed encryption even when the device returned code 0.
		if (sm2Cipher.getCLength() != dataInput.length) {
			throw new CryptoException("sm2Encrypt error,dataInput.length="
					+ dataInput.length + ",but cLength="
					+ sm2Cipher.getCLength());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Encrypt() end");
		}
		return sm2Cipher;
	}

	/**
	 * The cipher is sent in its encoded form, and the plaintext bytes are returned unchecked.
	 */
	public byte[] sm2Decrypt(int keyUsage, int keyIndex,
			SM2refPrivateKey privateKey, SM2refCipher cipher, String hsmIP)
			throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Decrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "<hidden>"));
			// The cipher must be non-null here and at the request below. It is encoded once for
			// the log and again for the request.
			logger.fine("=> cipher=" + BytesUtil.bytes2hex(cipher.encode()));
			logger.fine("=> hsmIP=" + hsmIP);
		}
		byte[] privateKeyData = null;
		if (privateKey != null) {
			privateKeyData = privateKey.encode();
		}
		IResponse response = communicate(new SM2DecryptRequest(keyIndex,
				keyUsage, privateKeyData, cipher.encode()), hsmIP);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Decrypt error,"
					+ response.getErrorInfo());
		}
		byte[] result = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Decrypt() end");
		}
		return result;
	}

}
