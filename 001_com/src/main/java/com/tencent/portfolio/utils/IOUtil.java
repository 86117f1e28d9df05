/*
 * Stream helpers: quiet closing, an MD5 digest and reading to the end into bytes or UTF-8 text.
 * None of the reading methods closes the stream it is given, so the caller still owns it.
 */
package com.tencent.portfolio.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IOUtil {
    private static final String TAG = IOUtil.class.getSimpleName();

    /**
     * Every Throwable from close() is swallowed, Errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Feeds each non-empty chunk of up to 4096 bytes into the digest until read returns -1, then
     * returns the 16-byte MD5 hash.
     */
    public static byte[] computeMd5(InputStream inputStream) throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[4096];
        while (true) {
            int n = inputStream.read(buffer);
            if (n >= 0) {
                if (n > 0) {
                    md5.update(buffer, 0, n);
                }
            } else {
                return md5.digest();
            }
        }
    }

    /** The whole stream as UTF-8 text; the stream is left open. */
    /** Reads the stream to its end. */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Decoding happens only after all bytes are collected, so a multibyte UTF-8 character split
     * across two reads still decodes correctly.
     */
    public static String readString(InputStream inputStream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
