// Stand-in for the crypto SDK's device key structure (com.quatetix.devicev4.gb.struct.key.dsa, missing from the tree):
// a DSA private key of up to 2048 bits: bits, then p, q, g, the public and the private value as fixed 256-byte fields.
package com.quatetix.devicev4.gb.struct.key.dsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DSArefPrivateKeyLite implements IDSArefPrivateKey {

    private int bits;
    private byte[] p = new byte[256];
    private byte[] q = new byte[256];
    private byte[] g = new byte[256];
    private byte[] pubkey = new byte[256];
    private byte[] privkey = new byte[256];

    public DSArefPrivateKeyLite() {
    }

    /** Values longer than their field keep their last bytes, shorter ones are left-padded with zeros. */
    public DSArefPrivateKeyLite(int bits, byte[] p, byte[] q, byte[] g, byte[] pubkey, byte[] privkey) {
        this.bits = bits;
        put(p, this.p);
        put(q, this.q);
        put(g, this.g);
        put(pubkey, this.pubkey);
        put(privkey, this.privkey);
    }

    public int getBits() {
        return bits;
    }

    public byte[] getP() {
        return p;
    }

    public byte[] getQ() {
        return q;
    }

    public byte[] getG() {
        return g;
    }

    public byte[] getPubkey() {
        return pubkey;
    }

    public byte[] getPrivkey() {
        return privkey;
    }

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length != sizeof()) {
            throw new CryptoException("inputData length != DSArefPrivateKeyLite length");
        }
        int pos = 0;
        bits = BytesUtil.bytes2int(data, pos);
        pos += 4;
        System.arraycopy(data, pos, p, 0, p.length);
        pos += p.length;
        System.arraycopy(data, pos, q, 0, q.length);
        pos += q.length;
        System.arraycopy(data, pos, g, 0, g.length);
        pos += g.length;
        System.arraycopy(data, pos, pubkey, 0, pubkey.length);
        pos += pubkey.length;
        System.arraycopy(data, pos, privkey, 0, privkey.length);
        pos += privkey.length;
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(p);
            bos.write(q);
            bos.write(g);
            bos.write(pubkey);
            bos.write(privkey);
        } catch (IOException e) {
            throw new CryptoException("DSArefPrivateKeyLite encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 1284;
    }

    @Override
    public int size() {
        return sizeof();
    }

    private static void put(byte[] src, byte[] dst) {
        if (src == null) {
            return;
        }
        if (src.length > dst.length) {
            System.arraycopy(src, src.length - dst.length, dst, 0, dst.length);
        } else {
            System.arraycopy(src, 0, dst, dst.length - src.length, src.length);
        }
    }

    @Override
    public String toString() {
        return "DSArefPrivateKeyLite{"
                + "bits=" + bits
                + ", p=" + BytesUtil.bytes2hex(p)
                + ", q=" + BytesUtil.bytes2hex(q)
                + ", g=" + BytesUtil.bytes2hex(g)
                + ", pubkey=" + BytesUtil.bytes2hex(pubkey)
                + "}";
    }
}
