/*
 * Encrypts and decrypts with Triple DES (DESede) under a 24-byte key, using the provider's default
 * mode and padding for "DESede". Ciphertext is carried as Base64 without line breaks. The string
 * methods convert with the platform default charset and return null on any failure, while the byte
 * methods do the cipher work and handle empty input themselves.
 */
package com.tencent.portfolio.webview;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeUtils {
    /**
     * DESede加密，结果做Base64编码
     */
    public static String encrypt(String content, String key) {
        // The key string must encode to exactly 24 bytes, or encryptBytes throws and null is
        // returned. Empty content passes through as an empty array and comes back as an empty
        // string.
        if(content == null || key == null)return null;
        try {
            byte[] bContent = content.getBytes();
            byte[] bKey = key.getBytes();
            byte[] resultBytes = encryptBytes(bContent, bKey);
            String resultBase64Encode = Base64.encodeToString(resultBytes, Base64.NO_WRAP);
            return resultBase64Encode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64解码后做DESede解密
     */
    public static String decrypt(String content, String key) {
        if(content == null || key == null)return null;
        try {
            //base64
            byte[] bContent = Base64.decode(content, Base64.NO_WRAP);
            byte[] bKey = key.getBytes();
            byte[] resultBytes = decryptBytes(bContent, bKey);
            String resultString = new String(resultBytes);
            return resultString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DESede加密
     * @param bPassWord 待加密二进制
     * @param bUin 24字节密钥
     * @return 加密之后的二进制
     * @throws Exception
     */
    public static byte[] encryptBytes(byte[] bPassWord, byte[] bUin) throws Exception {
        //如果内容为空，默认直接返回byte数组；密钥不符合规则时抛出异常
        if (bPassWord == null || bPassWord.length <= 0) return bPassWord;
        if (bUin == null || bUin.length != 24) throw new IllegalArgumentException("key must be 24 bytes");
        Cipher cipher = Cipher.getInstance("DESede");
        DESedeKeySpec dks = new DESedeKeySpec(bUin);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey lKey = keyFactory.generateSecret(dks);
        cipher.init(Cipher.ENCRYPT_MODE, lKey);
        byte[] bEn = cipher.doFinal(bPassWord);
        return bEn;
    }

    /**
     * DESede解密
     * @param bPassWord 待解密二进制
     * @param bUin 24字节密钥
     * @return 解密之后的二进制
     * @throws Exception
     */
    public static byte[] decryptBytes(byte[] bPassWord, byte[] bUin) throws Exception {
        //如果不符合规则，默认直接返回byte数组
        if (bPassWord == null || bUin == null || bPassWord.length <= 0 || bUin.length != 24) return bPassWord;
        // Unlike encryptBytes, a wrong key length never reaches the cipher here; it is answered by
        // returning the input above.
        Cipher cipher = Cipher.getInstance("DESede");
        DESedeKeySpec dks = new DESedeKeySpec(bUin);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey lKey = keyFactory.generateSecret(dks);
        cipher.init(Cipher.DECRYPT_MODE, lKey);
        byte[] bDe = cipher.doFinal(bPassWord);
        return bDe;
    }
}
