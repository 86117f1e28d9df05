/*
 * Encrypts a byte array with DES, using a key built from the platform-default-charset bytes of the
 * given string, and returns null on any failure.
 */
package com.tencent.portfolio.settings;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    private static byte[] defaultBytes = {1, 2, 3, 4, 5, 6, 7, 8};

    public static byte[] encrypt(byte[] bArr, String str) {
        try {
            SecureRandom secureRandom = new SecureRandom();
            // DESKeySpec uses the first 8 key bytes and throws when fewer are given; that
            // exception is caught below, so a short key string yields null.
            DESKeySpec dESKeySpec = new DESKeySpec(str.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey generateSecret = secretKeyFactory.generateSecret(dESKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE; the bare "DES" transformation leaves block mode and
            // padding to the provider's defaults.
            cipher.init(1, generateSecret, secureRandom);
            return cipher.doFinal(bArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
