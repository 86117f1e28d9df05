// Stand-in for the crypto SDK's big integer helper (com.quatetix.util, missing from the tree).
package com.quatetix.util;

import java.math.BigInteger;

public class BigIntegerUitl {

    /** The value as exactly 32 unsigned big-endian bytes: left-padded, or its low 32 bytes. */
    public static byte[] asUnsigned32ByteArray(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        if (bytes.length > 32) {
            System.arraycopy(bytes, bytes.length - 32, out, 0, 32);
        } else {
            System.arraycopy(bytes, 0, out, 32 - bytes.length, bytes.length);
        }
        return out;
    }

    /** Unsigned big-endian bytes as a non-negative integer. */
    public static BigInteger toPositiveInteger(byte[] bytes) {
        return new BigInteger(1, bytes);
    }
}
