/*
 * Generates SM9 user key pairs through an HSM generator engine and wraps them as JCE user keys.
 * initialize accepts only an SM9UserKeyAlgorithmParameterSpec, and the size-based overloads throw.
 * The key index in the spec decides whether the master private key's parameters are passed on. All
 * values, including a fixed size of 256, go into SM9UserKeyGenerationParameters for the engine.
 * generateKeyPair casts the engine's result halves to the user parameter types.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.generators.SM9HsmUserKeyPairGenerator;
import com.quatetix.crypto.params.SM9MasterPrivateKeyParameters;
import com.quatetix.crypto.params.SM9UserKeyGenerationParameters;
import com.quatetix.crypto.params.SM9UserPrivateKeyParameters;
import com.quatetix.crypto.params.SM9UserPublicKeyParameters;
import com.quatetix.devicev4.api.CryptoRuntimeException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class SM9UserKeyPairGeneratorSpi extends KeyPairGenerator{
    /**
     * Built once in the constructor and set up again by each call to initialize.
     */
    SM9HsmUserKeyPairGenerator engine;

    public SM9UserKeyPairGeneratorSpi() {
        super("SM9-User");
        engine = new SM9HsmUserKeyPairGenerator();
    }

    @Override
    public void initialize(int keysize) {
        // Without a spec there is no user id or key source, so size-based initialisation is
        // refused.
        throw new CryptoRuntimeException("Please call initialize(AlgorithmParameterSpec algorithmParameterSpec)");
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        throw new CryptoRuntimeException("Please call initialize(AlgorithmParameterSpec algorithmParameterSpec)");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof SM9UserKeyAlgorithmParameterSpec)) {
            throw new InvalidAlgorithmParameterException("AlgorithmParameterSpec must be SM9UserKeyAlgorithmParameterSpec");
        }

        SM9UserKeyAlgorithmParameterSpec pas = (SM9UserKeyAlgorithmParameterSpec) params;
        String hsmIP = pas.getHsmIP();
        int keyIndex = pas.getKeyIndex();
        int keyType = pas.getKeyType();

        SM9MasterPrivateKeyParameters masterPrivateKey = null;
        // The key index picks the source. With keyIndex 5 masterPrivateKey stays null and only the
        // index, type and HSM address identify the key. With 0 or -1 the parameters are unwrapped
        // from the spec's master private key.
        if (keyIndex <= 0) {
            masterPrivateKey = pas.getMasterPrivateKey().getParameters();
        }

        // hid and userId are forwarded on both paths; a spec built from index and type carries a
        // hid of 0.
        byte hid = pas.getHid();
        byte[] userId = pas.getUserId();

        // The size is fixed at 256, as in the master key generator, whatever the spec holds.
        SM9UserKeyGenerationParameters p = new SM9UserKeyGenerationParameters(hsmIP, keyIndex, keyType, 256, masterPrivateKey, hid, userId);

        engine.init(p);
    }

    @Override
    public KeyPair generateKeyPair() {
        AsymmetricCipherKeyPair keyPair = engine.generateKeyPair();
        // The casts assume the engine returns user parameter objects; any other type raises
        // ClassCastException.
        JCESM9UserPublicKey publicKey = new JCESM9UserPublicKey((SM9UserPublicKeyParameters) keyPair.getPublic());
        JCESM9UserPrivateKey privateKey = new JCESM9UserPrivateKey((SM9UserPrivateKeyParameters) keyPair.getPrivate());
        return new KeyPair(publicKey, privateKey);
    }
}
