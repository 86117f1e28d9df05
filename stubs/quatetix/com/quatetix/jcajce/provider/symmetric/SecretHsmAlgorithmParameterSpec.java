// Stand-in for the crypto SDK's secret key generation spec (com.quatetix.jcajce.provider.symmetric, missing
// from the tree): a key size for a key the HSM makes, or an HSM key given by index and key type, and the HSM
// address.
package com.quatetix.jcajce.provider.symmetric;

import com.quatetix.jcajce.provider.hsm.HsmAlgorithmParameterSpec;

public class SecretHsmAlgorithmParameterSpec extends HsmAlgorithmParameterSpec {

    public SecretHsmAlgorithmParameterSpec(int keySize) {
        super(keySize);
    }

    public SecretHsmAlgorithmParameterSpec(int keySize, String hsmIP) {
        super(keySize, hsmIP);
    }

    public SecretHsmAlgorithmParameterSpec(int sIndex, int keyType, String hsmIP) {
        super(sIndex, keyType, hsmIP);
    }
}
