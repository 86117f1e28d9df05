/*
 * Generates SM2 key pairs for the JCA by driving an SM2KeyPairGenerator engine. Each constructor
 * picks either the software engine or, when SwxaProvider.isHsm reports HSM use for SM2 key
 * generation, the HSM engine. It then initialises that engine with 256-bit parameters, so
 * generateKeyPair works without a call to initialize. Each initialize call replaces param and
 * re-initialises the same engine. generateKeyPair wraps the engine output in JCESM2PublicKey and
 * JCESM2PrivateKey objects. The cipherKey flag is carried into every parameter set built from
 * defaults.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.generators.SM2HsmKeyPairGenerator;
import com.quatetix.crypto.generators.SM2KeyPairGenerator;
import com.quatetix.crypto.params.SM2KeyGenerationParameters;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2Point;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.jce.provider.SwxaProvider;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class KeyPairGeneratorSpi extends KeyPairGenerator {
	public KeyPairGeneratorSpi(String algorithm) {
		super(algorithm);
		engine = new SM2KeyPairGenerator();
		// The HSM engine is assigned to the same field, so later calls reach whichever engine was
		// chosen here.
		if (SwxaProvider.isHsm(null, "KeyPairGenerator", "SM2")) {
			engine = new SM2HsmKeyPairGenerator();
		}
		// In this constructor cipherKey is still the field's initial value false, because only the
		// boolean constructor sets it.
		param = new SM2KeyGenerationParameters(defaultG, new SecureRandom(),
				256, defaultTests, cipherKey);
		engine.init(param);
	}

	final static BigInteger defaultPublicExponent = BigInteger.valueOf(0x10001);
	final static int defaultTests = 12;

	public KeyPairGeneratorSpi() {
		this(false);
	}

	/**
	 * Registers the same generator with cipherKey true, which flows into every default parameter
	 * set.
	 */
	public static class SM2CipherKey extends KeyPairGeneratorSpi {
		public SM2CipherKey() {
			super(true);
		}
	}

	SM2KeyPairGenerator engine;

	SM2KeyGenerationParameters param;
	final static BigInteger defaultGx = new BigInteger(
			"32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
			16); // 椭圆曲线G点参数X
	final static BigInteger defaultGy = new BigInteger(
			"BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0",
			16); // 椭圆曲线G点参数Y
	final static SM2Point defaultG = new SM2Point(defaultGx, defaultGy);
	protected boolean cipherKey = false;

	public KeyPairGeneratorSpi(boolean cipherKey) {
		super("SM2");
		engine = new SM2KeyPairGenerator();
		this.cipherKey = cipherKey;
		if (SwxaProvider.isHsm(null, "KeyPairGenerator", "SM2")) {
			engine = new SM2HsmKeyPairGenerator();
		}
		param = new SM2KeyGenerationParameters(defaultG, new SecureRandom(),
				256, defaultTests, cipherKey);
		engine.init(param);
	}

	@Override
	public void initialize(int keySize, SecureRandom rand) {
		// The key size is passed through unchecked, while the base point and the test count stay
		// fixed. For example, initialize(256, rand) rebuilds the same parameters as the
		// constructor but with the caller's random source.
		param = new SM2KeyGenerationParameters(defaultG, rand, keySize, defaultTests, cipherKey);
		engine.init(param);
	}

	@Override
	public void initialize(AlgorithmParameterSpec spec, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		// Only the HSM spec type is accepted, and any other spec, including null, throws.
		if (!(spec instanceof SM2HsmAlgorithmParameterSpec)) {
			throw new InvalidAlgorithmParameterException("parameter object not a "
					+ "SM2KeyGenParameterSpec or SM2HsmAlgorithmParameterSpec");
		}
		SM2HsmAlgorithmParameterSpec hmsspec = (SM2HsmAlgorithmParameterSpec) spec;
		HsmKeyParameter hsmParam = ((SM2HsmAlgorithmParameterSpec) spec)
				.getHsmKeyParameter();
		// When the spec carries an HSM key parameter, the generation parameters come from it
		// alone, and the supplied random and the spec's key size are not used.
		if (hsmParam != null) {
			this.param = new SM2KeyGenerationParameters(hsmParam);
		} else {
			this.param = new SM2KeyGenerationParameters(defaultG, random, hmsspec.getKeySize(), defaultTests,
					cipherKey);
		}
		// The spec's address is applied in both branches and may be null.
		this.param.setHsmIP(hmsspec.getHsmIP());
		engine.init(param);
	}


	@Override
	public KeyPair generateKeyPair() {
		// The casts rely on the engine returning SM2 parameter objects, and any other type throws
		// ClassCastException.
		AsymmetricCipherKeyPair pair = engine.generateKeyPair();
		SM2KeyParameters publicParam = (SM2KeyParameters) pair.getPublic();
		SM2PrivateKeyParameters privatePram = (SM2PrivateKeyParameters) pair
				.getPrivate();
		// The private key also receives the public parameters, so it can report the public point.
		return new KeyPair(new JCESM2PublicKey(publicParam),
				new JCESM2PrivateKey(privatePram, publicParam));
	}
}
