// Stand-in for the crypto SDK's IV-carrying parameters (com.quatetix.crypto.params, missing from the tree),
// laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto.params;

import com.quatetix.crypto.CipherParameters;

public class ParametersWithIV implements CipherParameters {
    private final byte[] iv;
    private final CipherParameters parameters;

    public ParametersWithIV(CipherParameters parameters, byte[] iv) {
        this(parameters, iv, 0, iv.length);
    }

    public ParametersWithIV(CipherParameters parameters, byte[] iv, int ivOff, int ivLen) {
        this.iv = new byte[ivLen];
        this.parameters = parameters;
        System.arraycopy(iv, ivOff, this.iv, 0, ivLen);
    }

    public byte[] getIV() {
        return iv;
    }

    public CipherParameters getParameters() {
        return parameters;
    }
}
