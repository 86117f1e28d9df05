// Stand-in for the crypto SDK's device key structure (com.quatetix.devicev4.gb.struct.key.dsa, missing from the tree):
// a DSA public key of up to 4096 bits: bits, then p, q, g and the public value as fixed 512-byte fields.
package com.quatetix.devicev4.gb.struct.key.dsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DSArefPublicKeyEx implements IDSArefPublicKey {

    private int bits;
    private byte[] p = new byte[512];
    private byte[] q = new byte[512];
    private byte[] g = new byte[512];
    private byte[] pubkey = new byte[512];

    public DSArefPublicKeyEx() {
    }

    /** Values longer than their field keep their last bytes, shorter ones are left-padded with zeros. */
    public DSArefPublicKeyEx(int bits, byte[] p, byte[] q, byte[] g, byte[] pubkey) {
        this.bits = bits;
        put(p, this.p);
        put(q, this.q);
        put(g, this.g);
        put(pubkey, this.pubkey);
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

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length != sizeof()) {
            throw new CryptoException("inputData length != DSArefPublicKeyEx length");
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
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(p);
            bos.write(q);
            bos.write(g);
            bos.write(pubkey);
        } catch (IOException e) {
            throw new CryptoException("DSArefPublicKeyEx encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 2052;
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
        return "DSArefPublicKeyEx{"
                + "bits=" + bits
                + ", p=" + BytesUtil.bytes2hex(p)
                + ", q=" + BytesUtil.bytes2hex(q)
                + ", g=" + BytesUtil.bytes2hex(g)
                + ", pubkey=" + BytesUtil.bytes2hex(pubkey)
                + "}";
    }
}
