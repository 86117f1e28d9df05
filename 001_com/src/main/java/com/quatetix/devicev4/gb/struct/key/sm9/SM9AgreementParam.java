/*
 * Holds the SM9 key agreement parameters as a fixed 108-byte record and converts them to and from
 * bytes through the IKeyPair decode, encode and size methods. The layout is a 4-byte handle flag,
 * a 32-byte random value, its 4-byte length, a 64-byte RA value and its 4-byte length, at offsets
 * 0, 4, 36, 40 and 104. No code here replaces the two buffers, so they keep their full 32 and 64
 * bytes, and only the length fields say how many bytes are meaningful.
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
 * SM9协商参数
 *
 */
public class SM9AgreementParam implements IKeyPair {

    private int nHandleFlag;      //输入/输出标识

    private byte[] pucRandom = new byte[32];         //协商随机数

    private int uiRandomLength;                     //pucRandom的长度

    private byte[] pucRA = new byte[64];            //会话公钥

    private int uiRALength;                         //pucRA的长度

    public SM9AgreementParam() {

    }

    /**
     * Copies the first uiRandomLength bytes of pucRandom and the first uiRALength bytes of pucRA
     * into the fixed buffers; lengths above 32 or 64, or longer than the source arrays, make
     * System.arraycopy throw, and unused tail bytes stay zero.
     */
    public SM9AgreementParam(int nHandleFlag, byte[] pucRandom, int uiRandomLength, byte[] pucRA, int uiRALength) {
        this.nHandleFlag = nHandleFlag;

        System.arraycopy(pucRandom, 0, this.pucRandom, 0, uiRandomLength);
        this.uiRandomLength = uiRandomLength;

        System.arraycopy(pucRA, 0, this.pucRA, 0, uiRALength);
        this.uiRALength = uiRALength;
    }

    public int getnHandleFlag() {
        return nHandleFlag;
    }

    /**
     * Returns the internal 32-byte buffer, not a copy, so all 32 bytes come back even when
     * uiRandomLength is smaller.
     */
    public byte[] getPucRandom() {
        return pucRandom;
    }

    public int getUiRandomLength() {
        return uiRandomLength;
    }

    public byte[] getPucRA() {
        return pucRA;
    }

    public int getUiRALength() {
        return uiRALength;
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Only a 108-byte record is accepted; the stored length fields are read as they are and
        // not checked against the buffer sizes.
        if (data.length != this.size()) {
            throw new CryptoException("param data length error");
        }

        // nHandleFlag
        this.nHandleFlag = BytesUtil.bytes2int(data);

        //pucRandom
        System.arraycopy(data, 4, this.pucRandom, 0, 32);

        // uiRandomLength
        this.uiRandomLength = BytesUtil.bytes2int(data, 36);

        //pucRA
        System.arraycopy(data, 40, this.pucRA, 0, 64);

        // uiRALength
        this.uiRALength = BytesUtil.bytes2int(data, 104);
    }

    /**
     * Writes the whole 32- and 64-byte buffers whatever the length fields say, so the output is
     * 4+32+4+64+4 = 108 bytes, matching size() and accepted by decode.
     */
    @Override
    public byte[] encode() throws CryptoException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            bo.write(BytesUtil.int2bytes(this.nHandleFlag));
            bo.write(this.pucRandom);
            bo.write(BytesUtil.int2bytes(this.uiRandomLength));
            bo.write(this.pucRA);
            bo.write(BytesUtil.int2bytes(this.uiRALength));
        } catch (IOException e) {
            throw new CryptoException("SM9AgreementParam encode error.", e);
        }
        return bo.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9AgreementParam{" +
                "nHandleFlag=" + nHandleFlag +
                ", pucRandom=" + Arrays.toString(pucRandom) +
                ", uiRandomLength=" + uiRandomLength +
                ", pucRA=" + Arrays.toString(pucRA) +
                ", uiRALength=" + uiRALength +
                '}';
    }

    @Override
    public int size() {
        return 108;
    }

}
