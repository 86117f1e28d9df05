// Stand-in for the crypto SDK's format-preserving encryption spec (com.quatetix.jcajce.provider.symmetric,
// missing from the tree): the IV and the character set the ciphertext keeps to.
package com.quatetix.jcajce.provider.symmetric;

import java.security.spec.AlgorithmParameterSpec;

public class HsmFPEAlgorithmParameterSpec implements AlgorithmParameterSpec {
    private final byte[] iv;
    private final byte[] charset;

    public HsmFPEAlgorithmParameterSpec(byte[] iv, byte[] charset) {
        if (charset == null || charset.length == 0) {
            throw new IllegalArgumentException("charset should not be empty");
        }
        this.iv = iv;
        this.charset = charset;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getCharset() {
        return charset;
    }
}
