// Stand-in for the crypto SDK's software SM2 (com.quatetix.crypto.engines, missing from the tree), on the
// sm2p256v1 curve with BouncyCastle's EC arithmetic and SM2 engine. Keys and points are raw 32-byte
// values: private d; public X||Y. Signatures are r||s over an already computed digest e; ciphertexts are
// X||Y||C||hash (C1 C2 C3).
package com.quatetix.crypto.engines;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2Soft {
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());

    private final SecureRandom random = new SecureRandom();

    /** d || X || Y, 32 bytes each. */
    public byte[] generateKeyPair() {
        BigInteger n = DOMAIN.getN();
        BigInteger d;
        do {
            d = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
        } while (d.equals(n.subtract(BigInteger.ONE)));
        ECPoint q = DOMAIN.getG().multiply(d).normalize();
        byte[] out = new byte[96];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, d), 0, out, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()), 0, out, 32, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()), 0, out, 64, 32);
        return out;
    }

    /** r || s over digest e: r = (e + x1) mod n, s = (1 + d)^-1 (k - r d) mod n with (x1, y1) = kG. */
    public byte[] sign(byte[] privateKey, byte[] digest) {
        BigInteger n = DOMAIN.getN();
        BigInteger d = new BigInteger(1, privateKey);
        BigInteger e = new BigInteger(1, digest);
        BigInteger r;
        BigInteger s;
        do {
            BigInteger k;
            do {
                k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), random);
                BigInteger x1 = DOMAIN.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
                r = e.add(x1).mod(n);
            } while (r.signum() == 0 || r.add(k).equals(n));
            s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
        } while (s.signum() == 0);
        byte[] out = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, out, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, out, 32, 32);
        return out;
    }

    /** Checks r || s over digest e against public key X || Y. */
    public boolean verify(byte[] publicKey, byte[] digest, byte[] signature) {
        BigInteger n = DOMAIN.getN();
        BigInteger r = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 0, 32));
        BigInteger s = new BigInteger(1, java.util.Arrays.copyOfRange(signature, 32, 64));
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint q = point(publicKey);
        ECPoint p = ECAlgorithms.sumOfTwoMultiplies(DOMAIN.getG(), s, q, t).normalize();
        if (p.isInfinity()) {
            return false;
        }
        BigInteger e = new BigInteger(1, digest);
        return e.add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
    }

    /** X || Y || C || hash for public key X || Y. */
    public byte[] encrypt(byte[] publicKey, byte[] data) throws InvalidCipherTextException {
        org.bouncycastle.crypto.engines.SM2Engine engine =
                new org.bouncycastle.crypto.engines.SM2Engine(org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C2C3);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(point(publicKey), DOMAIN), random));
        byte[] withPrefix = engine.processBlock(data, 0, data.length);
        // drop the uncompressed-point marker 04 in front of X || Y
        return java.util.Arrays.copyOfRange(withPrefix, 1, withPrefix.length);
    }

    /** The plain text of X || Y || C || hash under private key d. */
    public byte[] decrypt(byte[] privateKey, byte[] cipher) throws InvalidCipherTextException {
        org.bouncycastle.crypto.engines.SM2Engine engine =
                new org.bouncycastle.crypto.engines.SM2Engine(org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C2C3);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN));
        byte[] withPrefix = new byte[cipher.length + 1];
        withPrefix[0] = 0x04;
        System.arraycopy(cipher, 0, withPrefix, 1, cipher.length);
        return engine.processBlock(withPrefix, 0, withPrefix.length);
    }

    private static ECPoint point(byte[] xy) {
        return DOMAIN.getCurve().createPoint(new BigInteger(1, java.util.Arrays.copyOfRange(xy, 0, 32)),
                new BigInteger(1, java.util.Arrays.copyOfRange(xy, 32, 64)));
    }
}
