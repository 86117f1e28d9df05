// Stand-in for the crypto SDK's SM9 master key generation parameters (com.quatetix.crypto.params, missing
// from the tree): the HSM slot (0: a key given out), key type (1 sign, 2 encrypt), size and device.
package com.quatetix.crypto.params;

public class SM9MasterKeyGenerationParameters {
    private int keyIndex;
    private int keyType;
    private int keyBits;
    private String hsmIP;

    public SM9MasterKeyGenerationParameters(int keyIndex, int keyType, int keyBits, String hsmIP) {
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.keyBits = keyBits;
        this.hsmIP = hsmIP;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getKeyBits() {
        return keyBits;
    }

    public String getHsmIP() {
        return hsmIP;
    }
}
