/*
 * Adapts SM9HsmEngine to the JCA Cipher interface for SM9 encryption and decryption. Only the
 * AlgorithmParameterSpec form of engineInit works: it checks that the key and
 * SM9AlgorithmParameterSpec fit the mode, then initialises the engine. Every engineUpdate only
 * appends to an in-memory buffer, and engineDoFinal passes the whole buffered input to the engine
 * in one call. Init must come before doFinal, and each doFinal leaves the buffer empty for the
 * next message.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.engines.SM9HsmEngine;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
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

public class SM9CipherSpi extends CipherSpi {

	/**
	 * Set only by a successful engineInit; engineDoFinal refuses to run until then.
	 */
	private boolean initialized = false;
	private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	private SM9HsmEngine engine = new SM9HsmEngine();

	@Override
	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		throw new UnsupportedOperationException("engineInit unsupported");
	}

	@Override
	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		// A null spec also fails this test and throws IllegalArgumentException, not
		// InvalidAlgorithmParameterException.
		if (!(spec instanceof SM9AlgorithmParameterSpec)) {
			throw new IllegalArgumentException("algorithmParameterSpec should be SM9AlgorithmParameterSpec");
		}
		SM9AlgorithmParameterSpec parameterSpec = (SM9AlgorithmParameterSpec) spec;
		// Any input buffered under a previous init is discarded.
		outputStream.reset();
		if (opmode == Cipher.ENCRYPT_MODE) {
			// Encryption needs a user public key whose type is not sign.
			if (!(key instanceof JCESM9UserPublicKey) || ((JCESM9UserPublicKey) key).isSign()) {
				throw new InvalidKeyException("Key should be JCESM9UserPublicKey and encKey");
			}
			JCESM9UserPublicKey publicKey = (JCESM9UserPublicKey) key;

			// All three fields must be set, and only the three-argument encryption constructor of
			// SM9AlgorithmParameterSpec sets them all.
			if (parameterSpec.getMasterPublicKey() == null || parameterSpec.getHid() == null
					|| parameterSpec.getEncMode() == null) {
				throw new InvalidKeyException("algorithmParameterSpec should be for encrypt");
			}
			engine.init(publicKey.getParameters(),parameterSpec.getMasterPublicKey().getParameters(),
					parameterSpec.getHid(),parameterSpec.getEncMode());
		} else if (opmode == Cipher.DECRYPT_MODE) {
			if (!(key instanceof JCESM9UserPrivateKey) || ((JCESM9UserPrivateKey) key).isSign()) {
				throw new InvalidKeyException("Key should be JCESM9UserPrivateKey and encKey");
			}
			JCESM9UserPrivateKey privateKey = (JCESM9UserPrivateKey) key;

			// Decryption needs only encMode, so either the encMode-only spec or the encryption
			// spec qualifies; sign specs do not.
			if ( parameterSpec.getEncMode() == null) {
				throw new InvalidKeyException("algorithmParameterSpec should be for decrypt");
			}
			engine.init(privateKey.getParameters(),parameterSpec.getEncMode());
		} else {
			throw new InvalidKeyException("unsupported mod");
		}
		initialized = true;
	}

	@Override
	protected void engineInit(int opmode, Key key, AlgorithmParameters algorithmParameters, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new UnsupportedOperationException("engineInit unsupported");
	}

	@Override
	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		if (input != null) {
			// Input is only buffered. No output exists until engineDoFinal, hence the empty
			// result.
			outputStream.write(input, inputOffset, inputLen);
		}
		return new byte[0];
	}

	@Override
	protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
		if (input != null) {
			outputStream.write(input, inputOffset, inputLen);
		}
		return 0;
	}

	@Override
	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
		if (!initialized) {
			throw new RuntimeCryptoException("Please init before this");
		}
		if (input != null) {
			outputStream.write(input, inputOffset, inputLen);
		}
		// The buffer is copied and cleared before processing, so the next message starts empty
		// even if process throws.
		byte[] bytes = outputStream.toByteArray();
		outputStream.reset();
		return engine.process(bytes);
	}


	@Override
	protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		byte[] outBytes = engineDoFinal(input, inputOffset, inputLen);
		// This check runs after processing and clearing the buffer, so a ShortBufferException here
		// comes after the input has been consumed.
		if (outBytes.length > output.length - outputOffset) {
			throw new ShortBufferException("too small buffer");
		}
		System.arraycopy(outBytes, 0, output, outputOffset, outBytes.length);
		return outBytes.length;
	}

	@Override
	protected int engineGetBlockSize() {
		return 0;
	}

	@Override
	protected byte[] engineGetIV() {
		return new byte[0];
	}

	/**
	 * Reports 0 for any input length; the real length is known only from engineDoFinal.
	 */
	@Override
	protected int engineGetOutputSize(int inputLen) {
		return 0;
	}

	@Override
	protected AlgorithmParameters engineGetParameters() {
		return null;
	}

	/**
	 * Any mode string is accepted and ignored, as is any padding string below.
	 */
	@Override
	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {

	}

	@Override
	protected void engineSetPadding(String padding) throws NoSuchPaddingException {

	}

}
