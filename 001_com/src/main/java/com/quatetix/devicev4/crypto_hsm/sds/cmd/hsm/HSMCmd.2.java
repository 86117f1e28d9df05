package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa.DSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.dsa.DSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSADecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAEncryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateExternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateExternalKeyPairRequestV3;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAGenerateInternalKeyPairRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSASignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ecdsa.ECDSAVerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2SignRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2.SM2VerifyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.DecryptRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptAdditionalRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.EncryptRequest;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.response.IResponse;

/**
 * 加密机操作类，用以处理命令与加密机的连接与数据处理。
 * 加密机操作均由此类实现。
 */
public class HSMCmd {

	private int ecdsaVersion;

	Logger logger = CryptoLogger.logger;

	/**
	 * 获取SM2签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            SM2私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return SM2签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public SM2refSignature sm2Sign(int keyUsage, int keyIndex,
			SM2refPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Sign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			// Private keys are never written to the log, even at FINE. Only "null" or a mask is
			// printed, while the hash and other inputs are logged in hex.
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// A null private key sends a null key value, so the device is addressed by keyIndex and
		// keyUsage alone. A non-null key is encoded and sent with the request.
		byte[] keyValue = privateKey == null ? null : privateKey.encode();

		SM2SignRequest request = new SM2SignRequest(keyIndex, keyUsage, keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		// Any nonzero response code aborts before decoding, so sig.decode only ever sees data from
		// a successful response.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("sm2Sign error," + response.getErrorInfo());
		}
		byte[] bytes = response.getResponseData();
		SM2refSignature sig = new SM2refSignature();
		// The signature is decoded from the raw response bytes. The device's output layout must
		// match what SM2refSignature.decode expects.
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Sign() end");
		}
		return sig;
	}

	/**
	 * 使用SM2公钥验证SM2签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            SM2公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigValue
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean sm2Verify(int keyUsage, int keyIndex,
			SM2refPublicKey publicKey, byte[] hash,
			SM2refSignature sigValue, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.sm2Verify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.bytes2hex(publicKey.encode())));
			logger.fine("=> sigData=" + BytesUtil.bytes2hex(sigValue.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// As with signing, a null public key falls back to the key addressed by keyIndex and
		// keyUsage.
		byte[] keyValue = publicKey == null ? null : publicKey.encode();

		// sigValue must not be null. It is encoded here unconditionally, and also for the FINE log
		// above.
		SM2VerifyRequest request = new SM2VerifyRequest(keyIndex, keyUsage, keyValue, hash, sigValue.encode());

		IResponse response = null;
		try {
			response = communicate(request, hsmIp);
		} catch (CryptoException e) {
			// A CryptoException whose message contains "100050e" is treated as a failed
			// verification and returns false. Any other communication error is rethrown with an
			// "sm2Verify error," prefix, so callers only see an exception for faults other than a
			// rejected signature.
			if (e.getMessage().contains("100050e")) {
				return false;
			} else {
				throw new CryptoException("sm2Verify error," + e.getMessage());
			}
		}
		// A nonzero response code normally means an error. The one exception is 0x100000E, which
		// becomes a false result. Every other code throws. A true result is reached only when the
		// code is 0.
		if (response.getResponseCode() != 0) {
			// 针对常见错误信息进行处理，不抛异常，返回false
			if (response.getResponseCode() == 0x100000E)
			{
				return false;
			}
			throw new CryptoException("sm2Verify error," + response.getErrorInfo());
		} 
		if (logger.isLoggable(Level.INFO))
		{
			logger.info("-> HSMCmd.sm2Verify() end");
		}
		return true;
	}


	/**
	 * 生成ECDSA内部密钥对。
	 * 
	 * @param keyBits
	 *            密钥位数
	 * @param alg
	 *            密钥对类型
	 * @param keyIndex
	 *            密钥索引值
	 * @param ecdsaCurveType
	 *            ECDSA密钥对标识
	 * @param hsmIp
	 *            设备IP
	 * @throws CryptoException
	 *             运算错误
	 */
	public void generateInternalECDSAKeyPair(int keyBits,
			int alg, int keyIndex, int ecdsaCurveType, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateInternalECDSAKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBits);
			logger.fine("=> kpTypeCode=" + alg);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> curveType=" + ecdsaCurveType);
			logger.fine("=> hsmIP=" + hsmIp);
		}
		// The key pair is generated and stored on the device at keyIndex. Nothing is returned, and
		// success is signalled only by the absence of an exception.
		ECDSAGenerateInternalKeyPairRequest request = new ECDSAGenerateInternalKeyPairRequest(
				alg, keyBits, keyIndex, ecdsaCurveType);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("generateInternalECDSAKeyPair error,"
					+ response.getErrorInfo());
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.generateInternalECDSAKeyPair() end");
		}
	}

	/**
	 * 生成ECDSA外部密钥对。
	 * 
	 * @param keyBit
	 *            密钥位数
	 * @param algType
	 *            密钥对类型
	 * @param curveType
	 *            ECDSA密钥对标识
	 * @param hsmIp
	 *            设备IP
	 * @return ECDSA外部密钥对
	 * @throws CryptoException
	 *             运算错误
	 */
	public ByteKeyPair generateECDSAKeyPair(int keyBit, int algType,
			int curveType, String hsmIp) throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> generateECDSAKeyPair()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyBits=" + keyBit);
			logger.fine("=> kpTypeCode=" + algType);
			logger.fine("=> curveType=" + curveType);
			logger.fine("=> hsmIP=" + hsmIp);
		}
		// The plain request is built first as the default and replaced only for versions 3 and 4.
		Request request = new ECDSAGenerateExternalKeyPairRequest(algType, keyBit, curveType);
		// The request format depends on ecdsaVersion. A value of 3 selects the V3 request and 4
		// selects the extended form of the default request. Any other value, including the field's
		// default of 0, keeps the plain request built above.
		if (ecdsaVersion == 3)
		{
			request = new ECDSAGenerateExternalKeyPairRequestV3(algType, keyBit, curveType);
		} else if (ecdsaVersion == 4) {
			request = new ECDSAGenerateExternalKeyPairRequest(algType, keyBit, curveType, true);
		}

		IResponse response = communicate(request, hsmIp);
		// Unlike the other methods, the error is thrown without a method-name prefix, so the
		// message is just the device's error info.
		if (response.getResponseCode() != 0) {
			throw new CryptoException(response.getErrorInfo());
		}
		byte[] rspData = response.getResponseData();
		// The pair is built from the two response payloads in order, so the first goes into
		// ByteKeyPair's first slot and the second into its second. Swapping them would swap the
		// keys.
		byte[] rspData2 = response.getResponseData2();

		ByteKeyPair kp = new ByteKeyPair(rspData, rspData2);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- generateECDSAKeyPair() end");
		}	
		return kp;
	}

	/**
	 * 使用ECIES进行加密运算。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            ECDSA公钥
	 * @param data
	 *            待加密数据
	 * @param hsmIp
	 *            设备IP
	 * @return 加密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public ECIESrefCipher ecdsaEncrypt(int keyUsage, int keyIndex,
			ECDSArefPublicKey publicKey, byte[] data, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaEncrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.hexEncode(publicKey.encode())));
			logger.fine("=> data=" + BytesUtil.hexEncode(data));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// The public key is encoded with the same ecdsaVersion that selects the key-pair request
		// format, so keys and requests stay in one layout. The FINE log above calls encode()
		// without a version, so the logged hex may differ from what is sent.
		byte[] keyValue = publicKey == null ? null : publicKey.encode(this.ecdsaVersion);
		ECDSAEncryptRequest request = new ECDSAEncryptRequest(keyIndex,
				keyUsage, keyValue, data);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECIES Encrypt: "
					+ response.getErrorInfo());
		} 
			byte[] bytes = response.getResponseData();

			// The cipher is decoded from the response bytes. Their layout must match
			// ECIESrefCipher.decode.
			ECIESrefCipher cipher = new ECIESrefCipher();
			cipher.decode(bytes);
			if (logger.isLoggable(Level.INFO)) {
				logger.info("<- ecdsaEncrypt() end");
			}
			return cipher;

	}

	/**
	 * 使用ECIES进行解密运算。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            ECDSA私钥
	 * @param cipher
	 *            待解密数据
	 * @param hsmIp
	 *            设备IP
	 * @return 解密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] ecdsaDecrypt(int keyUsage, int keyIndex,
			ECDSArefPrivateKey privateKey, ECIESrefCipher cipher, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaDecrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> cipher=" + BytesUtil.hexEncode(cipher.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}
		byte[] retValue = null;

		// The private key is encoded in the ecdsaVersion layout. A null key sends a null key
		// value, which leaves the request to the keyIndex path.
		byte[] keyValue = privateKey == null ? null : privateKey.encode(this.ecdsaVersion);
		// cipher must not be null, because it is encoded unconditionally both here and in the FINE
		// log.
		ECDSADecryptRequest request = new ECDSADecryptRequest(keyIndex,
				keyUsage, keyValue, cipher.encode());
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			// The message prefix reads "ECDSA Verify" although this is decryption. Search logs by
			// that text, not by the method name.
			throw new CryptoException("ECDSA Verify: "
					+ response.getErrorInfo());
		}

		// The plaintext is returned exactly as the device sent it, with no length check or
		// unpadding here.
		retValue = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaDecrypt() end");
		}
		return retValue;
	}

	/**
	 * ECDSA计算签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            ECDSA私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return ECDSA签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public ECDSArefSignature ecdsaSign(int keyUsage, int keyIndex,
			ECDSArefPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaSign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.hexEncode(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// Same version-dependent encoding as in encryption and decryption. Changing ecdsaVersion
		// changes the bytes sent for externally supplied keys.
		byte[] keyValue = privateKey == null ? null : privateKey.encode(this.ecdsaVersion);
		ECDSASignRequest request = new ECDSASignRequest(keyIndex, keyUsage,
				keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECDSA Sign: " + response.getErrorInfo());
		} 
		byte[] bytes = response.getResponseData();

		ECDSArefSignature sig = new ECDSArefSignature();
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaSign() end");
		}
		return sig;
	}

	/**
	 * 使用ECDSA公钥验证ECDSA签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            ECDSA公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigVal
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean ecdsaVerify(int keyUsage, int keyIndex,
			ECDSArefPublicKey publicKey, byte[] hash,
			ECDSArefSignature sigVal, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> ecdsaVerify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.hexEncode(publicKey.encode())));
			logger.fine("=> hash=" + BytesUtil.hexEncode(hash));
			logger.fine("=> sigData=" + BytesUtil.hexEncode(sigVal.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// The key is encoded per ecdsaVersion. Only the log line uses the unversioned encode().
		byte[] keyValue = publicKey == null ? null : publicKey.encode(this.ecdsaVersion);
		ECDSAVerifyRequest request = new ECDSAVerifyRequest(keyIndex, keyUsage,
				keyValue, hash, sigVal.encode());
		IResponse response = communicate(request, hsmIp);

		// Any nonzero code throws here, so this method never returns false. A signature the device
		// rejects surfaces as a CryptoException with the "ECDSA Verify: " prefix.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("ECDSA Verify: "
					+ response.getErrorInfo());
		} 
		// 命令通讯失败，已经抛异常。
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- ecdsaVerify() end");
		}
		return true;
	}

	/**
	 * DSA计算签名值
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param privateKey
	 *            DSA私钥
	 * @param hash
	 *            pre_hash值
	 * @param hsmIp
	 *            设备IP
	 * @return DSA签名值
	 * @throws CryptoException
	 *             运算错误
	 */
	public DSArefSignature dsaSign(int keyUsage, int keyIndex,
			IDSArefPrivateKey privateKey, byte[] hash, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.dsaSign()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> privateKey="
					+ (privateKey == null ? "null" : "******"));
			logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// DSA keys are encoded without a version argument, unlike the ECDSA keys in this class.
		byte[] keyValue = privateKey == null ? null : privateKey.encode();

		DSASignRequest request = new DSASignRequest(keyIndex, keyUsage, keyValue, hash);
		IResponse response = communicate(request, hsmIp);

		if (response.getResponseCode() != 0) {
			throw new CryptoException("dsaSign error," + response.getErrorInfo());
		} 
		byte[] bytes = response.getResponseData();
		DSArefSignature sig = new DSArefSignature();
		sig.decode(bytes);
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.dsaSign() end");
		}
		return sig;
	}

	/**
	 * 使用DSA公钥验证DSA签名值。
	 * 
	 * @param keyUsage
	 *            密钥用法
	 * @param keyIndex
	 *            密钥索引值
	 * @param publicKey
	 *            DSA公钥
	 * @param hash
	 *            pre_hash值
	 * @param sigValue
	 *            待验证的签名值
	 * @param hsmIp
	 *            设备IP
	 * @return 验证结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public boolean dsaVerify(int keyUsage, int keyIndex,
			IDSArefPublicKey publicKey, byte[] hash, DSArefSignature sigValue, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> dsaVerify()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> keyUsage=" + keyUsage);
			logger.fine("=> keyIndex=" + keyIndex);
			logger.fine("=> publicKey="
					+ (publicKey == null ? "null" : BytesUtil.hexEncode(publicKey.encode())));
			logger.fine("=> hash=" + BytesUtil.hexEncode(hash));
			logger.fine("=> sigData=" + BytesUtil.hexEncode(sigValue.encode()));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		// The DSA public key is encoded without a version argument. A null key sends a null key
		// value, which leaves the request to the keyIndex path.
		byte[] keyValue = publicKey == null ? null : publicKey.encode();
		DSAVerifyRequest request = new DSAVerifyRequest(keyIndex, keyUsage,
				keyValue, hash, sigValue.encode());
		IResponse response = communicate(request, hsmIp);

		// As in ecdsaVerify, a rejected signature throws instead of returning false. The only
		// return value is true.
		if (response.getResponseCode() != 0) {
			throw new CryptoException("DSA Verify: " + response.getErrorInfo());
		} 
		// 命令通讯失败，已经抛异常。
		if (logger.isLoggable(Level.INFO)) {
			logger.info("<- dsaVerify() end");
		}
		return true;
	}

	/**
	 * 使用指定的算法进行对称加密运算。
	 * 
	 * @param algoType
	 *            对称算法类型
	 * @param keyIndex
	 *            密钥编号
	 * @param key
	 *            密钥值
	 * @param iv
	 *            初始向量
	 * @param dataInput
	 *            输入数据
	 * @param hsmIp
	 *            设备IP
	 * @return 加密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] encrypt(int algoType, int keyIndex, byte[] key, byte[] iv,
			byte[] dataInput, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algoType=" + algoType);
			logger.fine("=> keyIndex=" + keyIndex);
			// Only the key length is logged, never the key bytes. A null key is logged as length 0
			// and sends null, which leaves the key to keyIndex.
			logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
			logger.fine("=> iv=" + (iv == null ? "null" : BytesUtil.bytes2hex(iv)));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIp);
		}

		byte[] output = null;

		// The iv is passed through as given, and may be null, as the log line above allows.
		EncryptRequest request = new EncryptRequest(algoType, keyIndex, key, iv, dataInput);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("encrypt error," + response.getErrorInfo());
		}
		// The result is the device's output as sent. Any padding or length rules belong to the
		// device and algoType, not to this method.
		output = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.encrypt() end");
		}
		return output;
	}

	/**
	 * 使用指定的算法进行对称解密运算。
	 * 
	 * @param algoType
	 *            对称算法类型
	 * @param keyIndex
	 *            密钥编号
	 * @param key
	 *            密钥值
	 * @param iv
	 *            初始向量
	 * @param dataInput
	 *            输入数据
	 * @param hsmIp
	 *            设备IP
	 * @return 解密结果
	 * @throws CryptoException
	 *             运算错误
	 */
	public byte[] decrypt(int algoType, int keyIndex, byte[] key, byte[] iv,
			byte[] dataInput, String hsmIp)
	throws CryptoException {
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decrypt()...");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("=> algoType=" + algoType);
			logger.fine("=> keyIndex=" + keyIndex);
			// As in encrypt, the key bytes are never logged, only their length.
			logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
			logger.fine("=> iv=" + (iv == null ? "null" : BytesUtil.bytes2hex(iv)));
			logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
			logger.fine("=> hsmIP=" + hsmIp);
		}
		byte[] output = null;
		DecryptRequest request = new DecryptRequest(algoType, keyIndex, key, iv, dataInput);
		IResponse response = communicate(request, hsmIp);
		if (response.getResponseCode() != 0) {
			throw new CryptoException("decrypt error," + response.getErrorInfo());
		}
		// The plaintext is returned exactly as received. Any unpadding depends on the device's
		// handling of algoType.
		output = response.getResponseData();
		if (logger.isLoggable(Level.INFO)) {
			logger.info("-> HSMCmd.decrypt() end");
		}
		return output;
	}
	
	/**
     * 使用指定的算法进行对称加密运算（扩展）。
     * 
     * @param algoType
     *            对称算法类型
     * @param keyIndex
     *            密钥编号
     * @param key
     *            密钥值
     * @param iv
     *            初始向量
     * @param dataInput
     *            输入数据
     * @param aad
     *            附加数据
     * @param hsmIp
     *            设备IP
     * @return 加密结果，包括密文和tag（tag追加在密文后面）
     * @throws CryptoException
     *             运算错误
     */
    public byte[] encryptAdditional(int algoType, int keyIndex, byte[] key, byte[] iv, byte[] dataInput,
            byte[] aad, String hsmIp) 
            throws CryptoException {
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() ...");
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("=> algoType=" + algoType);
            logger.fine("=> keyIndex=" + keyIndex);
            logger.fine("=> keyLength=" + (key == null ? 0 : key.length));
            // Unlike encrypt and decrypt, iv and aad are logged directly with bytes2hex, with no
            // null guard.
            logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
            logger.fine("=> aad=" + BytesUtil.bytes2hex(aad));
            logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
            logger.fine("=> hsmIP=" + hsmIp);
        }
        
        // The constructor takes aad before dataInput, which is the reverse of this method's
        // parameter order. Keep the swap when editing, or the plaintext and the additional data
        // will be exchanged.
        EncryptAdditionalRequest request = new EncryptAdditionalRequest(algoType, keyIndex, key, iv,  aad, dataInput);
        IResponse response = communicate(request, hsmIp);
        if (response.getResponseCode() != 0) {
            throw new CryptoException("encryptAdditional error," + response.getErrorInfo());
        }
        // Both payloads are dereferenced for their lengths, so a successful response must carry
        // the ciphertext and the tag.
        byte[] cipher = response.getResponseData();
        byte[] tag = response.getResponseData2();
        // The output is the ciphertext followed by the tag, with no separator. For example, 32
        // cipher bytes and a 16-byte tag give a 48-byte array with the tag at offset 32. Callers
        // must know the tag length to split it again.
        byte[] encryptOutput = new byte[cipher.length+tag.length];
        System.arraycopy(cipher, 0, encryptOutput, 0, cipher.length);
        System.arraycopy(tag, 0, encryptOutput, cipher.length, tag.length);
        if (logger.isLoggable(Level.INFO)) {
            logger.info("-> HSMCmd.encryptAdditional() end");
        }
        return encryptOutput;
    }
}
