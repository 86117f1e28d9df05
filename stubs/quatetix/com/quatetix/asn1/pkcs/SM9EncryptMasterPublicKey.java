// Stand-in for the crypto SDK's SM9 encryption master public key structure (com.quatetix.asn1.pkcs,
// missing from the tree): the G1 point as the uncompressed encoding 04 || x || y.
package com.quatetix.asn1.pkcs;

public class SM9EncryptMasterPublicKey {
    private final byte[] x;
    private final byte[] y;

    public SM9EncryptMasterPublicKey(byte[] x, byte[] y) {
        this.x = x;
        this.y = y;
    }

    public byte[] getPublicKey() {
        byte[] out = new byte[65];
        out[0] = 0x04;
        System.arraycopy(x, 0, out, 1, 32);
        System.arraycopy(y, 0, out, 33, 32);
        return out;
    }
}
