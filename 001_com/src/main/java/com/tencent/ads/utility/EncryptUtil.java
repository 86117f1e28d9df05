/*
 * Provides DES-CBC encryption and decryption with a built-in key and IV, along with Base64 helpers
 * and an MD5 file digest. encryptUserData chains these: it pads the string, encrypts it, prefixes
 * a marker byte and Base64-encodes the result. The cipher, decode and digest helpers log their
 * failures and return null instead of throwing.
 */
package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreUtils;
import android.util.Base64;

import com.tencent.tads.main.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptUtil {

    private static final String DES_PASSWORD = "livep@!1";
    private static final String DES_IV = "12345678";

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * Returns the original string if encryption fails; a null argument throws at length().
     */
    public static String encryptUserData(String urlString) {
        String realPageUrl = urlString;

        // Pads with '&' to a multiple of 8 characters. Length 13 gives 13 % 8 = 5, so 3 are added
        // for 16; length 16 gives len 8, which skips padding. PKCS5Padding still adds its own
        // block on top.
        int len = (8 - urlString.length() % 8);
        if (len < 8) {
            String tmpStr = urlString;
            for (int i = 0; i < len; i++) {
                tmpStr += "&";
            }
            urlString = tmpStr;
        }

        byte[] result = null;
        String encryStr = null;
        try {
            result = encode(urlString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            byte[] newResult = new byte[result.length + 1];
            // The ciphertext gets one marker byte in front before Base64 encoding.
            newResult[0] = 1; // 值为1
            System.arraycopy(result, 0, newResult, 1, result.length);
            result = newResult;
            encryStr = base64Encode(result);
        }

        final String ret = encryStr;
        if (ret != null) {
            realPageUrl = ret;
        }
        return realPageUrl;
    }

    public static String base64Encode(byte[] input) {
        // NO_WRAP keeps the output on one line, with no newline characters.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(byte[] in) {
        byte[] result = null;
        try {
            // Malformed Base64 is logged, and the method yields null.
            result = Base64.decode(in, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] encode(byte[] in) {
        return encode(DES_PASSWORD, DES_IV, in);
    }

    public static byte[] decode(byte[] in) {
        return decode(DES_PASSWORD, DES_IV, in);
    }

    public static byte[] encode(String key, String ivStr, byte[] in) {
        byte[] result = null;

        // A null key, IV or input returns null without touching the cipher.
        if (key == null || ivStr == null || in == null) {
            return result;
        }

        try {
            // DESKeySpec uses the first 8 bytes of the key and throws if there are fewer, and the
            // IV must be 8 bytes for DES in CBC mode. Such errors are caught and logged, and null
            // is returned.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            result = cipher.doFinal(in);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return result;
    }

    public static byte[] decode(String key, String ivStr, byte[] in) {
        byte[] result = null;
        if (key == null || ivStr == null || in == null) {
            return result;
        }

        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            // Derives the key and IV the same way as encode, so decode(encode(x)) returns x.
            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
            result = cipher.doFinal(in);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return result;
    }

    public static String toMd5(File file) {
        // Directories and missing paths return null; a null file throws.
        if (!file.isFile()) {
            return null;
        }

        String md5 = null;
        byte[] buf = new byte[1024];
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            int l;
            // Reads in 1024-byte chunks, so a large file is never held in memory at once.
            while ((l = in.read(buf, 0, 1024)) != -1) {
                digester.update(buf, 0, l);
            }
            in.close();

            byte[] bytes = digester.digest();
            md5 = AdCoreUtils.toHexString(bytes, "");
        } catch (Exception e) {
            // Any exception while reading or digesting is logged and leaves md5 null.
            SLog.e(e.getMessage());
        }

        return md5;
    }

}
