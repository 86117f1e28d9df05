/*
 * Static lookups that translate ECDSA curve identifiers and bit lengths between the V3, V4 and V5
 * key layouts. V3 keeps one integer that is either a small code (1 to 5) or a plain bit length
 * (192, 384 or 521). V4 uses curve codes 0 to 2, and V5 keeps bits and curve type separately. Each
 * method throws IllegalArgumentException for any value it does not list.
 */
package com.quatetix.devicev4.gb.struct.key.ecdsa;

/**
 * ECDSA 曲线类型与位长在V3、V4、V5格式间的转换
 */
public class V3V4HSMECDSAConstant {
    /**
     * Accepts the same inputs as v3ToV5Bits, so a V3 value resolves in both or fails in both.
     * Codes 3, 4 and 5 give the same curve type and differ only in bits.
     */
    public static int v3ToV5CurveType(int v3Bits) {
        int curveType;
        switch (v3Bits) {
            case 0x01:
                curveType = 524289;
                break;
            case 0x02:
                curveType = 524296;
                break;
            case 0x03:
            case 0x04:
            case 0x05:
                curveType = 524292;
                break;
            case 192:
                curveType = 524295;
                break;
            // 384 and 521 map to the same curve type as code 0x01, and the bit length tells them
            // apart.
            case 384:
                curveType = 524289;
                break;
            case 521:
                curveType = 524289;
                break;
            default:
                throw new IllegalArgumentException("Unsupported curve, bits=" + v3Bits);
        }
        return curveType;
    }


    public static int v3ToV5Bits(int v3Bits) {
        int bits;
        switch (v3Bits) {
            case 0x01:
                bits = 256;
                break;
            case 0x02:
                bits = 256;
                break;
            case 0x03:
                bits = 256;
                break;
            case 0x04:
                bits = 384;
                break;
            case 0x05:
                bits = 512;
                break;
            case 192:
                bits = 192;
                break;
            case 384:
                bits = 384;
                break;
            case 521:
                bits = 521;
                break;
            default:
                throw new IllegalArgumentException("Unsupported curve, bits=" + v3Bits);
        }
        return bits;
    }

    /**
     * Reverses the V3 lookups. For example, bits 512 with curve type 524292 gives 0x05, and
     * v3ToV5Bits(0x05) returns 512 again.
     */
    public static int v5ToV3Bits(int v5Bits, int curveType) {
        // Zero marks no match, and no valid V3 result is zero. The check after the switch
        // therefore catches both an unknown curve and a bit length not listed for that curve.
        int bits = 0;
        switch (curveType) {
            case 524289:
                if (v5Bits == 256) {
                    bits = 0x01;
                } else if (v5Bits == 384) {
                    bits = 384;
                } else if (v5Bits == 521) {
                    bits = 521;
                }
                break;
            case 524296:
                if (v5Bits == 256) {
                    bits = 0x02;
                }
                break;
            case 524292:
                if (v5Bits == 256) {
                    bits = 0x03;
                } else if (v5Bits == 384) {
                    bits = 0x04;
                } else if (v5Bits == 512) {
                    bits = 0x05;
                }
                break;
            case 524295:
                if (v5Bits == 192) {
                    bits = 192;
                }
                break;
            default:
                //do nothing, finally will throw exception
        }
        if (bits == 0) {
            throw new IllegalArgumentException("Unsupported curve, bits=" + v5Bits + ",curve:" + curveType);
        }
        return bits;
    }

    /**
     * Codes 0, 1 and 2 are the exact inverse of v5ToV4CurveType.
     */
    public static int v4ToV5CurveType(int curveType) {
        int v5Curve;
        switch (curveType) {
            case 0:
                v5Curve = 524289;
                break;
            case 1:
                v5Curve = 524292;
                break;
            case 2:
                v5Curve = 524293;
                break;
            default:
                throw new IllegalArgumentException("Unsupported curve, curveType=" + curveType);
        }
        return v5Curve;
    }

    /**
     * 524293, reached from V4 code 2, has no V3 entry. Such a key can be written in V4 or V5 form,
     * but v5ToV3Bits rejects it.
     */
    public static int v5ToV4CurveType(int curveType) {
        int v4Curve;
        switch (curveType) {
            case 524289:
                v4Curve = 0;
                break;
            case 524292:
                v4Curve = 1;
                break;
            case 524293:
                v4Curve = 2;
                break;
            default:
                throw new IllegalArgumentException("v4 Unsupported curve, curveType=" + curveType);
        }
        return v4Curve;
    }
}
