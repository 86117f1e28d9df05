/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, producing and taking
 * Base64 text. Both directions derive the key the same way. The caller's key gets "_" appended and
 * is hashed with TPMD5.md5String; the first 16 characters of the hash become the AES key and the
 * next 16 the IV. encrypt pads the plaintext with zero bytes to a multiple of 16, and decrypt cuts
 * the result at the first zero byte.
 */
package com.tencent.portfolio.cache;

import android.util.Base64;

import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;
import com.tencent.foundation.cipher.TPMD5;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String encrypt(String data, String key) throws Exception {
        key = buildKey(key);
        // getBytes and decrypt's new String both use the platform default charset, so the
        // encrypting and decrypting sides must share it.
        byte[] origin = data.getBytes();

        byte[] needEncrypt = null;
        int len = origin.length;
        // NoPadding needs whole 16-byte blocks, so a 20-byte input becomes 16 * (20 / 16 + 1) = 32
        // bytes, with 12 trailing zeros. Lengths of 0, or exact multiples such as 32, pass through
        // unchanged.
        if (len != 0 && len % 16 != 0) {
            needEncrypt = new byte[16 * (len / 16 + 1)];
            for (int i = 0; i < needEncrypt.length; i++) {
                if (i < len) {
                    needEncrypt[i] = origin[i];
                } else {
                    needEncrypt[i] = 0;
                }
            }
        }

        byte[] result = encryptBytes(needEncrypt != null ? needEncrypt : origin, key);
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    /**
     * Both encrypt and decrypt apply this, so callers pass the same bare key to each.
     */
    private static String buildKey(String key) {
        return (key + "_");
    }

    private static byte[] encryptBytes(byte[] origin, String key) throws Exception {
        if (origin == null) {
            throw new Exception("需要加密的内容为空");
        } else if (key == null) {
            throw new Exception("加密秘钥为空");
        }

        String keyStr = TPMD5.md5String(key);

        // The hash string needs at least 32 characters for the two substrings; as hex characters,
        // each half is 16 bytes, which selects AES-128.
        byte[] rawKey = keyStr.substring(0, 16).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

        byte[] vectorStr = keyStr.substring(16, 32).getBytes("UTF-8");
        IvParameterSpec iv = new IvParameterSpec(vectorStr);

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return DataTraceMonitor.cipherDoFinal(cipher, origin);
    }

    public static String decrypt(String encrypted, String key) throws Exception {
        key = buildKey(key);
        byte[] raw = Base64.decode(encrypted, Base64.DEFAULT);
        byte[] result = decryptBytes(raw, key);

        // size stays 0 if there is no zero byte or if the first byte is zero, and then the whole
        // array is kept. Example: "abc" padded to 16 bytes has its first zero at index 3, so 3
        // bytes are returned.
        int size = 0;
        for (int i = 0; i < result.length; i++) {
            if (result[i] == 0) {
                size = i;
                break;
            }
        }

        byte[] orgResult = result;
        if (size != 0 && size != result.length) {
            orgResult = new byte[size];
            for (int i = 0; i < orgResult.length; i++) {
                orgResult[i] = result[i];
            }
        }
        return new String(orgResult);
    }

    private static byte[] decryptBytes(byte[] encrypt, String key) throws Exception {
        // Empty ciphertext is accepted, matching encrypt on empty input.
        if (encrypt == null) {
            throw new Exception("需要解密的内容为空");
        } else if (key == null) {
            throw new Exception("解密秘钥为空");
        }

        String keyStr = TPMD5.md5String(key);

        byte[] rawKey = keyStr.substring(0, 16).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

        byte[] vectorStr = keyStr.substring(16, 32).getBytes("UTF-8");
        IvParameterSpec iv = new IvParameterSpec(vectorStr);

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        return DataTraceMonitor.cipherDoFinal(cipher, encrypt);
    }

}
