// Stand-in for the crypto SDK's device key structure (com.quatetix.devicev4.gb.struct.key.rsa, missing from the tree):
// an RSA public key of up to 4096 bits: bits, modulus m and exponent e as fixed 512-byte fields.
package com.quatetix.devicev4.gb.struct.key.rsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RSArefPublicKeyEx implements IRSArefPublicKey {

    private int bits;
    private byte[] m = new byte[512];
    private byte[] e = new byte[512];

    public RSArefPublicKeyEx() {
    }

    /** Values longer than their field keep their last bytes, shorter ones are left-padded with zeros. */
    public RSArefPublicKeyEx(int bits, byte[] m, byte[] e) {
        this.bits = bits;
        put(m, this.m);
        put(e, this.e);
    }

    public int getBits() {
        return bits;
    }

    public byte[] getM() {
        return m;
    }

    public byte[] getE() {
        return e;
    }

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length != sizeof()) {
            throw new CryptoException("inputData length != RSArefPublicKeyEx length");
        }
        int pos = 0;
        bits = BytesUtil.bytes2int(data, pos);
        pos += 4;
        System.arraycopy(data, pos, m, 0, m.length);
        pos += m.length;
        System.arraycopy(data, pos, e, 0, e.length);
        pos += e.length;
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(m);
            bos.write(e);
        } catch (IOException e) {
            throw new CryptoException("RSArefPublicKeyEx encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 1028;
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
        return "RSArefPublicKeyEx{"
                + "bits=" + bits
                + ", m=" + BytesUtil.bytes2hex(m)
                + ", e=" + BytesUtil.bytes2hex(e)
                + "}";
    }
}
