/*
 * Implements a block cipher service whose work is done by a single SAF_Encrypt or SAF_Decrypt call
 * at doFinal. update only appends to an internal buffer and gives no output, so all data since
 * init goes out in one request. That request carries the index, type and cipher bytes from a
 * JrSecretKeySpec and the IV and factor from a JrAlgorithmParameterSpec. Init must come first: it
 * resets key, parameters and buffer, and for CBC encryption supplies an IV. Subclasses fix the
 * algorithm name, numeric id and block size.
 */
package com.quatetix.jcajce.provider.symmetric;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.hsm.saf.SAFAPI;
import com.quatetix.hsm.saf.SAFCrypto;
import com.quatetix.hsm.saf.SAFException;
import com.quatetix.hsm.saf.SAFResult;
import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.util.Strings;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public class JrBlockCipher extends CipherSpi {
	private String mode = "ECB";
	private String padding = "PKCS5Padding";
	/**
	 * Set only by init, to ENCRYPT_MODE or DECRYPT_MODE; it is 0 before init.
	 */
	private int operMode;

	private int blockSize;
	private int ivBlockSize;

	private JrSecretKeySpec jrSecretKeySpec = null;
	private JrAlgorithmParameterSpec jrAlgorithmParameterSpec = null;

	/**
	 * Holds every input byte since the last init or successful doFinal.
	 */
	private ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private String algName;
	private int algId;

	public JrBlockCipher(String algName, int algId, int blockSize) {
		this.algName = algName;
		this.algId = algId;
		this.blockSize = blockSize;
		this.ivBlockSize = blockSize;
	}

	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLength)
			throws IllegalBlockSizeException, BadPaddingException {
		// Sizes a temporary array with engineGetOutputSize, then copies out exactly the count the
		// five-argument form reports, since the result can be shorter than that estimate.
		byte[] out = new byte[engineGetOutputSize(inputLength)];
		try {
			int ret = engineDoFinal(input, inputOffset, inputLength, out, 0);
			byte[] out2 = new byte[ret];
			System.arraycopy(out, 0, out2, 0, ret);
			return out2;
		} catch (ShortBufferException e) {

		}
		return null;
	}

	protected int engineDoFinal(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
			throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		if (input != null) {
			buf.write(input, inputOffset, inputLength);
		}
		// An empty buffer yields no output, except under padded encryption, which still makes the
		// SAF call.
		if (buf.size() == 0 && (operMode != Cipher.ENCRYPT_MODE || padding.equalsIgnoreCase("NoPadding"))) {
			return 0;
		}
		SAFResult rv;
		SAFAPI swapi = SAFCrypto.getInstance();
		int modeType;
		// 2 = CBC, 1 = ECB
		if (mode.equalsIgnoreCase("CBC")) {
			modeType = 2;
		} else {
			modeType = 1;
		}
		String keyType = jrSecretKeySpec.getKeyType();

		int keyIndex = jrSecretKeySpec.getKeyIndex();
		int cipherType = jrSecretKeySpec.getCipherType();
		byte[] keyCipher = jrSecretKeySpec.getKeyCipher();

		int fillType;
		// 0 = no padding, 3 = PKCS5/PKCS7 padding
		if (padding.equalsIgnoreCase("NoPadding")) {
			fillType = 0;
		} else {
			fillType = 3;
		}

		// Without a spec IV, a zero-filled array of ivBlockSize bytes is sent; in CBC this happens
		// only on decryption, because init supplies an IV for CBC encryption.
		byte[] iv = new byte[getIvBlockSize()];
		byte[] factor = null;
		if (jrAlgorithmParameterSpec != null) {
			if (jrAlgorithmParameterSpec.getIv() != null) {
				iv = jrAlgorithmParameterSpec.getIv();
			}

			factor = jrAlgorithmParameterSpec.getFactor();
		}

		if (operMode == Cipher.ENCRYPT_MODE) {
			try {
				rv = swapi.SAF_Encrypt(algId, modeType, keyType, keyIndex, cipherType, keyCipher, factor, fillType, iv,
						buf.toByteArray());
			} catch (SAFException e) {
				throw new RuntimeCryptoException("SAF_Encrypt return error", e);
			}

			// SAF errors arrive either as SAFException or as a non-zero result code, and both
			// become RuntimeCryptoException.
			if (rv.getResultCode() != 0) {
				throw new RuntimeCryptoException("SAF_Encrypt return errorCode : " + rv.getResultCode());
			}
		} else {// DECRYPT_MODE

			try {
				rv = swapi.SAF_Decrypt(algId, modeType, keyType, keyIndex, cipherType, keyCipher, factor, fillType, iv,
						buf.toByteArray());
			} catch (SAFException e) {
				throw new RuntimeCryptoException("SAF_Decrypt return error", e);
			}

			if (rv.getResultCode() != 0) {
				throw new RuntimeCryptoException("SAF_Decrypt return errorCode : " + rv.getResultCode());
			}
		}
		byte[] out = rv.getData();
		// The buffer is cleared only after a successful call, so the input stays buffered when an
		// exception is thrown.
		buf.reset();

		System.arraycopy(out, 0, output, outputOffset, out.length);
		return out.length;
	}

	protected int engineGetBlockSize() {
		return blockSize;
	}

	protected byte[] engineGetIV() {
		if (jrAlgorithmParameterSpec == null) {
			return null;
		} else {
			return jrAlgorithmParameterSpec.getIv();
		}
	}

	protected int engineGetOutputSize(int inputLength) {
		if (this.operMode == Cipher.ENCRYPT_MODE) {
			if (this.padding.equalsIgnoreCase("NoPadding")) {
				return buf.size() + inputLength;
			} else {
				// Padded encryption rounds up to the next whole block and always adds one, so with
				// 16-byte blocks 10 bytes give 16 and 16 bytes give 32. Decryption returns the
				// buffered total as an upper bound, and before init one extra block is added.
				return ((buf.size() + inputLength) / blockSize + 1) * blockSize;
			}
		} else if (this.operMode == Cipher.DECRYPT_MODE) {
			return buf.size() + inputLength;
		} else {
			return buf.size() + inputLength + blockSize;
		}
	}

	protected int engineGetKeySize(Key key) {
		return key.getEncoded().length * 8;
	}

	/**
	 * With null params the delegate throws no InvalidAlgorithmParameterException here, so the
	 * catch only prints the trace.
	 */
	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		try {
			engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
	}

	protected void resetKey() {
		this.jrSecretKeySpec = null;
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		resetKey();
		this.jrAlgorithmParameterSpec = null;

		if (key == null || !(key instanceof JrSecretKeySpec)) {
			throw new InvalidKeyException("Key should be JrSecretKeySpec.");
		} else {
			this.jrSecretKeySpec = (JrSecretKeySpec) key;
			// The check is case-insensitive against the subclass name, so an SM4 cipher needs a
			// key whose algorithm is SM4JR.
			if (!algName.equalsIgnoreCase(jrSecretKeySpec.getAlgorithm())) {
				throw new InvalidKeyException("Key\'s algorithm is not equals with Cipher\'s algorithm");
			}
		}

		if (params != null) {
			if (params instanceof JrAlgorithmParameterSpec) {
				this.jrAlgorithmParameterSpec = (JrAlgorithmParameterSpec) params;
				byte[] iv = this.jrAlgorithmParameterSpec.getIv();
				// A given IV must match ivBlockSize exactly, which by default is 16 bytes for the
				// AES, SM4 and SM1 variants and 8 for DESede; a null IV passes.
				if (iv != null && iv.length != getIvBlockSize()) {
					throw new InvalidAlgorithmParameterException(
							"The iv\'s length in params should be " + getIvBlockSize());
				}
			} else {
				throw new InvalidAlgorithmParameterException("Param should be JrAlgorithmParameterSpec.");
			}
		}

		this.buf.reset();
		// Wrap and unwrap modes are refused with an unchecked InvalidParameterException, after the
		// key and parameters have already been stored.
		if (opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.DECRYPT_MODE) {
			this.operMode = opmode;
		} else {
			throw new InvalidParameterException("unknown operMode " + opmode + " passed");
		}
		// CBC encryption without an IV gets a random one, which getIV() reports for decryption.
		if (opmode == Cipher.ENCRYPT_MODE && mode.equals("CBC") && engineGetIV() == null) {
			byte[] iv = new byte[getIvBlockSize()];
			(random != null ? random : new SecureRandom()).nextBytes(iv);
			// Any factor from the caller's spec is carried into the replacement spec.
			this.jrAlgorithmParameterSpec = new JrAlgorithmParameterSpec(iv,
					jrAlgorithmParameterSpec == null ? null : jrAlgorithmParameterSpec.getFactor());
		}

	}

	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new RuntimeCryptoException("unsupported operation");
	}

	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		// Only ECB and CBC are accepted, stored in fixed upper case so the exact-case CBC check in
		// init matches.
		String modeUpper = Strings.toUpperCase(mode);
		if (modeUpper.equalsIgnoreCase("ECB")) {
			this.mode = "ECB";
		} else if (modeUpper.equalsIgnoreCase("CBC")) {
			this.mode = "CBC";
		} else {
			throw new NoSuchAlgorithmException("can't support mode " + mode);
		}

	}

	/**
	 * PKCS5Padding and PKCS7Padding both map to the same padding type at doFinal.
	 */
	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		String paddingUpper = Strings.toUpperCase(padding);
		if (paddingUpper.equalsIgnoreCase("NOPADDING")) {
			this.padding = "NoPadding";
		} else if (paddingUpper.equalsIgnoreCase("PKCS5PADDING")) {
			this.padding = "PKCS5Padding";
		} else if (paddingUpper.equalsIgnoreCase("PKCS7PADDING")) {
			this.padding = "PKCS7Padding";
		} else {
			throw new NoSuchPaddingException("Padding " + padding + " unknown.");
		}

	}

	protected void engineUpdateAAD(byte[] src, int offset, int len) {
		throw new RuntimeCryptoException("unsupported operation");
	}

	protected void engineUpdateAAD(ByteBuffer buffer) {
		throw new RuntimeCryptoException("unsupported operation");
	}

	/**
	 * Buffers only, so callers get null here and the result comes entirely from doFinal.
	 */
	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLength) {
		this.buf.write(input, inputOffset, inputLength);
		return null;
	}

	protected int engineUpdate(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
			throws ShortBufferException {
		byte[] out = engineUpdate(input, inputOffset, inputLength);
		if (out != null) {
			int len = out.length;
			System.arraycopy(out, 0, output, outputOffset, len);
			return len;
		}

		return 0;
	}

	public int getIvBlockSize() {
		return ivBlockSize;
	}

	/**
	 * Must be called before init, which checks and generates the IV at this length.
	 */
	public void setIvBlockSize(int ivBlockSize) {
		this.ivBlockSize = ivBlockSize;
	}
	/**
	 * Returns null, so an IV generated for CBC encryption is reachable only through getIV.
	 */
	@Override
	protected AlgorithmParameters engineGetParameters() {
		return null;
	}

	/**
	 * Each variant fixes the name keys must carry, the numeric id passed to SAF and the block
	 * size, which is 16 bytes here and 8 for DESede.
	 */
	public static class AES extends JrBlockCipher {

		public AES() {
			super("AESJR", 4, 16);
		}
	}

	public static class SM4 extends JrBlockCipher {

		public SM4() {
			super("SM4JR", 2, 16);
		}
	}

	public static class SM1 extends JrBlockCipher {

		public SM1() {
			super("SM1JR", 3, 16);
		}
	}

	public static class DESede extends JrBlockCipher {

		public DESede() {
			super("3DESJR", 1, 8);
		}
	}

	public static class Mappings extends SymmetricAlgorithmProvider {
		private static final String PREFIX = JrBlockCipher.class.getName();

		@Override
		public void configure(ConfigurableProvider provider) {
			provider.addAlgorithm("Cipher.AESJR", PREFIX + "$AES");

			provider.addAlgorithm("Cipher.SM1JR", PREFIX + "$SM1");

			provider.addAlgorithm("Cipher.SM4JR", PREFIX + "$SM4");

			provider.addAlgorithm("Cipher.3DESJR", PREFIX + "$DESede");
		}
	}
}
