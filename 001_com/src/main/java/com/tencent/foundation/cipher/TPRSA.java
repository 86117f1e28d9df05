package com.tencent.foundation.cipher;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TPRSA {

    /**
     * 非对称加密
     */
    public static final String ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";

    /** The key pair made by rsaInit, per key size. */
    private static final Map<Integer, KeyPair> sKeyPairs = new HashMap<>();

    /** Makes a new RSA key pair of keySize bits, replacing the one of that size. */
    public static synchronized void rsaInit(int keySize) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize);
            sKeyPairs.put(keySize, generator.generateKeyPair());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The public key of the pair of that size, X.509 encoded in Base64; null before rsaInit. */
    public static synchronized String getPublicKey(int keySize) {
        KeyPair pair = sKeyPairs.get(keySize);
        return pair == null ? null : Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** The private key of the pair of that size, PKCS#8 encoded in Base64; null before rsaInit. */
    public static synchronized String getPrivateKey(int keySize) {
        KeyPair pair = sKeyPairs.get(keySize);
        return pair == null ? null : Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
    }
    
    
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
