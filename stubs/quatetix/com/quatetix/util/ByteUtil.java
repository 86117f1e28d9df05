// Stand-in for the crypto SDK's byte helper (com.quatetix.util, missing from the tree).
package com.quatetix.util;

public class ByteUtil {

    /** Big-endian, 4 bytes. */
    public static byte[] int2bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
