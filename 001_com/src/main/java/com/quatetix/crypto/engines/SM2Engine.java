/*
 * Performs SM2 encryption and decryption in software through SM2Soft, converting between a
 * DER-encoded SM2CipherStructure and the flat byte layout SM2Soft uses, X || Y || C || M. init
 * stores the key and direction, and processBlock then decrypts for an SM2PrivateKeyParameters key
 * and encrypts for any other key. init refuses keys whose index and type are both nonzero, and
 * processBlock also refuses a private key with any nonzero index.
 */
package com.quatetix.crypto.engines;

import com.quatetix.asn1.pkcs.SM2CipherStructure;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.util.BigIntegerUitl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidParameterException;

/**
 * this class provides a SM2 encryption and decryption.
 * 
 */
public class SM2Engine {

	/**
	 * The ciphertext block size is the plaintext limit plus 112 bytes: 30720 + 112 = 30832.
	 */
	private static final int CIPHER_LENGTH = 30 * 1024 + 112;
	private static final int PLAIN_LENGTH = 30 * 1024;

	/**
	 * Set by init and read only by the block-size getters; processBlock picks its direction from
	 * the key class.
	 */
	protected boolean forEncryption;

	/**
	 * Null until init; processBlock throws IllegalStateException while it is null.
	 */
	protected SM2KeyParameters key;

	/**
	 * initialize the encryptor.
	 * 
	 * @param forEncryption
	 *            whether or not this is encryption/decryption.
	 * @param param
	 *            the necessary SM2KeyParameters for this algorithm, inherited
	 *            from CipherParameters.
	 */
	public void init(boolean forEncryption, CipherParameters param) {
		// A ParametersWithRandom wrapper is unwrapped and its random source is not kept; any other
		// parameter type fails the cast with ClassCastException.
		if (param instanceof ParametersWithRandom) {
			key = (SM2KeyParameters) ((ParametersWithRandom) param).getParameters();
		} else {
			key = (SM2KeyParameters) param;
		}

		// A key is rejected only when both values are nonzero, so a nonzero index with type 0
		// passes here.
		if (key.getKeyIndex() != 0 && key.getKeyType() != 0) {
			throw new InvalidParameterException("not support internal key");
		}

		this.forEncryption = forEncryption;
		
	}

	/**
	 * Returns 30720 when encrypting and 30832 when decrypting, which is the reverse of
	 * getOutputBlockSize.
	 */
	public int getInputBlockSize() {
		return forEncryption ? PLAIN_LENGTH : CIPHER_LENGTH;
	}

	public int getOutputBlockSize() {
		return forEncryption ? CIPHER_LENGTH: PLAIN_LENGTH;
	}

	public byte[] processBlock(byte[] in, int inOff, int inLen) {
		if (key == null) {
			throw new IllegalStateException("SM2 engine not initialised");
		}
		SM2Soft sm2 = new SM2Soft();
		byte[] decodeInput = new byte[inLen];
		System.arraycopy(in, inOff, decodeInput, 0, inLen);
		if (key instanceof SM2PrivateKeyParameters) {
			// A private key with any nonzero index is refused here, including a type 0 key that
			// init accepted.
			if(key.getKeyIndex() != 0){
				throw new RuntimeCryptoException("Unsupport internal operation");
			}
			
			// decrypt.
			SM2CipherStructure cipher = SM2CipherStructure.getInstance(decodeInput);
			
			// Rebuilds the buffer SM2Soft decrypts: X at offset 0, Y at 32, C at 64, then 32 bytes
			// of M after C. With a 16-byte C the buffer is 112 bytes and M fills bytes 80 to 111.
			byte[] as1cipher = new byte[cipher.getC().length + 96];
			byte[] pointX = BigIntegerUitl.asUnsigned32ByteArray(cipher.getX());
			byte[] pointY = BigIntegerUitl.asUnsigned32ByteArray(cipher.getY());
			byte[] hash = cipher.getM();
			byte[] C = cipher.getC();
			System.arraycopy(pointX, 0, as1cipher, 0, 32);
			System.arraycopy(pointY, 0, as1cipher, 32, 32);
			System.arraycopy(C, 0, as1cipher, 64, C.length);
			System.arraycopy(hash, 0, as1cipher, C.length + 64, 32);

			// The private scalar goes to SM2Soft as a 32-byte array, built the same way as the
			// point coordinates.
			byte[] d = BigIntegerUitl.asUnsigned32ByteArray(((SM2PrivateKeyParameters) key).getD());

			try {
				return sm2.decrypt(d, as1cipher);
			} catch (Exception e) {
				throw new RuntimeCryptoException(e);
			}
		} else {
			// encrypt.

			// public key as X || Y.
			byte[] pointX = BigIntegerUitl.asUnsigned32ByteArray(key.getX());
			byte[] pointY = BigIntegerUitl.asUnsigned32ByteArray(key.getY());
			// SM2Soft takes the public key as 64 bytes, X followed by Y.
			byte[] publicKey = new byte[64];
			System.arraycopy(pointX, 0, publicKey, 0, 32);
			System.arraycopy(pointY, 0, publicKey, 32, 32);

			byte[] as1cipher;
			try {
				as1cipher = sm2.encrypt(publicKey, decodeInput);
			} catch (Exception e) {
				throw new RuntimeCryptoException("SM2 encrypt error ", e);
			}

			byte[] c1x = new byte[32];
			byte[] c1y = new byte[32];
			byte[] m = new byte[32];
			// Besides C, the result holds 96 fixed bytes, so the length of C is the total minus
			// 96. For example, a 112-byte result gives a 16-byte C taken from bytes 64 to 79, and
			// M from bytes 80 to 111.
			byte[] c = new byte[as1cipher.length - 96];
			System.arraycopy(as1cipher, 0, c1x, 0, 32);
			System.arraycopy(as1cipher, 32, c1y, 0, 32);
			System.arraycopy(as1cipher, 64, c, 0, c.length);
			System.arraycopy(as1cipher, c.length + 64, m, 0, 32);
			
			// BigInteger(1, ...) reads each coordinate as positive, so a leading byte with its
			// high bit set does not make it negative.
			SM2CipherStructure cipherStructure = new SM2CipherStructure(new BigInteger(1, c1x), new BigInteger(1, c1y), c, m);
			try {
				return cipherStructure.getEncoded("DER");
			} catch (IOException e) {
				throw new RuntimeCryptoException("Construct SM2 cipher error", e);
			}

			
		}

	}

}
