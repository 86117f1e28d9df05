// Stand-in for the crypto SDK's SM9 user key generation parameters (com.quatetix.crypto.params, missing
// from the tree): the user's identity (hid, user id), the key type (1 sign, 2 encrypt) and the master
// private key, given itself or as the HSM slot keyIndex (> 0) of the device at hsmIP.
package com.quatetix.crypto.params;

public class SM9UserKeyGenerationParameters {
    private String hsmIP;
    private int keyIndex;
    private int keyType;
    private int bits;
    private SM9MasterPrivateKeyParameters masterPrivateKey;
    private byte hid;
    private byte[] userId;

    public SM9UserKeyGenerationParameters(String hsmIP, int keyIndex, int keyType, int bits,
                                          SM9MasterPrivateKeyParameters masterPrivateKey, byte hid, byte[] userId) {
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.bits = bits;
        this.masterPrivateKey = masterPrivateKey;
        this.hid = hid;
        this.userId = userId;
    }

    public String getHsmIP() {
        return hsmIP;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBits() {
        return bits;
    }

    public SM9MasterPrivateKeyParameters getMasterPrivateKey() {
        return masterPrivateKey;
    }

    public byte getHid() {
        return hid;
    }

    public byte[] getUserId() {
        return userId;
    }
}
