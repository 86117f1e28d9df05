/*
 * Turns text containing escapes (a backslash, the letter u and four hex digits) into the
 * characters they encode, copying other characters unchanged. Also checks whether a byte array is
 * well-formed UTF-8 up to a given number of characters.
 */
package com.tencent.foundation.utility;

/**
 * unicode 转行中文
 * 
 * PS：若入参字符串是合法序列的utf8编码，调用者请判断后调用此方法进行解码
 */
public class TPUnicodeToChinese {
    private final static int FSM_INIT = 0;
    private final static int FSM_BACKSLASH = 1;
    private final static int FSM_U = 2;
    private final static int FSM_END = 3;

    /**
     * Scans the text once with a small state machine. INIT copies characters until a backslash,
     * BACKSLASH expects 'u', and U reads four digits and appends one char. So a backslash, 'u' and
     * "4E2D" become the single char 0x4E2D.
     */
    public static String Decode(String str) {
        QLog.Assert(str != null);

        // Characters are read directly, so the loop bound matches the array length for any
        // input, including non-ASCII text.
        char src[] = str.toCharArray();
        int srcLen = str.length();
        int state = FSM_INIT;

        int i = 0;
        int trans = 0;

        StringBuilder dst = new StringBuilder();

        while (i < srcLen && state != FSM_END) {
            switch (state) {
                case FSM_INIT: {
                    if (src[i] == '\\') {
                        state = FSM_BACKSLASH;
                        ++i;
                        break;
                    }
                    dst.append((char) src[i]);
                    ++i;
                }
                break;
                case FSM_BACKSLASH: {
                    // Any other character after a backslash drops only the backslash. i is not
                    // advanced, so that character is then handled in INIT: "a", backslash, "b"
                    // becomes "ab".
                    if (src[i] != 'u') {
                        state = FSM_INIT;
                        break;
                    }
                    ++i;
                    state = FSM_U;
                }
                break;
                case FSM_U: {
                    // With fewer than four characters left, the escape prefix is dropped and the
                    // remaining characters are copied as plain text.
                    if (i + 4 > srcLen) {
                        state = FSM_INIT;
                        break;
                    }
                    int unicode = 0;
                    for (int n = 0; n < 4; ++n) {
                        if (src[i] <= '9' && src[i] >= '0') {
                            trans = src[i] - '0';
                        } else if (src[i] <= 'f' && src[i] >= 'a') {
                            trans = src[i] - 'a' + 10;
                        } else if (src[i] <= 'F' && src[i] >= 'A') {
                            trans = src[i] - 'A' + 10;
                        } else {
                            // 非十六进制字符按原字符值参与计算
                            trans = src[i];
                        }

                        // Each digit is shifted into its own nibble: for "4E2D" the sum is 4<<12 +
                        // 14<<8 + 2<<4 + 13 = 20013. Non-hex values can push the sum past 16 bits;
                        // the char cast below keeps only the low 16.
                        unicode = (unicode + (trans << (3 - n) * 4));
                        ++i;
                    }
                    state = FSM_INIT;
                    dst.append((char) unicode);
                }
                break;
                default:
                    state = FSM_END;
                    break;
            }
        }
        return dst.toString();
    }

    /**
     * UTF-8 合法性验证
     * 
     * @param  utf8Buf 待验证的文本
     * @param  checkCount 最多验证的字符数
     * @return utf8Buf 是否是合法的 UTF-8 文本
     */
    public static boolean isValidUtf8(byte[] utf8Buf, int checkCount) {
        // checkCount counts characters, not bytes. Bytes after that many characters are not
        // examined, and a checkCount of 0 or less returns true at once.
        int utf8Len = utf8Buf.length;
        int bytesInThisChar = 0;
        int index = 0;
        int checkedChar = 0;

        // UTF-8规范:
        // 0x00000000 - 0x0000007F:
        // 0xxxxxxx
        // 0x00000080 - 0x000007FF:
        // 110xxxxx 10xxxxxx
        // 0x00000800 - 0x0000FFFF:
        // 1110xxxx 10xxxxxx 10xxxxxx
        // 0x00010000 - 0x001FFFFF:
        // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
        // 0x00200000 - 0x03FFFFFF:
        // 111110xx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx
        // 0x04000000 - 0x7FFFFFFF:
        // 1111110x 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx
        while (index < utf8Len && checkedChar < checkCount) {
            int thisChar = utf8Buf[index++];
            // Java bytes are signed, so 0x80 to 0xFF appear as -128 to -1. Continuation values
            // (-128 to -65) and 0xFE/0xFF are rejected as lead bytes. The rest set how many
            // continuation bytes follow; for example, 0xE4 (-28) needs 2.
            if (thisChar < 0) {
                if (thisChar < -64 || thisChar > -3)
                {
                    return false;
                } else if (thisChar >= -4) {
                    bytesInThisChar = 5;
                } else if (thisChar >= -8) {
                    bytesInThisChar = 4;
                } else if (thisChar >= -16) {
                    bytesInThisChar = 3;
                } else if (thisChar >= -32) {
                    bytesInThisChar = 2;
                } else {
                    bytesInThisChar = 1;
                }

                // A sequence cut off by the end of the buffer is invalid.
                if (index + bytesInThisChar > utf8Len) {
                    return false;
                }

                for (int i = 0; i < bytesInThisChar; i++) {
                    // Each continuation byte must be between -128 and -65, that is, 0x80 to 0xBF.
                    if (utf8Buf[index++] >= -64) {
                        return false;
                    }
                }
            }
            checkedChar++;
        }

        return true;
    }
}
