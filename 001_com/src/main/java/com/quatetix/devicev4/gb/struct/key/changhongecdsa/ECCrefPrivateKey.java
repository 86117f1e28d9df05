/*
 * Stores a private key as an int bits followed by a 32-byte array D, a 36-byte layout. decode
 * reads this layout and encode writes it in the same order. sizeof gives that length without
 * needing an instance.
 */
package com.quatetix.devicev4.gb.struct.key.changhongecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/***********************************************************************
 *
 * 类描述   : 私钥对象
 *
 **********************************************************************/

public class ECCrefPrivateKey implements IKeyPair {
    /**
     * Is 0 after the no-argument constructor and 256 after the array constructor. Otherwise it
     * holds whatever decode reads.
     */
    private int bits;
    private byte[] D;

    /**
     * 默认构造方法
     */
    public ECCrefPrivateKey() {
        D = new byte[32];
    }

    /**
     * Keeps the caller's array itself, not a copy. encode writes it at its actual length, so
     * output is 36 bytes only when d has 32 bytes.
     */
    public ECCrefPrivateKey(byte[] d) {
        this.bits = 256;
        D = d;
    }

    public int getBits() {
        return bits;
    }

    public byte[] getD() {
        return D;
    }

    @Override
    public void decode(byte[] inputData) throws CryptoException {
        // bits is read by BytesUtil.bytes2int from the input, then bytes 4 to 35 go into D. The
        // check that follows accepts only 4 + 32 = 36 bytes.
        bits = BytesUtil.bytes2int(inputData);
        System.arraycopy(inputData, 4, D, 0, 32);
        if (D.length + 4 != inputData.length) {
            throw new CryptoException("inputData length != SM2PrivateKey length");
        }
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The bits int is written ahead of D so that decode, which reads bits first, sees the
            // same order.
            bos.write(BytesUtil.int2bytes(bits));
            bos.write(D);
        } catch (IOException e) {
            throw new CryptoException("SM2refPrivateKey encode error.", e);
        }
        return bos.toByteArray();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String eol = System.getProperty("line.separator");

        return sb.append(
                        "bits: " + bits)
                .append(eol).append(
                        "   D: " + BytesUtil.bytes2hex(D)).append(eol)
                .toString();
    }

    public static int sizeof() {
        return 4 + 32;
    }

    @Override
    public int size() {
        return sizeof();
    }
}
