/*
 * Wider ECDSA public key with 1024-byte x and y and an extra ext buffer, encoded as bits, curve
 * type, x, y and ext in a fixed 3080-byte layout. It keeps its own bits, curvetype and buffers,
 * and it overrides the accessors to return them, so callers that use the parent type see these
 * values. Unlike the parent, it does no version translation of bits or curve type.
 */
package com.quatetix.devicev4.gb.struct.key.ecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECDSArefPublicKey_Bip extends ECDSArefPublicKey {

    private static final int SIZE = 1024;
    private int bits;
    private int curvetype;
    private byte[] x = new byte[SIZE];
    private byte[] y = new byte[SIZE];
    private byte[] ext = new byte[SIZE];

    public ECDSArefPublicKey_Bip(){}

    /**
     * Each of x, y and ext is right-aligned into its 1024-byte buffer. Longer input keeps its last
     * 1024 bytes, and shorter input is zero-padded at the front.
     */
    public ECDSArefPublicKey_Bip(int bits,int curvetype, byte[] x, byte[] y, byte[] ext) {
        this.bits = bits;
        this.curvetype = curvetype;
        if (x.length > SIZE) {
            System.arraycopy(x, x.length - SIZE, this.x, 0, this.x.length);
        } else {
            System.arraycopy(x, 0, this.x, this.x.length - x.length, x.length);
        }

        if (y.length > SIZE) {
            System.arraycopy(y, y.length - SIZE, this.y, 0, this.y.length);
        } else {
            System.arraycopy(y, 0, this.y, this.y.length - y.length, y.length);
        }
        if (ext.length > SIZE) {
            System.arraycopy(ext, ext.length - SIZE, this.ext, 0, this.ext.length);
        } else {
            System.arraycopy(ext, 0, this.ext, this.ext.length - ext.length, ext.length);
        }
    }

    @Override
    public int getBits() {
        return bits;
    }

    @Override
    public int getCurvetype() {
        return curvetype;
    }

    @Override
    public void setCurvetype(int curvetype) {
        this.curvetype = curvetype;
    }

    @Override
    public byte[] getX() {
        return x;
    }

    @Override
    public byte[] getY() {
        return y;
    }

    /**
     * 字节流转换为对象
     * @param data 字节流
     */
    public void decode(byte[] data) throws CryptoException {
        // The curve type is read from bytes 4 to 7 and each buffer is filled in turn. Input
        // shorter than these copies stops inside System.arraycopy with an index exception before
        // the length check is reached.
        bits = BytesUtil.bytes2int(data);

        byte[] curveType=new byte[4];
        System.arraycopy(data, 4, curveType, 0, curveType.length);
        this.curvetype = BytesUtil.bytes2int(curveType);

        int offset = 4 + curveType.length;
        System.arraycopy(data, offset, x, 0, x.length);
        offset += x.length;
        System.arraycopy(data, offset, y, 0, y.length);
        offset += y.length;
        System.arraycopy(data, offset, ext, 0, ext.length);
        offset += ext.length;
        // data has to be exactly 3080 bytes, so any bytes left after ext make the record invalid.
        if(offset != data.length) {
            throw new CryptoException("inputData length != ECDSArefPublicKey length");
        }
    }

    /**
     * 将对象转换为字节流
     * @return 字节流
     * @throws CryptoException CryptoException
     */
    public byte[] encode() throws CryptoException {
        // Writes the same order that decode reads, always 3080 bytes because every buffer has a
        // fixed size.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(BytesUtil.int2bytes(bits));
            out.write(BytesUtil.int2bytes(this.curvetype));
            out.write(x);
            out.write(y);
            out.write(ext);
        } catch (IOException e) {
            throw new CryptoException("ECDSArefPublicKey encode error.", e);
        }
        return out.toByteArray();
    }

    public String toString() {
        return "ECDSArefPublicKey_Bip{" +
                "bits=" + bits + ", curvetype=" + Integer.toHexString(curvetype) +
                ", X=" + BytesUtil.bytes2hex(x) +
                ", Y=" + BytesUtil.bytes2hex(y) +
                ", ext=" + BytesUtil.bytes2hex(ext) +
                '}';
    }

    public static int sizeof(){
        // 4 + 4 + 3 × 1024 = 3080 bytes.
        return 4+4+SIZE*2+SIZE;
    }

    public int size() {
        return 4+4+SIZE*2+SIZE;
    }
}
