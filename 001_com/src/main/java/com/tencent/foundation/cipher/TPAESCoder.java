/*
 * Offers AES helpers: turning a string into raw AES key bytes, encrypting or decrypting bytes with
 * a caller-chosen transformation into Base64 text, CFB encryption of a UTF-8 string, and a string
 * fingerprint. generateMD5 chains them: key string through initSecretKey and toKey, text
 * Base64-encoded, encrypted with AES/ECB/PKCS5Padding, then the Base64 cipher text goes to
 * TPMD5.md5String. No state is shared; each call builds its own Cipher.
 */
package com.tencent.foundation.cipher;

import android.util.Base64;

import com.tencent.foundation.utility.QLog;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TPAESCoder {
    
    /**
     * 加密/解密算法名称
     */
    private static final String KEY_ALGORITHM = "AES";
    
    /**
     * 加密/解密算法/工作模式/填充方式 
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    
    /**
     * Key bytes use the platform default charset; a null string (getBytes) or empty one
     * (SecretKeySpec) throws, which is caught so null is returned.
     */
    public static byte[] initSecretKey(String inputkey) {
        byte[] key = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(inputkey.getBytes(),
                    KEY_ALGORITHM);
            
            key = secretKey.getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return key;
    }
    
    private static Key toKey(byte[] key) {
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }  
    
    /** 
     * 加密 
     * @param data 待加密数据 
     * @param key 密钥 
     * @param aigorithm  加密类型/使用组块/填充类型
     * @return String Base64编码的加密数据 
     * @throws Exception 
     */  
    public static String encrypt(byte[] data, Key key, String aigorithm)  
            throws Exception {
        Cipher cipher = Cipher.getInstance(aigorithm);  
        cipher.init(Cipher.ENCRYPT_MODE, key);  
        
        // NO_WRAP keeps the Base64 on one line with no trailing newline.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);  
    }  
    
    /** 
     * 解密 
     * @param data 数据 
     * @param key  密钥 
     * @param aigorithm  加密类型/使用组块/填充类型
     * @return String Base64编码的解密数据 
     * @throws Exception 
     */  
    public static String decrypt(byte[] data, Key key, String aigorithm)  
            throws Exception {
        Cipher cipher = Cipher.getInstance(aigorithm);  
        cipher.init(Cipher.DECRYPT_MODE, key);
        
        // The plain text comes back Base64-encoded, so callers must decode it once more to get the
        // raw bytes.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);  
    }  

    /**
     * AES/CFB 加密, the key's first 16 bytes as the IV; Base64 of the cipher text, null when the key
     * does not fit AES.
     */
    public static String encryptCFB(String inputKey, String inputContent) {
        try {
            byte[] key = initSecretKey(inputKey);
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, toKey(key), new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOf(key, 16)));
            // With NoPadding in CFB the cipher text is as long as the input: 10 UTF-8 bytes give
            // 10 bytes, i.e. 16 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(inputContent.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no String[] argument, so it is not a program entry point; it runs generateMD5 on fixed
     * text and drops the result.
     */
    public static void main() throws Exception {
        String inputKey = "iuiu15";
        String inputContontent= "发动机是路附近的萨克拉附近的临时卡;金佛而无偶尔破武器哦抛肩发大家撒离开附件第三轮;啊";
        generateMD5(inputKey, inputContontent);
    }
 
    public static String generateMD5( String inputKey, String inputContontent)   {
        String MD5 = null;
        try {
            byte[] key = null;
            // 初始化密钥  
            key = TPAESCoder.initSecretKey(inputKey);
            QLog.dd("tpcipher","key：******");
            Key k = toKey(key);
            
            // 先Base64编码明文，再加密
            QLog.dd("tpcipher","加密前数据: string:" + inputContontent);  
            // Example: 12 bytes of text become 16 Base64 characters, PKCS5 adds a full block to
            // reach 32 cipher bytes, which encode to 44 characters. A key length AES rejects
            // throws from init, leaving the result null.
            String encryptData = encrypt(Base64.encodeToString(inputContontent.getBytes("utf-8"), Base64.NO_WRAP).getBytes("utf-8"),  
                    k, DEFAULT_CIPHER_ALGORITHM);

            QLog.dd("tpcipher","加密后数据: hexStr:" + encryptData);
            MD5 =TPMD5.md5String(encryptData);
            QLog.dd("tpcipher","加密后数据: MD5:" + MD5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return MD5;
    }
    
}
