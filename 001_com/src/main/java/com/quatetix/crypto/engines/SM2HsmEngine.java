/*
 * Runs SM2 encryption and decryption on a hardware security module through the shared ISDSCrypto
 * device from SwxaDeviceFactory, reusing the key and direction fields of SM2Engine. init stores
 * the key and fetches the device, so it must run before processBlock. processBlock sends private
 * keys to decrypt and public keys to encrypt, and each of them converts between the DER
 * SM2CipherStructure and the device's SM2refCipher through SM2StructureUtil. The key's label,
 * index and HSM IP decide whether the device works with key values sent from here or with a key it
 * stores, and each failed device call is logged at INFO and rethrown as RuntimeCryptoException.
 */
package com.quatetix.crypto.engines;

import com.quatetix.asn1.pkcs.SM2CipherStructure;
import com.quatetix.asn1.pkcs.SM2StructureUtil;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.util.BigIntegerUitl;
import com.quatetix.util.encoders.Hex;

import java.io.IOException;

public class SM2HsmEngine extends SM2Engine {

	/**
	 * The process-wide device returned by SwxaDeviceFactory.getInstance(), so every engine and
	 * every other caller of that factory shares this one object.
	 */
	private ISDSCrypto device;
	private Logger logger;
	
	public SM2HsmEngine() {
		logger = CryptoLogger.logger;
	}

	/**
	 * Unlike SM2Engine.init, this accepts keys whose index and type are both nonzero, because
	 * decrypt and encrypt pass such indexes to the device. If the device cannot be obtained, init
	 * throws RuntimeCryptoException after key and direction have already been set.
	 */
	public void init(boolean forEncryption, CipherParameters param) {
		if (param instanceof ParametersWithRandom) {
			key = (SM2KeyParameters) ((ParametersWithRandom) param).getParameters();
		} else {
			key = (SM2KeyParameters) param;
		}

		this.forEncryption = forEncryption;

		try {
			device = SwxaDeviceFactory.getInstance();
		} catch (Exception e) {
			throw new RuntimeCryptoException("Get HSM device instance error", e);
		}
	}

	public byte[] processBlock(byte[] in, int inOff, int inLen) {
		if (key == null) {
			throw new IllegalStateException("SM2 engine not initialised");
		}

		// The direction comes from key.isPrivate(), not from forEncryption.
		if (key.isPrivate()) {
			// decrypt.
			return decrypt(device, (SM2PrivateKeyParameters) key, in);
		} else {
			// encrypt.
			return encrypt(device, key, in);
		}

	}

	/**
	 * Three key sources are checked in order. A non-null label comes first; otherwise index 0
	 * sends the scalar d from here; otherwise the device uses its stored key at index and type.
	 * The HSM IP goes with the last two calls but not with the label call.
	 */
	private byte[] decrypt(ISDSCrypto device, SM2PrivateKeyParameters param, byte[] cipher) {
	    String ip = param.getHsmIP();
		int index = param.getKeyIndex();
		int type = param.getKeyType();

		// construct cipher.
		SM2refCipher sm2Cipher = null;
		try {
			// If parsing fails, for example on malformed DER, the full ciphertext is logged in hex
			// and the error is rethrown before any device call is made.
			SM2CipherStructure sm2CipherStructure = SM2CipherStructure.getInstance(cipher);
		    sm2Cipher = SM2StructureUtil.convert(sm2CipherStructure);
		} catch (Exception e) {
			if (logger.isLoggable(Level.INFO)) {
				logger.log(Level.INFO, "SM2 ciphertext is " + Hex.toHexString(cipher));
			}
			throw new RuntimeCryptoException("SM2 ciphertext structure error", e);
		}

		//label decrypt
		if(param.getLabel() != null){
			try {
				return device.sm2Decrypt(param.getLabel(), sm2Cipher);
			} catch (Exception e) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "label sm2PrivateKeyDecryption error");
					logger.log(Level.INFO, sm2Cipher.toString());
				}
				throw new RuntimeCryptoException("Internal SM2 label private key decryption error", e);
			}
		}
		else if (index == 0) {
			// the private key is preserved on the client-side.
			byte[] d = BigIntegerUitl.asUnsigned32ByteArray(param.getD());
			// d is sent to the device as a 32-byte unsigned array wrapped in SM2refPrivateKey.
			SM2refPrivateKey privateKey = new SM2refPrivateKey(d);
			try {
				return device.sm2Decrypt(privateKey, sm2Cipher, ip);
			} catch (Exception e) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "sm2PrivateKeyDecryption error");
					logger.log(Level.INFO, sm2Cipher.toString());
				}
				throw new RuntimeCryptoException("External SM2 private key decryption error", e);
			}

		} else {
			// the private key is preserved on the server-side.
			try {
				// On this path d is never read; the device resolves index and type by itself.
				return device.sm2Decrypt(index, type, sm2Cipher, ip);
			} catch (Exception e) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "sm2PrivateKeyDecryption error");
					logger.log(Level.INFO, sm2Cipher.toString());
				}
				throw new RuntimeCryptoException("Internal SM2 private key decryption error", e);
			}
		}
	}

	/**
	 * Index 0 sends the caller's public point X and Y to the device, and any other index makes the
	 * device encrypt with its stored key at index and type. There is no label path here, unlike
	 * decrypt. The resulting SM2refCipher is converted and DER-encoded into the same structure
	 * that decrypt parses.
	 */
	private byte[] encrypt(ISDSCrypto device, SM2KeyParameters param, byte[] data) {
		
		String ip = param.getHsmIP();
		int index = param.getKeyIndex();
		int type = param.getKeyType();
		SM2refCipher sm2Cipher = null;
		if (index == 0) {
			// the public key is preserved on the client-side.
			byte[] pointX = BigIntegerUitl.asUnsigned32ByteArray(param.getX());
			byte[] pointY = BigIntegerUitl.asUnsigned32ByteArray(param.getY());
			SM2refPublicKey publicKey = new SM2refPublicKey(pointX, pointY);

			try {
				sm2Cipher = device.sm2Encrypt(publicKey, data, ip);
			} catch (Exception e) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "sm2PublicKeyEncryption error");
					// Only the input length is logged, not the plaintext.
					logger.log(Level.INFO, "data input length :" + data.length);
				}
				throw new RuntimeCryptoException("External SM2 public key encryption error", e);
			}

		} else {
			try {
				sm2Cipher = device.sm2Encrypt(index, type, data, ip);
			} catch (Exception e) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(Level.INFO, "sm2PublicKeyEncryption error");
					logger.log(Level.INFO, "data input length :" + data.length);
				}
				throw new RuntimeCryptoException("Internal SM2 public key encryption error", e);
			}
		}

		// construct the cipher.
		SM2CipherStructure cipherStructure = SM2StructureUtil.convert(sm2Cipher);
		try {
			return cipherStructure.getEncoded("DER");
		} catch (IOException e) {
			if (logger.isLoggable(Level.INFO)) {
				logger.log(Level.INFO, "SM2Cipher getEncoded error", e);
			}
			throw new RuntimeCryptoException("Construct SM2 ciphertext structure error", e);
		}
	}

}
