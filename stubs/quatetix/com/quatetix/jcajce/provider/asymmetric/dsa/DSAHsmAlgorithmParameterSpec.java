// Stand-in for the crypto SDK's DSA key parameter spec (com.quatetix.jcajce.provider.asymmetric.dsa, missing
// from the tree): a key size for a key the HSM makes, or an HSM key given by index and key type.
package com.quatetix.jcajce.provider.asymmetric.dsa;

import com.quatetix.jcajce.provider.hsm.HsmAlgorithmParameterSpec;

public class DSAHsmAlgorithmParameterSpec extends HsmAlgorithmParameterSpec {

    public DSAHsmAlgorithmParameterSpec(int keySize) {
        super(keySize);
    }

    public DSAHsmAlgorithmParameterSpec(int sIndex, int keyType) {
        super(sIndex, keyType);
    }
}
