// Stand-in for the crypto SDK's SAF key reference (com.quatetix.jcajce.provider.symmetric, missing from the
// tree): a secret key the SAF device holds, given by key type and index, or sent to it as a key ciphertext.
package com.quatetix.jcajce.provider.symmetric;

import javax.crypto.SecretKey;

public class JrSecretKeySpec implements SecretKey {
    private static final long serialVersionUID = 1L;
    private final String algorithm;
    private final String keyType;
    private final int keyIndex;
    private final int cipherType;
    private final byte[] keyCipher;

    public JrSecretKeySpec(String algorithm, String keyType, int keyIndex, int cipherType, byte[] keyCipher) {
        this.algorithm = algorithm;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.cipherType = cipherType;
        this.keyCipher = keyCipher;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getFormat() {
        return "RAW";
    }

    /** The key stays in the device. */
    public byte[] getEncoded() {
        return null;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getCipherType() {
        return cipherType;
    }

    public byte[] getKeyCipher() {
        return keyCipher;
    }
}
