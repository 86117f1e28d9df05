// Stand-in for the crypto SDK's device key structure (com.quatetix.devicev4.gb.struct.key.rsa, missing from the tree):
// an RSA private key of up to 2048 bits: bits, m, e, d (256 bytes each), then the two primes, their exponents and the coefficient (128 bytes each).
package com.quatetix.devicev4.gb.struct.key.rsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RSArefPrivateKeyLite implements IRSArefPrivateKey {

    private int bits;
    private byte[] m = new byte[256];
    private byte[] e = new byte[256];
    private byte[] d = new byte[256];
    private byte[] prime1 = new byte[128];
    private byte[] prime2 = new byte[128];
    private byte[] pexp1 = new byte[128];
    private byte[] pexp2 = new byte[128];
    private byte[] coef = new byte[128];

    public RSArefPrivateKeyLite() {
    }

    /** Values longer than their field keep their last bytes, shorter ones are left-padded with zeros. */
    public RSArefPrivateKeyLite(int bits, byte[] m, byte[] e, byte[] d, byte[] prime1, byte[] prime2, byte[] pexp1, byte[] pexp2, byte[] coef) {
        this.bits = bits;
        put(m, this.m);
        put(e, this.e);
        put(d, this.d);
        put(prime1, this.prime1);
        put(prime2, this.prime2);
        put(pexp1, this.pexp1);
        put(pexp2, this.pexp2);
        put(coef, this.coef);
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

    public byte[] getD() {
        return d;
    }

    public byte[] getPrime1() {
        return prime1;
    }

    public byte[] getPrime2() {
        return prime2;
    }

    public byte[] getPexp1() {
        return pexp1;
    }

    public byte[] getPexp2() {
        return pexp2;
    }

    public byte[] getCoef() {
        return coef;
    }

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length != sizeof()) {
            throw new CryptoException("inputData length != RSArefPrivateKeyLite length");
        }
        int pos = 0;
        bits = BytesUtil.bytes2int(data, pos);
        pos += 4;
        System.arraycopy(data, pos, m, 0, m.length);
        pos += m.length;
        System.arraycopy(data, pos, e, 0, e.length);
        pos += e.length;
        System.arraycopy(data, pos, d, 0, d.length);
        pos += d.length;
        System.arraycopy(data, pos, prime1, 0, prime1.length);
        pos += prime1.length;
        System.arraycopy(data, pos, prime2, 0, prime2.length);
        pos += prime2.length;
        System.arraycopy(data, pos, pexp1, 0, pexp1.length);
        pos += pexp1.length;
        System.arraycopy(data, pos, pexp2, 0, pexp2.length);
        pos += pexp2.length;
        System.arraycopy(data, pos, coef, 0, coef.length);
        pos += coef.length;
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(m);
            bos.write(e);
            bos.write(d);
            bos.write(prime1);
            bos.write(prime2);
            bos.write(pexp1);
            bos.write(pexp2);
            bos.write(coef);
        } catch (IOException e) {
            throw new CryptoException("RSArefPrivateKeyLite encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 1412;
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
        return "RSArefPrivateKeyLite{"
                + "bits=" + bits
                + ", m=" + BytesUtil.bytes2hex(m)
                + ", e=" + BytesUtil.bytes2hex(e)
                + "}";
    }
}
