/*
 * Carries six 32-byte arrays p, a, b, gx, gy and n, plus an int len, and converts them to and from
 * a flat 196-byte form. decode fills the existing arrays in place, and encode writes the same
 * fields back in the same order, so the two round-trip. size() reports that fixed length.
 */
package com.quatetix.devicev4.gb.struct.key.changhongecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECCrefCurveParam implements IKeyPair {
    private byte[] p;
    private byte[] a;
    private byte[] b;
    private byte[] gx;
    private byte[] gy;
    private byte[] n;

    /**
     * Stays 0 after the no-argument constructor until decode sets it.
     */
    private int len;

    public ECCrefCurveParam() {
        p = new byte[32];
        a = new byte[32];
        b = new byte[32];
        gx = new byte[32];
        gy = new byte[32];
        n = new byte[32];
    }

    /**
     * Clones each array, so later changes to the caller's arrays do not reach this object. Lengths
     * are kept as given, so encode yields 196 bytes only when all six arrays are 32 bytes long.
     */
    public ECCrefCurveParam(byte[] p, byte[] a, byte[] b, byte[] gx,
                            byte[] gy, byte[] n, int len) {
        this.p = p.clone();
        this.a = a.clone();
        this.b = b.clone();
        this.gx = gx.clone();
        this.gy = gy.clone();
        this.n = n.clone();
        this.len = len;
    }

    /**
     * Each getter returns the stored array itself, so writing through it changes what encode
     * produces.
     */
    public byte[] getP() {
        return p;
    }

    public byte[] getA() {
        return a;
    }

    public byte[] getB() {
        return b;
    }

    public byte[] getGx() {
        return gx;
    }

    public byte[] getGy() {
        return gy;
    }

    public byte[] getN() {
        return n;
    }

    public int getLen() {
        return len;
    }

    @Override
    public void decode(byte[] inputData) throws CryptoException {
        // Offsets run p at 0, a at 32, b at 64, gx at 96, gy at 128 and n at 160, then len in
        // bytes 192 to 195. Each copy writes 32 bytes, so each target array must hold at least 32.
        System.arraycopy(inputData, 0, p, 0, 32);
        int index = 0 + p.length;
        System.arraycopy(inputData, index, a, 0, 32);
        index += a.length;

        System.arraycopy(inputData, index, b, 0, 32);
        index += b.length;

        System.arraycopy(inputData, index, gx, 0, 32);
        index += gx.length;

        System.arraycopy(inputData, index, gy, 0, 32);
        index += gy.length;

        System.arraycopy(inputData, index, n, 0, 32);
        index += n.length;

        byte[] bLen = new byte[4];
        System.arraycopy(inputData, index, bLen, 0, bLen.length);
        // The four len bytes are turned into an int by BytesUtil.bytes2int. encode writes them
        // back with BytesUtil.int2bytes.
        len = BytesUtil.bytes2int(bLen);
        index += bLen.length;

        // index ends at 32 * 6 + 4 = 196, so only input of exactly size() bytes passes. Longer
        // input is rejected here, after every field has already been overwritten.
        if (index != inputData.length) {
            throw new CryptoException("inputData length != ECCrefCurveParam length");
        }
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(p);
            bos.write(a);
            bos.write(b);
            bos.write(gx);
            bos.write(gy);
            bos.write(n);
            bos.write(BytesUtil.int2bytes(len));
        } catch (IOException e) {
            throw new CryptoException("ECCrefCurveParam encode error.", e);
        }
        return bos.toByteArray();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String eol = System.getProperty("line.separator");
        return sb.append(
                        "p: " + BytesUtil.bytes2hex(p))
                .append(eol).append(
                        "a: " + BytesUtil.bytes2hex(a))
                .append(eol).append(
                        "b: " + BytesUtil.bytes2hex(b))
                .append(eol).append("gx: " + BytesUtil.bytes2hex(gx))
                .append(eol).append("gy: " + BytesUtil.bytes2hex(gy))
                .append(eol).append("n: " + BytesUtil.bytes2hex(n))
                .append(eol)
                .append("len: " + len)
                .append(eol)
                .toString();
    }

    @Override
    public int size() {
        return 32 * 6 + 4;
    }
}
