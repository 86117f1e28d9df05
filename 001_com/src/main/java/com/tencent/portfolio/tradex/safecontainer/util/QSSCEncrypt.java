/*
 * Hex, cipher and MD5 helpers whose results all come from trade.getobjresult cast to String; the
 * class holds no state of its own.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import java.io.File;

import yaq.trade;

public class QSSCEncrypt {
    public static String byteToHexString(byte[] bytes) {
        // Casting to Object keeps the byte array as one argument to trade.
        return (String) trade.getobjresult(361, 1, (Object) bytes);
    }

    /**
     * The throws Exception clause makes callers of both decrypt overloads and of encrypt catch or
     * declare Exception, whatever trade actually raises.
     */
    public static String decrypt(String content, String key) throws Exception {
        return (String) trade.getobjresult(362, 1, content, key);
    }

    public static String decrypt(byte[] data, String key) throws Exception {
        return (String) trade.getobjresult(363, 1, data, key);
    }

    public static String encrypt(byte[] data, String key) throws Exception {
        return (String) trade.getobjresult(364, 1, data, key);
    }

    public static String getFileMD5(File file) {
        return (String) trade.getobjresult(365, 1, file);
    }

    public static String getMD5(String content) {
        return (String) trade.getobjresult(366, 1, content);
    }
}
