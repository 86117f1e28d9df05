// Stand-in for the crypto SDK's EC key parameter spec (com.quatetix.jcajce.provider.asymmetric.ec, missing
// from the tree): an HSM key given by index and key type.
package com.quatetix.jcajce.provider.asymmetric.ec;

import com.quatetix.jcajce.provider.hsm.HsmAlgorithmParameterSpec;

public class ECHsmAlgorithmParameterSpec extends HsmAlgorithmParameterSpec {

    public ECHsmAlgorithmParameterSpec(int sIndex, int keyType) {
        super(sIndex, keyType);
    }
}
