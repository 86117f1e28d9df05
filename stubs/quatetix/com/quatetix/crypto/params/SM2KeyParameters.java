// Stand-in for the crypto SDK's SM2 key (com.quatetix.crypto.params, missing from the tree): the public
// point x, y and bits of a key in memory, or the HSM index, key type, label and device of a key held in
// an HSM (index 0: in memory).
package com.quatetix.crypto.params;

import java.math.BigInteger;

public class SM2KeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyIndex;
    private int keyType;
    private String label;
    private int bits;
    private BigInteger x;
    private BigInteger y;

    public SM2KeyParameters(String hsmIP, int keyIndex, int keyType, int bits, boolean isPrivate, BigInteger x, BigInteger y) {
        super(isPrivate);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.bits = bits;
        this.x = x;
        this.y = y;
    }

    public SM2KeyParameters(String hsmIP, int bits, boolean isPrivate, BigInteger x, BigInteger y) {
        this(hsmIP, 0, 0, bits, isPrivate, x, y);
    }

    public SM2KeyParameters(int bits, boolean isPrivate, BigInteger x, BigInteger y) {
        this(null, 0, 0, bits, isPrivate, x, y);
    }

    public SM2KeyParameters(String hsmIP, String label, int bits, boolean isPrivate, BigInteger x, BigInteger y) {
        this(hsmIP, 0, 0, bits, isPrivate, x, y);
        this.label = label;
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

    public String getLabel() {
        return label;
    }

    public int getBits() {
        return bits;
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }
}
