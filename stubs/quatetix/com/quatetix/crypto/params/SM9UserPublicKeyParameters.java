// Stand-in for the crypto SDK's SM9 user public key (com.quatetix.crypto.params, missing from the tree):
// in SM9 the user's identity is the public key; key type 1 sign, 2 encrypt.
package com.quatetix.crypto.params;

public class SM9UserPublicKeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyType;
    private int bits;
    private byte[] userId;

    public SM9UserPublicKeyParameters(String hsmIP, int keyType, int bits, byte[] userId) {
        super(false);
        this.hsmIP = hsmIP;
        this.keyType = keyType;
        this.bits = bits;
        this.userId = userId;
    }

    /** A user public key is the user's identity, never an HSM slot. */
    public int getKeyIndex() {
        return 0;
    }

    public String getHsmIP() {
        return hsmIP;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBits() {
        return bits;
    }

    public byte[] getUserId() {
        return userId;
    }
}
