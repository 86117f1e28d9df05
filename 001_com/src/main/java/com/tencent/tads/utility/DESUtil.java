/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding. The key and the IV
 * are built from the default-charset bytes of their strings. Both methods return null when any
 * argument is null or any cryptographic step throws, so decode only recovers data that was
 * encrypted with the same key and IV strings.
 */
package com.tencent.tads.utility;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    public static byte[] encode(String secretKey, String iv, byte[] info) {
        byte[] byteFina = null;
        if (secretKey == null || iv == null || info == null) {
            return byteFina;
        }
        Cipher cipher;
        try {
            // DESKeySpec reads the first 8 key bytes. A shorter key throws, and the empty catch
            // turns that into a null result.
            DESKeySpec dks = new DESKeySpec(secretKey.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iatp = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, key, iatp);
            // Padding rounds the output up to the next multiple of 8, so 10 input bytes become 16
            // and 16 become 24.
            byteFina = cipher.doFinal(info);
        } catch (Exception e) {
        }

        return byteFina;
    }

    public static byte[] decode(String secretKey, String iv, byte[] info) {
        byte[] byteFina = null;
        if (secretKey == null || iv == null || info == null) {
            return byteFina;
        }
        Cipher cipher;
        try {
            DESKeySpec dks = new DESKeySpec(secretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iatp = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iatp);
            byteFina = cipher.doFinal(info);
        } catch (Exception e) {

        }

        return byteFina;
    }
}
