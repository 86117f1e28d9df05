package com.tencent.foundation.cipher;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TPRSA {

    /**
     * 非对称加密
     */
    public static final String ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";
    
    
    /**
     * 使用公钥加密
     * 
     * @param publickKey
     *            公钥字节流
     * @param data
     *            明文
     * @return 密文
     * @throws Exception
     */
    public static byte[] encode(byte[] publickKey, byte[] data)
            throws Exception {
        if (publickKey == null || data == null) {
            return null;
        }
        Cipher cipher = null;
        try {

            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(
                    publickKey);
            // RSA非对称加密算法
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 取公钥
            PublicKey publicKey = keyFactory.generatePublic(bobPubKeySpec);
            if (publicKey != null) {
                cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                return cipher.doFinal(data);
            }

        } catch (Exception e) {
            throw new Exception(e);
        }
        return null;
    }

    /**
     * 使用公钥解密
     * 
     * @return 明文
     * @throws Exception
     *             解密失败
     */
    public static byte[] decode(byte[] publickKey, byte[] data)
            throws Exception {
        if (publickKey == null || data == null) {
            return null;
        }
        Cipher cipher = null; 
        try {
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(
                    publickKey);
            // RSA非对称加密算法
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 取公钥
            PublicKey publicKey = keyFactory.generatePublic(bobPubKeySpec);
            if (publicKey != null) {
                cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new Exception(e);
        }

        return null;
    }
}
