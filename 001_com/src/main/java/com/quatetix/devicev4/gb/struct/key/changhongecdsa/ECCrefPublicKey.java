/*
 * Stores a public key as an int bits followed by two 32-byte arrays x and y, a 68-byte layout.
 * decode reads this layout, encode writes it in the same order, and sizeof reports its length. The
 * getters expose the stored arrays directly.
 */
package com.quatetix.devicev4.gb.struct.key.changhongecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECCrefPublicKey implements IKeyPair {
    /**
     * Is 0 after the no-argument constructor and 256 after the two-array constructor. Otherwise it
     * holds whatever decode reads.
     */
    private int bits;
    private byte[] x;
    private byte[] y;

    /**
     * 默认构造方法
     */
    public ECCrefPublicKey() {
        x = new byte[32];
        y = new byte[32];
    }

    /**
     * Keeps the caller's arrays themselves, not copies. encode writes them at their actual
     * lengths, so output is 68 bytes only when both are 32 bytes long.
     */
    public ECCrefPublicKey(byte[] x, byte[] y) {
        this.bits = 256;
        this.x = x;
        this.y = y;
    }

    public int getBits() {
        return bits;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    @Override
    public void decode(byte[] inputData) throws CryptoException {
        // bits comes from BytesUtil.bytes2int on the input, x from bytes 4 to 35 and y from bytes
        // 36 to 67. The check then accepts only 4 + 32 + 32 = 68 bytes.
        bits = BytesUtil.bytes2int(inputData);
        System.arraycopy(inputData, 0 + 4, x, 0, 32);
        System.arraycopy(inputData, 4 + x.length, y, 0, 32);
        if (4 + x.length + y.length != inputData.length) {
            throw new CryptoException("inputData length != SM2PublicKey length");
        }
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(x);
            bos.write(y);
        } catch (IOException e) {
            throw new CryptoException("SM2refPublicKey encode error.", e);
        }
        return bos.toByteArray();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String eol = System.getProperty("line.separator");

        // Output starts with a line separator, and each field then ends with one.
        return sb.append(eol).append(
                        "bits: " + bits)
                .append(eol).append(
                        "   X: " + BytesUtil.bytes2hex(x)).append(eol)
                .append(
                        "   Y: " + BytesUtil.bytes2hex(y)).append(eol)
                .toString();
    }

    public static int sizeof() {
        // 4 bytes of bits plus 32 for x and 32 for y gives 68, the length encode produces for
        // 32-byte x and y.
        return 4 + 32 + 32;
    }

    @Override
    public int size() {
        return sizeof();
    }
}
