/*
 * Computes the SHA-1 digest of a string and returns it as lowercase hexadecimal.
 */
package com.tencent.foundation.cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要
 *
 */
public class TPSHA1Util {
    public static String getSHA1(String msg) {
        MessageDigest sha  = null;
        byte[] digest = null;
        try {
            sha = MessageDigest.getInstance( "SHA-1" ) ;
            // getBytes() encodes with the platform default charset, so for non-ASCII text the
            // digest depends on that encoding.
            sha.update( msg.getBytes() ) ;
            digest = sha.digest( ) ;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byteToHex(digest);
    }

    private static String byteToHex(byte[] buffers) {
        String str = "";
        String tempStr = "";
        for (int i = 0; i < buffers.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255 before formatting. One-digit
            // results get a leading zero so every byte yields two characters: for example 0x0A
            // gives "0a", and a 20-byte digest gives 40 characters.
            tempStr = Integer.toHexString(buffers[i] & 0xFF);
            if (tempStr.length() == 1) {
                str = str + "0" + tempStr;
            } else {
                str = str + tempStr;
            }
        }
        return str;
    }
}
