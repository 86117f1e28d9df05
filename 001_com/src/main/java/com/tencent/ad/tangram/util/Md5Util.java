/*
 * Hashes a string with MD5 and returns it as uppercase hex, or null after logging if hashing
 * fails.
 */
package com.tencent.ad.tangram.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {
    public static String md5(String original) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // %032X left-pads the unsigned value, so a digest with leading zero bytes still gives
            // 32 digits.
            return String.format("%032X", new BigInteger(1, md.digest(original.getBytes())));
        } catch (Throwable e) {
            AdLog.logError("AdMD5Util", "md5", e);
            return null;
        }
    }
}
