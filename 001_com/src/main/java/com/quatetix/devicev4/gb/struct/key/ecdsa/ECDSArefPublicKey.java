/*
 * Holds an ECDSA public key as a bit length, a curve type and two 80-byte coordinates, and
 * converts it to and from byte records. decode accepts a 168-byte layout that has a curve type
 * field or a 164-byte layout without one, and leaves bits and curveType in the V5 numbering from
 * V3V4HSMECDSAConstant. encode writes the V5 form by default, or the V3 or V4 form on request.
 */
package com.quatetix.devicev4.gb.struct.key.ecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ECDSA 公钥结构
 */
public class ECDSArefPublicKey implements IKeyPair {

    private int bits;
    private int curveType;
    /**
     * Coordinates are right-aligned in fixed 80-byte buffers, so a shorter value keeps leading
     * zero bytes.
     */
    private byte[] x = new byte[80];
    private byte[] y = new byte[80];

    public ECDSArefPublicKey() {
    }

    public ECDSArefPublicKey(int bits,int curveType, byte[] x, byte[] y) {
        this.bits = bits;
        this.curveType = curveType;
        // Longer input keeps only its last 80 bytes, and shorter input lands at the end: a 32-byte
        // x fills offsets 48 to 79 and offsets 0 to 47 stay zero.
        if (x.length > 80) {
            System.arraycopy(x, x.length - 80, this.x, 0, this.x.length);
        } else {
            System.arraycopy(x, 0, this.x, this.x.length - x.length, x.length);
        }

        if (y.length > 80) {
            System.arraycopy(y, y.length - 80, this.y, 0, this.y.length);
        } else {
            System.arraycopy(y, 0, this.y, this.y.length - y.length, y.length);
        }
    }

    public int getBits() {
        return bits;
    }
    public int getCurvetype() {
        return curveType;
    }
    public void setCurvetype(int curveType) {
        this.curveType = curveType;
    }
    /**
     * Returns the internal buffer itself, so writing to it changes this key and its encoding.
     */
    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    /**
     * 字节流转换为对象
     * @param data 字节流
     */
    public void decode(byte[] data) throws CryptoException {
        int firstSize = size();
        // 168 bytes means bits plus a curve type field, and 164 bytes is the layout without one.
        int secondSize = firstSize - 4;
        if (firstSize != data.length && secondSize != data.length ) {
            throw new CryptoException("inputData length != ECDSAPrivateKey length");
        }
        bits = BytesUtil.bytes2int(data);
        int offset =4;
        if(data.length == firstSize){
            byte[] curveType = new byte[4];
            System.arraycopy(data, offset, curveType, 0, curveType.length);
            this.curveType = BytesUtil.bytes2int(curveType);
            offset+=curveType.length;
            // Values up to 3 are read as V4 curve codes, and only 0, 1 and 2 map to a V5 type. Any
            // other such value makes the mapper throw IllegalArgumentException.
            if(this.curveType<=3){
                this.curveType=V3V4HSMECDSAConstant.v4ToV5CurveType(this.curveType);
            }
        }else {
            // Without a curve type field, the first integer is a V3 code. The curve type has to be
            // derived before bits is overwritten, because both lookups take the original V3 value.
            this.curveType = V3V4HSMECDSAConstant.v3ToV5CurveType(this.bits);
            this.bits= V3V4HSMECDSAConstant.v3ToV5Bits(this.bits);
        }
        System.arraycopy(data, offset, this.x, 0, this.x.length);
        offset+=this.x.length;
        System.arraycopy(data, offset, this.y, 0, this.y.length);
    }

    /**
     * 将对象转换为字节流
     * @return 字节流
     * @throws CryptoException CryptoException
     */
    public byte[] encode() throws CryptoException {
        return encode(5);
    }

    /**
     * 将对象按指定版本格式(3、4或5)转换为字节流
     * @param versionVal 版本
     * @return 字节流
     * @throws CryptoException CryptoException
     */
    public byte[] encode(int versionVal) throws CryptoException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // V3 output has no curve type field, so it is 164 bytes and matches the short layout
            // that decode accepts. For example, bits 384 with curve 524292 is written as code
            // 0x04.
            if(versionVal==3){
                int bitLen= V3V4HSMECDSAConstant.v5ToV3Bits(this.bits,this.curveType);
                out.write(BytesUtil.int2bytes(bitLen));
            }else if(versionVal==4){
                int curveType = V3V4HSMECDSAConstant.v5ToV4CurveType(this.curveType);
                out.write(BytesUtil.int2bytes(bits));
                out.write(BytesUtil.int2bytes(curveType));
            }else{
                out.write(BytesUtil.int2bytes(bits));
                out.write(BytesUtil.int2bytes(this.curveType));
            }
            out.write(x);
            out.write(y);
        } catch (IOException e) {
            throw new CryptoException("ECDSArefPublicKey encode error.", e);
        }
        return out.toByteArray();
    }

    public String toString() {
        return "ECDSArefPublicKey{" +
                "bits=" + bits + ", curveType=" + Integer.toHexString(curveType) +
                ", X=" + BytesUtil.bytes2hex(x) +
                ", Y=" + BytesUtil.bytes2hex(y) +
                '}';
    }

    public static int sizeof(){
        return 4+4+80+80;
    }

    public int size() {
        return 4+4+80+80;
    }
}
