package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

/**
 * Bytes as upper-case hex pairs separated by spaces, for the wire-level diagnosis log.
 */
class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    static String byteArrToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
