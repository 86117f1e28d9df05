/*
 * Holds an SM9 signature master private key as a bit count and a 32-byte value s. It converts the
 * key to and from a fixed 36-byte record through the IKeyPair methods, with a 4-byte bits field at
 * offset 0 and s at offset 4.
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
 * SM9签名主私钥结构体
 *
 */
public class SM9refSignMasterPrivateKey implements IKeyPair {

    private int bits;   // 密钥长度

    private byte[] s = new byte[32];     // 主私钥

    public SM9refSignMasterPrivateKey() {

    }

    /**
     * Sets bits to 256 and keeps the caller's array itself; encode writes s at whatever length it
     * has, so only a 32-byte s gives the 36 bytes that size() reports.
     */
    public SM9refSignMasterPrivateKey(byte[] s) {
        this.bits = 256;
        this.s = s;
    }

    public int getBits() {
        return bits;
    }

    public byte[] getS() {
        return s;
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Only a 36-byte input is accepted; bits is taken as read, without a check against 256,
        // and 32 bytes are copied into the current s array, so a shorter s set by the constructor
        // makes the copy throw.
        if (data.length != this.size()) {
            throw new CryptoException("Key data length error");
        }

        // bits
        this.bits = BytesUtil.bytes2int(data);

        // s
        System.arraycopy(data, 4, this.s, 0, 32);
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            bo.write(BytesUtil.int2bytes(this.bits));
            bo.write(this.s);
        } catch (IOException e) {
            throw new CryptoException("SM9refSignMasterPrivateKey encode error.", e);
        }

        return bo.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9refSignMasterPrivateKey{" +
                "bits=" + bits +
                ", s=" + Arrays.toString(s) +
                '}';
    }

    @Override
    public int size() {
        return 36;
    }
}
