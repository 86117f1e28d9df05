/*
 * Generates a fresh SM2 key pair in software for each test and checks both directions of use. The
 * private key signs a 32-byte digest that the public key verifies, and the public key encrypts
 * bytes that the private key restores. Each test builds a separate engine object for each role,
 * initialised with true on the producing side and false on the consuming side.
 */
package com.quatetix.crypto.signers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.engines.SM2Engine;
import com.quatetix.crypto.generators.SM2KeyPairGenerator;
import com.quatetix.crypto.params.SM2KeyGenerationParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** SM2 in software: a generated key pair signs and encrypts, and its partner verifies and decrypts. */
@RunWith(RobolectricTestRunner.class)
public class SM2SoftwareTest {

    private static AsymmetricCipherKeyPair keyPair() {
        SM2KeyPairGenerator generator = new SM2KeyPairGenerator();
        // A new SecureRandom on every call gives each test its own key pair, so neither test
        // depends on keys made by the other.
        generator.init(new SM2KeyGenerationParameters(null, new SecureRandom(), 256, 50, false));
        return generator.generateKeyPair();
    }

    @Test
    public void signatureVerifiesOnlyForTheSignedDigest() {
        AsymmetricCipherKeyPair pair = keyPair();
        byte[] digest = new byte[32];
        // Only the first byte is set, so changing it to 2 later yields a digest that differs from
        // the signed one in exactly that byte.
        digest[0] = 1;

        SM2Signer signer = new SM2Signer();
        signer.init(true, pair.getPrivate());
        byte[] der = signer.sign(digest, 0, digest.length);

        SM2Signer verifier = new SM2Signer();
        verifier.init(false, pair.getPublic());
        assertTrue(verifier.verify(digest, 0, digest.length, der, 0, der.length));
        // The digest is altered in place after signing, and the same signature must then fail, so
        // verification depends on the digest bytes and not only on the key.
        digest[0] = 2;
        assertFalse(verifier.verify(digest, 0, digest.length, der, 0, der.length));
    }

    @Test
    public void encryptedDataDecryptsWithThePrivateKey() {
        AsymmetricCipherKeyPair pair = keyPair();
        byte[] plain = "account 42".getBytes(StandardCharsets.UTF_8);

        SM2Engine encryptor = new SM2Engine();
        encryptor.init(true, pair.getPublic());
        // The ciphertext goes unchanged, offset 0 for its full length, to a second engine, so the
        // test needs no knowledge of its layout.
        byte[] der = encryptor.processBlock(plain, 0, plain.length);

        SM2Engine decryptor = new SM2Engine();
        decryptor.init(false, pair.getPrivate());
        assertArrayEquals(plain, decryptor.processBlock(der, 0, der.length));
    }
}
