/*
 * Encrypts a plaintext string with AES under a key derived from a passphrase and returns URL-safe
 * Base64. encryptParams hashes the key with MD5 and makes a fresh 16-character random IV. It then
 * encrypts and puts the IV bytes in front of the ciphertext, so a receiver can split them apart at
 * byte 16.
 */
package com.tencent.portfolio.util;

import android.util.Base64;

import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ParameterEncryptionUtil {

    public static String encryptParams(String jsonPlaintext, String key) throws Exception {
        // MD5 yields 16 bytes, so the AES key is 128-bit; if MD5 is unavailable the digest is null
        // and SecretKeySpec throws.
        byte[] keyBytes = md5Digest(key);
        SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");
        // Each IV character comes from a 62-symbol alphanumeric set, so the IV is 16 single-byte
        // characters.
        byte[] ivBytes = randomString(16).getBytes();
        byte[] encryptedBytes = aesEncrypt(jsonPlaintext, secretKey, ivBytes);
        byte[] result = new byte[ivBytes.length + encryptedBytes.length];
        System.arraycopy(ivBytes, 0, result, 0, ivBytes.length);
        System.arraycopy(encryptedBytes, 0, result, ivBytes.length, encryptedBytes.length);

        // Flag 8 selects URL-safe Base64; padding and line breaks are stripped, so a decoder must
        // accept unpadded input.
        return Base64.encodeToString(result, 8).replace("=", "").replace("\n", "");
    }

    private static byte[] md5Digest(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(input.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);

        for(int i = 0; i < length; ++i) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }

        return sb.toString();
    }

    private static byte[] aesEncrypt(String plaintext, SecretKey key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CFB/PKCS7Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, key, new IvParameterSpec(iv));
        return DataTraceMonitor.cipherDoFinal(cipher,plaintext.getBytes());
    }
}
