// Stand-in for the crypto SDK's HSM Ed25519 key pair generator (com.quatetix.crypto.generators, missing from
// the tree): with an HSM key given by index it reads the key's public part from the device (the private part
// stays there, referred to by index).
package com.quatetix.crypto.generators;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.AsymmetricCipherKeyPairGenerator;
import com.quatetix.crypto.KeyGenerationParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ECKeyGenerationParameters;
import com.quatetix.crypto.params.Ed25519PublicKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;

public class Ed25519HsmKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    private HsmKeyParameter hsmKeyParameter;

    /** withIndex: the key is one the HSM holds at an index (the only kind this generator gives). */
    public Ed25519HsmKeyPairGenerator(boolean withIndex) {
    }

    public void init(KeyGenerationParameters param) {
        this.hsmKeyParameter = param instanceof ECKeyGenerationParameters
                ? ((ECKeyGenerationParameters) param).getHsmKeyParameter() : null;
    }

    public AsymmetricCipherKeyPair generateKeyPair() {
        if (hsmKeyParameter == null) {
            throw new IllegalStateException("Ed25519 key pair generator not initialised with an HSM key");
        }
        EdDSArefPublicKey ref;
        try {
            ref = SwxaDeviceFactory.getInstance().getEdDSAPublicKey(hsmKeyParameter.getsIndex(), 256);
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get Ed25519 public key error", e);
        }
        byte[] a = ref.getA();
        return new AsymmetricCipherKeyPair(
                new Ed25519PublicKeyParameters(a, a.length - Ed25519PublicKeyParameters.KEY_SIZE), null);
    }
}
