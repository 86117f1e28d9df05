/*
 * Encrypts and decrypts strings with AES in CBC mode without padding, and Base64-encodes the
 * cipher text. Both directions derive the key and IV from the MD5 string of keySuffix plus "_".
 * The first 16 characters become the key bytes and the next 16 the IV, so the same suffix must be
 * used on both sides. encrypt pads with zero bytes, and decrypt cuts its output at the first zero
 * byte.
 */
package com.tencent.portfolio.shdynamic.cache;

import android.util.Base64;

import com.tencent.mtt.hippy.utils.MD5Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static String appendKeySuffix(String key) {
        return key + "_";
    }

    public static String encrypt(String content, String keySuffix) throws Exception {
        String key = appendKeySuffix(keySuffix);
        // getBytes here and new String in decrypt both use the platform default charset.
        byte[] byteContent = content.getBytes();
        int len = byteContent.length;
        byte[] contentByte = null;

        // NoPadding needs whole blocks: zero-pad non-empty content to a multiple of 16 bytes
        if (len != 0 && len % 16 != 0) {
            // Example: 20 bytes gives (20 / 16 + 1) * 16 = 32, so 12 zero bytes follow the
            // content; 32 bytes already fill two blocks and are encrypted as they are.
            int size = (len / 16 + 1) * 16;
            contentByte = new byte[size];

            for (int i = 0; i < contentByte.length; i++) {
                if (i < len) {
                    contentByte[i] = byteContent[i];
                } else {
                    contentByte[i] = 0;
                }
            }
        }

        byte[] res = null;
        if (contentByte != null) {
            res = aesEncrypt(contentByte, key);
        } else {
            res = aesEncrypt(byteContent, key);
        }
        return Base64.encodeToString(res, Base64.DEFAULT);
    }

    private static byte[] aesEncrypt(byte[] content, String key) throws Exception {
        if (content == null) {
            throw new Exception("需要加密的内容为空");
        }

        if (key == null) {
            throw new Exception("加密秘钥为空");
        }

        String md5Key = MD5Utils.getMD5(key);
        // The MD5 string must hold at least 32 characters, or substring throws.
        byte[] raw = md5Key.substring(0, 16).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");// "算法"
        byte[] iv = md5Key.substring(16, 32).getBytes("UTF-8");
        IvParameterSpec param = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");// 算法/模式/补码方式
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, param);
        byte[] res = cipher.doFinal(content);
        return res;
    }

    public static String decrypt(String content, String keySuffix) throws Exception {
        String key = appendKeySuffix(keySuffix);
        byte[] res = aesDecrypt(Base64.decode(content, Base64.DEFAULT), key);
        // strip the zero padding added on encryption
        int end = 0;
        // Stops at the first zero byte; everything after it, padding or not, is dropped.
        for (int i = 0; i < res.length; i++) {
            if (res[i] == 0) {
                end = i;
                break;
            }
        }

        // end stays 0 when there is no zero byte or when the first byte is zero, and both cases
        // return every byte; for example, 32 bytes of full-block content come back whole.
        if (end == 0 || end == res.length) {
            return new String(res);
        } else {
            byte[] endRes = new byte[end];
            for (int i = 0; i < endRes.length; i++) {
                endRes[i] = res[i];
            }
            return new String(endRes);
        }
    }

    private static byte[] aesDecrypt(byte[] content, String key) throws Exception {
        // Empty input is accepted, matching encrypt on an empty string.
        if (content == null) {
            throw new Exception("需要解密的内容为空");
        }

        if (key == null) {
            throw new Exception("解密秘钥为空");
        }

        String md5Key = MD5Utils.getMD5(key);
        byte[] raw = md5Key.substring(0, 16).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");// "算法"
        byte[] iv = md5Key.substring(16, 32).getBytes("UTF-8");
        IvParameterSpec param = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");// 算法/模式/补码方式
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, param);
        byte[] res = cipher.doFinal(content);
        return res;
    }

}
