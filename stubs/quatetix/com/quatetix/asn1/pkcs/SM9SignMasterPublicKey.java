// Stand-in for the crypto SDK's SM9 signing master public key structure (com.quatetix.asn1.pkcs, missing
// from the tree): the G2 point as the uncompressed encoding 04 || xa || xb || ya || yb that the key's
// X.509 form carries.
package com.quatetix.asn1.pkcs;

public class SM9SignMasterPublicKey {
    private final byte[] xa;
    private final byte[] xb;
    private final byte[] ya;
    private final byte[] yb;

    public SM9SignMasterPublicKey(byte[] xa, byte[] xb, byte[] ya, byte[] yb) {
        this.xa = xa;
        this.xb = xb;
        this.ya = ya;
        this.yb = yb;
    }

    public byte[] getPublicKey() {
        byte[] out = new byte[129];
        out[0] = 0x04;
        System.arraycopy(xa, 0, out, 1, 32);
        System.arraycopy(xb, 0, out, 33, 32);
        System.arraycopy(ya, 0, out, 65, 32);
        System.arraycopy(yb, 0, out, 97, 32);
        return out;
    }
}
