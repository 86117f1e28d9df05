/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents, and renders the 16
 * digest bytes as 32 lower-case hex characters through toHex. The path overload wraps its argument
 * in a File and defers to the File overload. Every failure, from a null argument or a missing file
 * to a read error, ends in null rather than an exception.
 */
package com.tencent.foundation.cipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits; null when the input cannot be read.
 */
public class TPMD5 {
    public static String md5String(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The encoding is fixed to UTF-8 so the digest does not depend on the device's default
            // charset; getBytes("UTF-8") declares a checked exception, which the catch below turns
            // into null.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMD5(File file) {
        // Directories and paths that do not exist return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Reading in 8 KB chunks keeps a large file from being loaded into memory whole.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed even when hashing failed; an error from close is dropped
            // because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // nothing left to do
                }
            }
        }
    }

    public static String getFileMD5(String path) {
        return path == null ? null : getFileMD5(new File(path));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF undoes sign extension, so a negative byte such as -1 (0xFF) gives
            // 15 and 15, printed as "ff". Each byte always yields exactly two characters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
