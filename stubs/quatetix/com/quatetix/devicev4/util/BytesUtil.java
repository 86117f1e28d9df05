// Stand-in for the crypto SDK's byte helpers (com.quatetix SDK class missing from the tree): the
// device structures are written with 4-byte big-endian ints; hex is upper case.
package com.quatetix.devicev4.util;

import org.bouncycastle.util.encoders.Hex;

public class BytesUtil {

    public static String bytes2hex(byte[] bytes) {
        return bytes == null ? "null" : Hex.toHexString(bytes).toUpperCase();
    }

    public static byte[] hex2bytes(String hex) {
        return Hex.decode(hex);
    }

    public static int bytes2int(byte[] bytes) {
        return bytes2int(bytes, 0);
    }

    public static int bytes2int(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    public static byte[] int2bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] subbytes(byte[] bytes, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(bytes, offset, out, 0, length);
        return out;
    }
}
