/*
 * Generates secp256k1 key pairs with Bouncy Castle and wraps them in the SDK's SwJCEEC key
 * classes. In the first test the wrapped keys come from PKCS#8 and X.509 encodings. They must
 * report index 0, a 256-bit size and the SecpK1 curve type, then sign and verify with
 * SHA256withECDSA, while a changed message fails. In the second test the private value is the
 * small number 7, which the key class unpacks into an HSM key number and key type and labels as an
 * internal key.
 */
package com.quatetix.jcajce.provider.asymmetric.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * EC keys in software: encoded keys taken in by the SDK's key classes sign and verify; a private value that is
 * a valid HSM index names an HSM key instead.
 */
@RunWith(RobolectricTestRunner.class)
public class EcSoftwareKeysTest {

    private static KeyPair secp256k1() throws Exception {
        // The Bouncy Castle provider is passed as an instance, so it needs no registration with
        // Security.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("secp256k1"));
        return generator.generateKeyPair();
    }

    @Test
    public void encodedKeysSignAndVerifyAsExternalKeys() throws Exception {
        KeyPair pair = secp256k1();
        SwJCEECPrivateKey priv = new SwJCEECPrivateKey("EC",
                new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()), BouncyCastleProvider.CONFIGURATION);
        SwJCEECPublicKey pub = new SwJCEECPublicKey("EC",
                new X509EncodedKeySpec(pair.getPublic().getEncoded()), BouncyCastleProvider.CONFIGURATION);
        // A key taken in from its encoding reports index 0, which keeps it apart from keys held in
        // the HSM.
        assertEquals(0, priv.getKeyIndex());
        assertEquals(256, pub.getBits());
        // The curve type is recognised from the secp256k1 parameters carried in the X.509
        // encoding.
        assertEquals(GBAlgorithmID_SGD.SGD_ECDSA_SecpK1, pub.getCurveType());

        byte[] message = "order 600000".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA", new BouncyCastleProvider());
        // Bouncy Castle's signer accepts the SDK's key object directly, with no conversion in
        // between.
        signer.initSign(priv);
        signer.update(message);
        byte[] signature = signer.sign();

        Signature verifier = Signature.getInstance("SHA256withECDSA", new BouncyCastleProvider());
        verifier.initVerify(pub);
        verifier.update(message);
        assertTrue(verifier.verify(signature));
        verifier.initVerify(pub);
        verifier.update("order 600001".getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(signature));
    }

    @Test
    public void privateValueInHsmIndexRangeNamesTheHsmKey() throws Exception {
        // Only the curve parameters are taken from a generated key; its private value is
        // discarded.
        java.security.spec.ECParameterSpec params = ((ECPrivateKey) secp256k1().getPrivate()).getParams();
        // HSM slot 7 packs key number 4 with key type 1 (signing).
        SwJCEECPrivateKey hsmKey = new SwJCEECPrivateKey("EC",
                new ECPrivateKeySpec(BigInteger.valueOf(7), params), BouncyCastleProvider.CONFIGURATION);
        assertEquals(4, hsmKey.getKeyIndex());
        assertEquals(1, hsmKey.getKeyType());
        // The internal label in toString sets this key apart from one taken in from an encoding.
        assertTrue(hsmKey.toString().startsWith("Internal EC PrivateKey"));
    }
}
