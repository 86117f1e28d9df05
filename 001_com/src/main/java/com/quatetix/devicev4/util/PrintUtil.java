/*
 * Builds a hex dump of a byte array: rows of 16 bytes, each row led by its offset as eight hex
 * digits plus "h", with an extra space between the two halves of 8 bytes.
 */
package com.quatetix.devicev4.util;

public class PrintUtil {
    static final char[] HEX = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
    };

    public static String toHexString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // For 17 bytes, index 8 adds the mid-row space, and index 16 adds a space, a newline
            // and "00000010h  " before the last byte.
            if (i % 8 == 0 && i != 0) {
                sb.append(" ");
            }
            if (i % 16 == 0 && i != 0) {
                sb.append("\n");
            }
            if (i % 16 == 0) {
                sb.append(to8HexString(i));
                sb.append("  ");
            }
            sb.append(byte2hex(data[i]));
            sb.append(" ");
        }
        return sb.toString();
    }

    private static String to8HexString(int value) {
        StringBuffer sb = new StringBuffer(Integer.toHexString(value));
        while (sb.length() < 8) {
            sb.insert(0, "0");
        }
        sb.append("h");
        return sb.toString();
    }

    public static void printWithHex(byte[] data) {
        System.out.println(toHexString(data));
    }

    private static String byte2hex(byte b) {
        String s = "";
        s += HEX[(b & 0xF0) >> 4];
        s += HEX[b & 0x0F];
        return s;
    }
}
