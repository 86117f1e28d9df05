/*
 * Generates SM9 master key pairs through an HSM generator engine and wraps the result as JCE key
 * objects. The object must be initialised with an SM9MasterKeyAlgorithmParameterSpec before
 * generateKeyPair is called, because the size-based overloads throw. initialize copies the key
 * index, key type and HSM address from the spec into the generation parameters and then configures
 * the engine. generateKeyPair casts the engine's public and private halves to the master parameter
 * types before wrapping them.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.generators.SM9HsmMasterKeyPairGenerator;
import com.quatetix.crypto.params.SM9MasterKeyGenerationParameters;
import com.quatetix.crypto.params.SM9MasterPrivateKeyParameters;
import com.quatetix.crypto.params.SM9MasterPublicKeyParameters;
import com.quatetix.devicev4.api.CryptoRuntimeException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class SM9MasterKeyPairGeneratorSpi extends KeyPairGenerator{
    /**
     * Created once in the constructor, and set up again by each call to initialize.
     */
    SM9HsmMasterKeyPairGenerator engine;

    public SM9MasterKeyPairGeneratorSpi() {
        super("SM9-Master");
        engine = new SM9HsmMasterKeyPairGenerator();
    }

    @Override
    public void initialize(int keysize) {
        // A key size alone cannot supply the key index, type or HSM address. Both size-based
        // overloads therefore throw an unchecked exception instead of InvalidParameterException.
        throw new CryptoRuntimeException("Please call initialize(AlgorithmParameterSpec algorithmParameterSpec)");
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        throw new CryptoRuntimeException("Please call initialize(AlgorithmParameterSpec algorithmParameterSpec)");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof SM9MasterKeyAlgorithmParameterSpec)) {
            throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec must be SM9MasterKeyAlgorithmParameterSpec");
        }

        final SM9MasterKeyAlgorithmParameterSpec algorithmParameterSpec = (SM9MasterKeyAlgorithmParameterSpec) params;
        int keyIndex = algorithmParameterSpec.getKeyIndex();
        int keyType = algorithmParameterSpec.getKeyType();
        String hsmIP = algorithmParameterSpec.getHsmIP();

        // The size is fixed at 256 whatever the spec holds, and the HSM address may be null if the
        // spec carries none.
        SM9MasterKeyGenerationParameters p = new SM9MasterKeyGenerationParameters(keyIndex, keyType, 256, hsmIP);
        engine.init(p);
    }

    @Override
    public KeyPair generateKeyPair() {
        AsymmetricCipherKeyPair keyPair = engine.generateKeyPair();
        // The casts assume the engine returns master parameter objects; any other type raises
        // ClassCastException.
        JCESM9MasterPublicKey publicKey = new JCESM9MasterPublicKey((SM9MasterPublicKeyParameters) keyPair.getPublic());
        JCESM9MasterPrivateKey privateKey = new JCESM9MasterPrivateKey((SM9MasterPrivateKeyParameters) keyPair.getPrivate());
        return new KeyPair(publicKey, privateKey);
    }
}
