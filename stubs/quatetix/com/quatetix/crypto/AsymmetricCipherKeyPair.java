// Stand-in for the crypto SDK's key pair (com.quatetix.crypto, missing from the tree), laid out like the
// BouncyCastle lightweight API's.
package com.quatetix.crypto;

import com.quatetix.crypto.params.AsymmetricKeyParameter;

public class AsymmetricCipherKeyPair {
    private AsymmetricKeyParameter publicParam;
    private AsymmetricKeyParameter privateParam;

    public AsymmetricCipherKeyPair(AsymmetricKeyParameter publicParam, AsymmetricKeyParameter privateParam) {
        this.publicParam = publicParam;
        this.privateParam = privateParam;
    }

    public AsymmetricKeyParameter getPublic() {
        return publicParam;
    }

    public AsymmetricKeyParameter getPrivate() {
        return privateParam;
    }
}
