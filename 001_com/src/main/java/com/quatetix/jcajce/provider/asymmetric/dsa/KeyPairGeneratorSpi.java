/*
 * Generates DSA key pairs for the KeyPairGenerator API, using either a software engine or an
 * HSM-backed engine. Which engine is used is fixed per instance by SwxaProvider.isHsm. Either
 * initialize method builds a DSAKeyGenerationParameters value, stores it in param and passes it to
 * engine.init. The software path supplies full domain parameters, while the HSM path supplies a
 * bit size or an HsmKeyParameter. generateKeyPair sets itself up lazily from the strength,
 * certainty and random fields if neither initialize method was called, then wraps the engine's
 * output in SwJCEDSA key objects.
 */
package com.quatetix.jcajce.provider.asymmetric.dsa;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.generators.DSAHsmKeyPairGenerator;
import com.quatetix.crypto.generators.DSAKeyPairGenerator;
import org.bouncycastle.crypto.generators.DSAParametersGenerator;
import com.quatetix.crypto.params.DSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import com.quatetix.crypto.params.DSAPrivateKeyParameters;
import com.quatetix.crypto.params.DSAPublicKeyParameters;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.jce.provider.SwxaProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

/**
 * SwxaJCE DSA key pair generator.
 *
 * @ClassName: com.quatetix.jcajce.provider.asymmetric.dsa.KeyPairGeneratorSpi
 */
public class KeyPairGeneratorSpi extends KeyPairGenerator {
	DSAKeyPairGenerator engine = new DSAKeyPairGenerator();
	/**
	 * These defaults (1024 bits, certainty 20, a fresh SecureRandom) are what generateKeyPair uses
	 * when no initialize call came first.
	 */
	int strength = 1024;
	int certainty = 20;
	SecureRandom random = new SecureRandom();
	boolean initialised = false;
	DSAKeyGenerationParameters param;
	/**
	 * Field initialisers run before the constructor body, so isHsm is already set when the
	 * constructor checks it.
	 */
	boolean isHsm = SwxaProvider.isHsm(null, "KeyPairGenerator", "DSA");

	public KeyPairGeneratorSpi() {
		super("DSA");
		if (isHsm) {
			engine = new DSAHsmKeyPairGenerator();
		}
	}

	public void initialize(int strength, SecureRandom random) {
		if (!isHsm) {
			// Below 1024 the size must be a multiple of 64; from 1024 up it must be a multiple of
			// 1024. For example 768 passes, 1536 fails and 2048 passes. The HSM path skips this
			// check entirely.
			if (strength < 512 || strength > 4096 || (strength < 1024 && (strength % 64 != 0)) || (strength >= 1024 && (strength % 1024 != 0))) {
				throw new InvalidParameterException("strength must be from 512 - 4096 and a multiple of 1024 above 1024");
			}
		}
		this.strength = strength;
		this.random = random;

		if (isHsm) {
			// The HSM path passes only the bit size; no domain parameters are generated locally.
			param = new DSAKeyGenerationParameters(random, strength);
		} else {
			DSAParametersGenerator pGen = new DSAParametersGenerator();

			// The certainty value sets how many primality rounds are used when p and q are
			// searched for, so raising it slows generation.
			pGen.init(strength, certainty, random);

			param = new DSAKeyGenerationParameters(random, pGen.generateParameters());
		}

		engine.init(param);

		initialised = true;
	}

	public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
		if ((params instanceof DSAParameterSpec)) {
			DSAParameterSpec dsaP = (DSAParameterSpec) params;
			if (isHsm) {
				// Only the bit length of p is passed on here, so the given q and g are not used on
				// the HSM path.
				param = new DSAKeyGenerationParameters(random, dsaP.getP().bitLength());
			} else {
				param = new DSAKeyGenerationParameters(random, new DSAParameters(dsaP.getP(), dsaP.getQ(), dsaP.getG()));
			}
		} else if ((params instanceof DSAHsmAlgorithmParameterSpec)) {
			DSAHsmAlgorithmParameterSpec spec = (DSAHsmAlgorithmParameterSpec) params;
			HsmKeyParameter p = spec.getHsmKeyParameter();
			if (p != null) {
				// A supplied HsmKeyParameter takes priority over the key size, and the random
				// argument is not used in that case.
				param = new DSAKeyGenerationParameters(p);
			} else {
				param = new DSAKeyGenerationParameters(random, spec.getKeySize());
			}
		} else {
			throw new InvalidAlgorithmParameterException("parameter object not a DSAParameterSpec or DSAHsmAlgorithmParameterSpec");
		}

		engine.init(param);

		initialised = true;
	}

	public KeyPair generateKeyPair() {
		// This lazy path always builds software domain parameters from the current strength,
		// certainty and random fields.
		if (!initialised) {
			DSAParametersGenerator pGen = new DSAParametersGenerator();

			pGen.init(strength, certainty, random);

			param = new DSAKeyGenerationParameters(random, pGen.generateParameters());

			engine.init(param);

			initialised = true;
		}

		AsymmetricCipherKeyPair pair = engine.generateKeyPair();
		// These casts assume the engine returns DSA key parameter types.
		DSAPublicKeyParameters pub = (DSAPublicKeyParameters) pair.getPublic();
		DSAPrivateKeyParameters priv = (DSAPrivateKeyParameters) pair.getPrivate();
		return new KeyPair(new SwJCEDSAPublicKey(pub), new SwJCEDSAPrivateKey(priv));
	}
}
