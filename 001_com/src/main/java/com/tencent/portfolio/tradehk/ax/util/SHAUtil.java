/*
 * Hashes a string with SHA-256 and returns the 32-byte digest as 64 lowercase hex characters, or
 * null if no SHA-256 provider is available.
 */
package com.tencent.portfolio.tradehk.ax.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtil {
    public static String sha256Hex(String src) {
        AppMethodBeat.i(23715);
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md != null) {
            // getBytes uses the platform's default charset, so the hash of non-ASCII text depends
            // on that setting.
            md.update(src.getBytes());
            String hex = toHex(md.digest());
            AppMethodBeat.o(23715);
            return hex;
        }
        AppMethodBeat.o(23715);
        return null;
    }

    private static String toHex(byte[] digest) {
        AppMethodBeat.i(23716);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 255 turns the signed byte into 0 to 255, so byte -1 becomes "ff".
            // Values below 16 give one digit, such as 10 giving "a", which the padding turns into
            // "0a" so each byte takes exactly two characters.
            String shaHex = Integer.toHexString(digest[i] & 255);
            if (shaHex.length() == 1) {
                sb.append("0");
            }
            sb.append(shaHex);
        }
        String result = sb.toString();
        AppMethodBeat.o(23716);
        return result;
    }
}
