// Stand-in for the crypto SDK's asymmetric key base (com.quatetix.crypto.params, missing from the tree),
// laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto.params;

import com.quatetix.crypto.CipherParameters;

public class AsymmetricKeyParameter implements CipherParameters {
    boolean privateKey;

    public AsymmetricKeyParameter(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isPrivate() {
        return privateKey;
    }
}
