/*
 * Holds an SM9 signature master public key as a bit count and four 32-byte values, xa and xb, then
 * ya and yb. It converts the key to and from a 132-byte record through the IKeyPair methods.
 * decode reads the four values from offsets 4, 36, 68 and 100 after a 4-byte bits field, and
 * encode writes them in the same order, so the two are inverses for 32-byte parts. The record is
 * almost twice the size of the encryption master public key, which carries only x and y.
 */
package com.quatetix.devicev4.gb.struct.key.sm9;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 国密标准接口<br>
 * SM9签名主公钥
 *
 */
public class SM9refSignMasterPublicKey implements IKeyPair {

    private int bits;       // 密钥长度

    private byte[] xa = new byte[32];    // 主公钥p1坐标

    private byte[] xb = new byte[32];    // 主公钥p1坐标

    private byte[] ya = new byte[32];    // 主公钥p2坐标

    private byte[] yb = new byte[32];    // 主公钥p2坐标

    public SM9refSignMasterPublicKey() {
    }

    /**
     * Fixes bits at 256 and stores the four arrays without copying; each must be 32 bytes long for
     * encode to give 132 bytes and for decode's copies not to throw.
     */
    public SM9refSignMasterPublicKey(byte[] xa, byte[] xb, byte[] ya, byte[] yb) {
        this.bits = 256;
        this.xa = xa;
        this.xb = xb;
        this.ya = ya;
        this.yb = yb;
    }

    public int getBits() {
        return bits;
    }

    /**
     * Returns the internal array, not a copy.
     */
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

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Accepts only 4 + 4 × 32 = 132 bytes; bits is read as stored and not compared with 256.
        if (data.length != this.size()) {
            throw new CryptoException("Key data length error");
        }

        // bits
        this.bits = BytesUtil.bytes2int(data);

        // xa
        System.arraycopy(data, 4, this.xa, 0, 32);

        // xb
        System.arraycopy(data, 36, this.xb, 0, 32);

        // ya
        System.arraycopy(data, 68, this.ya, 0, 32);

        // yb
        System.arraycopy(data, 100, this.yb, 0, 32);
    }

    @Override
    public byte[] encode() throws CryptoException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            bo.write(BytesUtil.int2bytes(this.bits));
            bo.write(this.xa);
            bo.write(this.xb);
            bo.write(this.ya);
            bo.write(this.yb);
        } catch (IOException e) {
            throw new CryptoException("SM9refSignMasterPrivateKey encode error.", e);
        }

        return bo.toByteArray();
    }

    /**
     * Prints all four values in full with Arrays.toString.
     */
    @Override
    public String toString() {
        return "SM9refSignMasterPublicKey{" +
                "bits=" + bits +
                ", xa=" + Arrays.toString(xa) +
                ", xb=" + Arrays.toString(xb) +
                ", ya=" + Arrays.toString(ya) +
                ", yb=" + Arrays.toString(yb) +
                '}';
    }

    @Override
    public int size() {
        return 132;
    }
}
