package com.tencent.sd.core.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 hex characters: of a string (its UTF-8 bytes) or of a file's content.
 */
public class SdMD5 {

    private static final String TAG = "SdMD5";

    public static String md5(String content) {
        return md5(content, false);
    }

    /**
     * Returns null when content is null or no MD5 digest is available.
     */
    public static String md5(String content, boolean upperCase) {
        if (content == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            String hex = toHex(digest.digest(content.getBytes(StandardCharsets.UTF_8)));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (Exception e) {
            SdLog.error(TAG, "md5 failed", e);
            return null;
        }
    }

    /**
     * Lower-case hex of the file's digest; null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            SdLog.error(TAG, "getFileMD5 failed", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
