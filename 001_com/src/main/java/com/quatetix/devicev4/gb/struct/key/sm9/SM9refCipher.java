/*
 * Holds an SM9 ciphertext as C1 point coordinates x and y, a check value h, and a masked body of
 * up to 1024 bytes whose valid length is l, with two byte forms. The fixed form used by encode,
 * decode and size is 1124 bytes: x, y and h at offsets 0, 32 and 64, a 4-byte l at 96, and the
 * whole 1024-byte buffer at 100. The compact form used by encodeToServer and decodeFromServer
 * drops the length field and the padding, so its length is 96 plus l, and l is recovered from the
 * total length.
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
 * SM9密文结构体
 *
 */
public class SM9refCipher implements IKeyPair {

    private byte[] x = new byte[32]; //素域p上的椭圆曲线C1点坐标x

    private byte[] y = new byte[32]; //素域p上的椭圆曲线C1点坐标y

    private byte[] h = new byte[32]; // 验证码C2

    private byte[] c = new byte[1024]; // 掩码后的密文C3

    private int l; // 密文有效长度

    public SM9refCipher() {

    }

    /**
     * Stores x, y and h as given without copying, and copies the first l bytes of data into the
     * 1024-byte buffer; an l above 1024 or beyond the length of data makes System.arraycopy throw.
     */
    public SM9refCipher(byte[] x, byte[] y, byte[] h, int l, byte[] data) {
        this.x = x;
        this.y = y;
        this.h = h;
        this.l = l;
        System.arraycopy(data, 0, this.c, 0, l);
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getH() {
        return h;
    }

    public int getL() {
        return l;
    }

    public byte[] getC() {
        return c;
    }

    /**
     * Trims the padded buffer to the valid length; for example, l = 20 gives a 20-byte array.
     */
    public byte[] getRealC() {
        return Arrays.copyOfRange(c, 0, this.l);
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Needs exactly 1124 bytes; l is then read from offset 96 and that many bytes are copied
        // from offset 100, so an l outside 0 to 1024 makes the copy throw.
        if (data.length != this.size()) {
            throw new CryptoException("cipher data length error");
        }

        // x
        System.arraycopy(data, 0, this.x, 0, 32);

        // y
        System.arraycopy(data, 32, this.y, 0, 32);

        // h
        System.arraycopy(data, 64, this.h, 0, 32);

        // l
        this.l = BytesUtil.bytes2int(data, 96);

        // c
        System.arraycopy(data, 100, this.c, 0, this.l);
    }

    public void decodeFromServer(byte[] data) throws CryptoException {
        // At least one ciphertext byte must follow the 96 bytes of x, y and h.
        if (data.length <= 96) {
            throw new CryptoException("cipher data length error");
        }

        // x
        System.arraycopy(data, 0, this.x, 0, 32);

        // y
        System.arraycopy(data, 32, this.y, 0, 32);

        // h
        System.arraycopy(data, 64, this.h, 0, 32);

        // For example, a 150-byte input gives l = 54; inputs over 1120 bytes give an l above 1024,
        // and the copy below throws.
        this.l = data.length - 96;

        // c
        System.arraycopy(data, 96, this.c, 0, this.l);
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            bo.write(this.x);
            bo.write(this.y);
            bo.write(this.h);
            bo.write(BytesUtil.int2bytes(this.l));
            // Writes all 1024 buffer bytes, not just the first l, keeping the output at 1124 bytes
            // to match size().
            bo.write(this.c);
        } catch (IOException e) {
            throw new CryptoException("SM9refSignature encode error.", e);
        }

        return bo.toByteArray();
    }

    public byte[] encodeToServer() throws CryptoException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            bo.write(this.x);
            bo.write(this.y);
            bo.write(this.h);
            bo.write(getRealC());
        } catch (IOException e) {
            throw new CryptoException("SM9refSignature encode error.", e);
        }

        return bo.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9refCipher{" +
                "x=" + Arrays.toString(x) +
                ", y=" + Arrays.toString(y) +
                ", h=" + Arrays.toString(h) +
                ", l=" + l +
                ", c=" + Arrays.toString(c) +
                '}';
    }

    @Override
    public int size() {
        return 1124;
    }
}
