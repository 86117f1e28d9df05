// Stand-in for the crypto SDK's SM9 user private key (com.quatetix.crypto.params, missing from the tree):
// a signing user key is the G1 point x, y; an encryption user key the G2 point xa, xb, ya, yb; with the
// user id, and the HSM slot and device of an HSM key.
package com.quatetix.crypto.params;

public class SM9UserPrivateKeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyIndex;
    private int bits;
    private byte[] x;
    private byte[] y;
    private byte[] xa;
    private byte[] xb;
    private byte[] ya;
    private byte[] yb;
    private byte[] userId;

    public SM9UserPrivateKeyParameters(String hsmIP, int keyIndex, int bits, byte[] x, byte[] y, byte[] userId) {
        super(true);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.bits = bits;
        this.x = x;
        this.y = y;
        this.userId = userId;
    }

    public SM9UserPrivateKeyParameters(String hsmIP, int keyIndex, int bits, byte[] xa, byte[] xb, byte[] ya, byte[] yb, byte[] userId) {
        super(true);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.bits = bits;
        this.xa = xa;
        this.xb = xb;
        this.ya = ya;
        this.yb = yb;
        this.userId = userId;
    }

    public String getHsmIP() {
        return hsmIP;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getBits() {
        return bits;
    }

    /** 1 for a signing user key (a G1 point), 2 for an encryption user key (a G2 point). */
    public int getKeyType() {
        return xa == null ? 1 : 2;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getXa() {
        return xa;
    }

    public byte[] getXb() {
        return xb;
    }

    public byte[] getYa() {
        return ya;
    }

    public byte[] getYb() {
        return yb;
    }

    public byte[] getUserId() {
        return userId;
    }
}
