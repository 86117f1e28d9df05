/*
 * Generates symmetric keys for the JCA KeyGenerator service. Most subclasses fill keySize/8 random
 * bytes and wrap them in an HsmSecretKeySpec, together with an optional device key index and HSM
 * address; when the index is positive, the device is first asked whether that key exists. The
 * cipher-key subclass instead gets its bytes from the device through generateKeyWithLMK. The
 * engineInit overloads only record state that engineGenerateKey reads, and generation also works
 * without any of them.
 */
package com.quatetix.jcajce.provider.symmetric;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.hsm.HsmAlgorithmParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HsmKeyGenerator extends KeyGeneratorSpi {
	protected String algName;
	protected int defaultKeySize;
	protected int keySize;
	/**
	 * When true, engineGenerateKey takes the device path and ignores rnd and keyIndex.
	 */
	protected boolean cipherKey = false;
	/**
	 * Stays true until an init call supplies a non-null SecureRandom or engineGenerateKey creates
	 * one lazily.
	 */
	protected boolean uninitialised = true;
	protected Random rnd;
	protected String hsmIP;
	/**
	 * Zero means a software key, and a positive value names a device key.
	 */
	protected int keyIndex;

	protected HsmKeyGenerator(String algName, int defaultKeySize) {
		this.algName = algName;
		this.defaultKeySize = defaultKeySize;
		this.keySize = defaultKeySize;
	}

	protected HsmKeyGenerator(String algName, int defaultKeySize, boolean cipherKey) {
		this.algName = algName;
		this.defaultKeySize = defaultKeySize;
		this.keySize = defaultKeySize;
		this.cipherKey = cipherKey;
	}

	@Override
	protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		if (random != null) {
			this.rnd = random;
			uninitialised = false;
		}

		// Null or other parameter types are ignored without error, and any random source recorded
		// just above is kept.
		if (params == null || !(params instanceof HsmAlgorithmParameterSpec)) {
			return;
		}

		if (!(params instanceof SecretHsmAlgorithmParameterSpec)) {
			throw new InvalidAlgorithmParameterException(
					"params should be a SecretHsmAlgorithmParameterSpec, but is HsmAlgorithmParameterSpec");
		}

		SecretHsmAlgorithmParameterSpec param = (SecretHsmAlgorithmParameterSpec) params;
		// A key parameter sets keyIndex and leaves keySize at its earlier value; without one, the
		// spec's key size is used and keyIndex keeps whatever an earlier init set.
		if (param.getHsmKeyParameter() != null) {
			keyIndex = param.getHsmKeyParameter().getsIndex();
		} else {
			keySize = param.getKeySize();
		}

		hsmIP = param.getHsmIP();
	}

	@Override
	protected void engineInit(SecureRandom random) {
		if (random != null) {
			this.rnd = random;
			uninitialised = false;
		}
	}

	@Override
	protected void engineInit(int keysize, SecureRandom random) {
		if (random != null) {
			this.rnd = random;
			uninitialised = false;
		}

		// the upper 16 bits carry an internal key index; otherwise the value is a key size
		keyIndex = keysize >> 16;
		// For example, 0x00030080 gives keyIndex 3 and leaves keySize unchanged, while 256 gives
		// keyIndex 0 and keySize 256; a negative argument yields a negative keyIndex, which the
		// HsmSecretKeySpec constructor rejects at generation time.
		if (keyIndex == 0) {
			this.keySize = keysize;
		}
	}

	@Override
	protected SecretKey engineGenerateKey() {
		if (cipherKey) {
			ISDSCrypto apiInstance = null;
			try {
				apiInstance = SwxaDeviceFactory.getInstance();
			} catch (Exception e) {
				throw new RuntimeCryptoException("Get HSM device instance error", e);
			}

			try {
				// keySize and hsmIP go straight to the device, and the returned bytes are labelled
				// SM4 regardless of algName.
				byte[] key = apiInstance.generateKeyWithLMK(keySize, hsmIP);
				return new SecretKeySpec(key, "SM4");
			} catch (CryptoException e) {
				throw new RuntimeException("generate SM4 key with LMK error: ", e);
			}
		}

		// Lazily picks a random source from the provider named here and falls back to the default
		// SecureRandom on any exception, so generation works without an init call.
		if (uninitialised) {
			try {
				rnd = SecureRandom.getInstance("RND", "SwxaJCE");
			} catch (Exception e) {
				rnd = new SecureRandom();
			}

			uninitialised = false;
		}

		// Key length is keySize / 8 bytes, so 128 gives 16 and 192 gives 24; the division
		// truncates sizes that are not multiples of 8.
		byte[] keyBytes = new byte[keySize / 8];
		rnd.nextBytes(keyBytes);
		// Random bytes are produced even for a device key; a missing key and a failed status query
		// both end in RuntimeCryptoException.
		if (keyIndex > 0) {
			try {
				if (!SwxaDeviceFactory.getInstance().isKeyExisting(keyIndex, 1)) {
					throw new RuntimeCryptoException("Key is not existing: keyIndex=" + keyIndex);
				}
			} catch (CryptoException e) {
				throw new RuntimeCryptoException("Fail to get key status: keyIndex=" + keyIndex, e);
			}
		}

		return new HsmSecretKeySpec(keyIndex, keyBytes, algName, hsmIP);
	}

	public static class SM1 extends HsmKeyGenerator {

		public SM1() {
			super("SM1", 128);
		}
	}

	public static class SM4 extends HsmKeyGenerator {

		public SM4() {
			super("SM4", 128);
		}
	}

	public static class SM4CipherKey extends HsmKeyGenerator {

		public SM4CipherKey() {
			super("SM4", 128, true);
		}
	}

	public static class SM7 extends HsmKeyGenerator {

		public SM7() {
			super("SM7", 128);
		}
	}
	
	public static class SSF33 extends HsmKeyGenerator {

		public SSF33() {
			super("SSF33", 128);
		}
	}

	public static class AES extends HsmKeyGenerator {

		public AES() {
			super("AES", 128);
		}
	}

	public static class DESede extends HsmKeyGenerator {

		public DESede() {
			super("DESede", 128);
		}
	}

	public static class DESede3 extends HsmKeyGenerator {

		public DESede3() {
			super("DESede3", 192);
		}
	}

	/**
	 * Binds each algorithm name, and for most of them a GB, NIST or PKCS object identifier, to its
	 * nested class through addAlgorithmHsm; the alias entries point at AES.HSM and DESEDE.HSM
	 * rather than at class names.
	 */
	public static class Mappings extends SymmetricAlgorithmProvider {
		private static final String PREFIX = HsmKeyGenerator.class.getName();

		@Override
		public void configure(ConfigurableProvider provider) {
			provider.addAlgorithmHsm("KeyGenerator.SM1", PREFIX + "$SM1");
			provider.addAlgorithmHsm("KeyGenerator." + GBObjectIdentifiers.sm1, PREFIX + "$SM1");

			provider.addAlgorithmHsm("KeyGenerator.SM4", PREFIX + "$SM4");
			provider.addAlgorithmHsm("KeyGenerator." + GBObjectIdentifiers.sm4, PREFIX + "$SM4");

			provider.addAlgorithmHsm("KeyGenerator.SM4CipherKey", PREFIX + "$SM4CipherKey");

			provider.addAlgorithmHsm("KeyGenerator.SM7", PREFIX + "$SM7");
			provider.addAlgorithmHsm("KeyGenerator." + GBObjectIdentifiers.sm7, PREFIX + "$SM7");

			provider.addAlgorithmHsm("KeyGenerator.SSF33", PREFIX + "$SSF33");
			provider.addAlgorithmHsm("KeyGenerator." + GBObjectIdentifiers.ssf33, PREFIX + "$SSF33");

			provider.addAlgorithmHsm("KeyGenerator.AES", PREFIX + "$AES");
			provider.addAlgorithmHsm("Alg.Alias.KeyGenerator." + NISTObjectIdentifiers.id_aes128_CBC, "AES.HSM");
			provider.addAlgorithmHsm("Alg.Alias.KeyGenerator." + NISTObjectIdentifiers.id_aes128_ECB, "AES.HSM");

			provider.addAlgorithmHsm("KeyGenerator.DESEDE", PREFIX + "$DESede");
			provider.addAlgorithmHsm("Alg.Alias.KeyGenerator.3DES", "DESEDE.HSM");
			provider.addAlgorithmHsm("Alg.Alias.KeyGenerator.DESede", "DESEDE.HSM");
			provider.addAlgorithmHsm("Alg.Alias.KeyGenerator.DES3", "DESEDE.HSM");

			provider.addAlgorithmHsm("KeyGenerator.DESEDE3", PREFIX + "$DESede3");
			provider.addAlgorithmHsm("KeyGenerator." + PKCSObjectIdentifiers.des_EDE3_CBC, PREFIX + "$DESede3");

		}
	}
}
