/*
 * Holds an SM9 signature user private key as a bit count and two 32-byte values x and y. It
 * converts the key to and from a 68-byte record through the IKeyPair methods, with bits at offset
 * 0, x at 4 and y at 36, the same order encode writes them.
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
 * SM9签名用户私钥结构体
 *
 */
public class SM9refSignUserPrivateKey implements IKeyPair {

    private int bits;       // 私钥长度

    private byte[] x = new byte[32];    // 私钥x

    private byte[] y = new byte[32];    // 私钥y


    public SM9refSignUserPrivateKey() {

    }

    /**
     * Fixes bits at 256 and keeps the caller's arrays themselves; only 32-byte arrays give the 68
     * bytes that size() reports and let decode copy into them without throwing.
     */
    public SM9refSignUserPrivateKey(byte[] x, byte[] y) {
        this.bits = 256;
        this.x = x;
        this.y = y;
    }

    public int getBits() {
        return bits;
    }

    /**
     * Returns the internal array, so changes made through it alter this key.
     */
    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Any input other than exactly 68 bytes is rejected; bits is read as stored and not
        // checked against 256.
        if (data.length != this.size()) {
            throw new CryptoException("Key data length error");
        }

        // bits
        this.bits = BytesUtil.bytes2int(data);

        // x
        System.arraycopy(data, 4, this.x, 0, 32);

        // y
        System.arraycopy(data, 36, this.y, 0, 32);
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            bo.write(BytesUtil.int2bytes(this.bits));
            bo.write(this.x);
            bo.write(this.y);
        } catch (IOException e) {
            throw new CryptoException("SM9refSignUserPrivateKey encode error.", e);
        }

        return bo.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9refSignUserPrivateKey{" +
                "bits=" + bits +
                ", x=" + Arrays.toString(x) +
                ", y=" + Arrays.toString(y) +
                '}';
    }

    @Override
    public int size() {
        // 4 + 32 * 2
        return 68;
    }
}
