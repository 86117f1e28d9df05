// Stand-in for the crypto SDK's ECDSA private key structure (com.quatetix.devicev4.gb.struct.key.ecdsa,
// missing from the tree), laid out like ECDSArefPublicKey: bits(4), curve type(4), D(80); the older
// 84-byte layout without the curve type field folds the curve into bits.
package com.quatetix.devicev4.gb.struct.key.ecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECDSArefPrivateKey implements IKeyPair {

    private int bits;
    private int curveType;
    private byte[] D = new byte[80];

    public ECDSArefPrivateKey() {
    }

    /** Longer values keep their last 80 bytes, shorter ones are left-padded with zeros. */
    public ECDSArefPrivateKey(int bits, int curveType, byte[] d) {
        this.bits = bits;
        this.curveType = curveType;
        if (d.length > 80) {
            System.arraycopy(d, d.length - 80, this.D, 0, this.D.length);
        } else {
            System.arraycopy(d, 0, this.D, this.D.length - d.length, d.length);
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

    public byte[] getD() {
        return D;
    }

    public void decode(byte[] data) throws CryptoException {
        int firstSize = size();
        int secondSize = firstSize - 4;
        if (firstSize != data.length && secondSize != data.length) {
            throw new CryptoException("inputData length != ECDSAPrivateKey length");
        }
        bits = BytesUtil.bytes2int(data);
        int offset = 4;
        if (data.length == firstSize) {
            this.curveType = BytesUtil.bytes2int(data, offset);
            offset += 4;
            if (this.curveType <= 3) {
                this.curveType = V3V4HSMECDSAConstant.v4ToV5CurveType(this.curveType);
            }
        } else {
            this.curveType = V3V4HSMECDSAConstant.v3ToV5CurveType(this.bits);
            this.bits = V3V4HSMECDSAConstant.v3ToV5Bits(this.bits);
        }
        System.arraycopy(data, offset, this.D, 0, this.D.length);
    }

    public byte[] encode() throws CryptoException {
        return encode(5);
    }

    /** Version 3 has no curve type field, version 4 numbers curves its own way, 5 keeps them as given. */
    public byte[] encode(int versionVal) throws CryptoException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (versionVal == 3) {
                out.write(BytesUtil.int2bytes(V3V4HSMECDSAConstant.v5ToV3Bits(this.bits, this.curveType)));
            } else if (versionVal == 4) {
                out.write(BytesUtil.int2bytes(bits));
                out.write(BytesUtil.int2bytes(V3V4HSMECDSAConstant.v5ToV4CurveType(this.curveType)));
            } else {
                out.write(BytesUtil.int2bytes(bits));
                out.write(BytesUtil.int2bytes(this.curveType));
            }
            out.write(D);
        } catch (IOException e) {
            throw new CryptoException("ECDSArefPrivateKey encode error.", e);
        }
        return out.toByteArray();
    }

    public String toString() {
        return "ECDSArefPrivateKey{bits=" + bits + ", curveType=" + Integer.toHexString(curveType) + "}";
    }

    public static int sizeof() {
        return 4 + 4 + 80;
    }

    public int size() {
        return sizeof();
    }
}
