/*
 * Switches key generation to software through the QUATETIX.SSL system property, generates a
 * 1024-bit DSA pair with the SDK's KeyPairGeneratorSpi and checks that the private key reports
 * index 0. Both keys are encoded, decoded again through the SDK's KeyFactorySpi and must equal the
 * originals. The decoded pair then signs and verifies with SHA1withDSA from Bouncy Castle, and a
 * message one digit different must fail verification.
 */
package com.quatetix.jcajce.provider.asymmetric.dsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/** DSA in software: the SDK's generator makes a key pair that signs, and survives its key factory's encodings. */
@RunWith(RobolectricTestRunner.class)
public class DsaSoftwareKeysTest {

    /**
     * Runs after every test, even a failing one, so the property set below does not carry over to
     * other tests in the same JVM.
     */
    @After
    public void hsmBackOn() {
        System.clearProperty("QUATETIX.SSL");
    }

    @Test
    public void generatedKeysSignAndComeBackThroughTheKeyFactory() throws Exception {
        // DSA key pairs come from the HSM unless the provider is switched to software.
        System.setProperty("QUATETIX.SSL", "true");
        KeyPairGeneratorSpi generator = new KeyPairGeneratorSpi();
        generator.initialize(1024, new SecureRandom());
        KeyPair pair = generator.generateKeyPair();

        SwJCEDSAPrivateKey priv = (SwJCEDSAPrivateKey) pair.getPrivate();
        // A key generated in software reports index 0.
        assertEquals(0, priv.getKeyIndex());
        assertEquals(1024, priv.getBits());

        KeyFactorySpi factory = new KeyFactorySpi();
        // Round trip through the standard encodings: PKCS#8 for the private key and X.509
        // SubjectPublicKeyInfo for the public key.
        PrivateKey decodedPriv = factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(priv.getEncoded()));
        PublicKey decodedPub = factory.engineGeneratePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
        // The decoded keys are new objects, so these checks rely on the key classes' equals.
        assertEquals(priv, decodedPriv);
        assertEquals(pair.getPublic(), decodedPub);

        byte[] message = "order 600000".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA1withDSA", new BouncyCastleProvider());
        signer.initSign(decodedPriv);
        signer.update(message);
        byte[] signature = signer.sign();

        Signature verifier = Signature.getInstance("SHA1withDSA", new BouncyCastleProvider());
        verifier.initVerify(decodedPub);
        verifier.update(message);
        assertTrue(verifier.verify(signature));
        // Re-initialising starts the verifier over for a message that differs only in its last
        // digit.
        verifier.initVerify(decodedPub);
        verifier.update("order 600001".getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(signature));
    }
}
