// Stand-in for the crypto SDK's SM9 master public key (com.quatetix.crypto.params, missing from the tree):
// a signing master key is the G2 point xa, xb, ya, yb; an encryption master key the G1 point x, y (kept in
// xa, ya); with the precomputed pairing pairG when known, and the HSM slot and device of an HSM key.
package com.quatetix.crypto.params;

public class SM9MasterPublicKeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyIndex;
    private int bits;
    private byte[] xa;
    private byte[] xb;
    private byte[] ya;
    private byte[] yb;
    private byte[] pairG;

    public SM9MasterPublicKeyParameters(String hsmIP, int keyIndex, int bits, byte[] xa, byte[] xb, byte[] ya, byte[] yb, byte[] pairG) {
        super(false);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.bits = bits;
        this.xa = xa;
        this.xb = xb;
        this.ya = ya;
        this.yb = yb;
        this.pairG = pairG;
    }

    public SM9MasterPublicKeyParameters(String hsmIP, int keyIndex, int bits, byte[] x, byte[] y, byte[] pairG) {
        this(hsmIP, keyIndex, bits, x, null, y, null, pairG);
    }

    public SM9MasterPublicKeyParameters(String hsmIP, int bits, byte[] xa, byte[] xb, byte[] ya, byte[] yb, byte[] pairG) {
        this(hsmIP, 0, bits, xa, xb, ya, yb, pairG);
    }

    public SM9MasterPublicKeyParameters(String hsmIP, int bits, byte[] x, byte[] y, byte[] pairG) {
        this(hsmIP, 0, bits, x, null, y, null, pairG);
    }

    /** A signing master key has the two-part (G2) coordinates. */
    public boolean isSignKey() {
        return xb != null;
    }

    /** 1 for a signing master key, 2 for an encryption master key. */
    public int getKeyType() {
        return isSignKey() ? 1 : 2;
    }

    /** The G1 point of an encryption master key. */
    public byte[] getX() {
        return xa;
    }

    public byte[] getY() {
        return ya;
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

    public byte[] getPairG() {
        return pairG;
    }
}
