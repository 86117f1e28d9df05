/*
 * Initialises two SM4 JrBlockCipher instances in CBC mode for encryption with a key spec and a
 * SecureRandom but no IV. engineGetIV must then return a 16-byte IV that is not all zeros and that
 * differs between the two ciphers.
 */
package com.quatetix.jcajce.provider.symmetric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;

/** The SAF device's block cipher: what an init leaves for the caller to read back. */
@RunWith(RobolectricTestRunner.class)
public class JrBlockCipherTest {

    @Test
    public void cbcEncryptionWithoutAnIvGetsARandomOneThatGetIvReports() throws Exception {
        JrSecretKeySpec key = new JrSecretKeySpec("SM4JR", "KEK", 1, 0, null);
        JrBlockCipher first = new JrBlockCipher.SM4();
        JrBlockCipher second = new JrBlockCipher.SM4();
        first.engineSetMode("CBC");
        second.engineSetMode("CBC");

        // No parameter spec is passed, so any IV has to come from the random source.
        first.engineInit(Cipher.ENCRYPT_MODE, key, new SecureRandom());
        second.engineInit(Cipher.ENCRYPT_MODE, key, new SecureRandom());

        byte[] iv = first.engineGetIV();
        assertNotNull(iv);
        assertEquals(16, iv.length);
        // 16 bytes is the SM4 block size, and an all-zero IV would mean nothing was drawn.
        assertFalse(Arrays.equals(new byte[16], iv));
        // Two independent inits should not repeat an IV, and equal random 16-byte values are
        // negligibly likely.
        assertFalse(Arrays.equals(iv, second.engineGetIV()));
    }
}
