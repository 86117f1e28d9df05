// Stand-in for the crypto SDK's SM9 master private key (com.quatetix.crypto.params, missing from the
// tree): the private value s, or for an HSM key its slot (key type 1 sign, 2 encrypt) and device.
package com.quatetix.crypto.params;

public class SM9MasterPrivateKeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyIndex;
    private int keyType;
    private int bits;
    private byte[] s;

    public SM9MasterPrivateKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, byte[] s) {
        super(true);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.bits = bits;
        this.s = s;
    }

    public SM9MasterPrivateKeyParameters(String hsmIP, int keyType, int bits, byte[] s) {
        this(hsmIP, 0, keyType, bits, s);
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

    public byte[] getS() {
        return s;
    }
}
