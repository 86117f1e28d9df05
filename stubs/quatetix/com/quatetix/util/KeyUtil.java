// Stand-in for the crypto SDK's key conversions (com.quatetix.util, missing from the tree): standard DER
// keys (X.509 SubjectPublicKeyInfo, PKCS#8 PrivateKeyInfo, or their PKCS#1 / SEC1 bodies) into the
// device's key structures, parsed with BouncyCastle.
package com.quatetix.util;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyLite;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.jcajce.provider.asymmetric.sm2.JCESM2PrivateKey;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.PrivateKey;

public class KeyUtil {

    public static IRSArefPublicKey transRSAPubKeyDER2GM(byte[] der) {
        try {
            RSAPublicKey key;
            try {
                key = RSAPublicKey.getInstance(SubjectPublicKeyInfo.getInstance(der).parsePublicKey());
            } catch (Exception notSpki) {
                key = RSAPublicKey.getInstance(der);
            }
            int bits = key.getModulus().bitLength();
            byte[] m = BigIntegers.asUnsignedByteArray(key.getModulus());
            byte[] e = BigIntegers.asUnsignedByteArray(key.getPublicExponent());
            return bits <= 2048 ? new RSArefPublicKeyLite(bits, m, e) : new RSArefPublicKeyEx(bits, m, e);
        } catch (Exception e) {
            throw new RuntimeCryptoException("RSA public key DER decode error: " + e.getMessage());
        }
    }

    public static IRSArefPrivateKey transRSAPriKeyDER2GM(byte[] der) {
        try {
            RSAPrivateKey key;
            try {
                key = RSAPrivateKey.getInstance(PrivateKeyInfo.getInstance(der).parsePrivateKey());
            } catch (Exception notPkcs8) {
                key = RSAPrivateKey.getInstance(der);
            }
            int bits = key.getModulus().bitLength();
            byte[][] v = new byte[8][];
            BigInteger[] parts = {key.getModulus(), key.getPublicExponent(), key.getPrivateExponent(), key.getPrime1(),
                    key.getPrime2(), key.getExponent1(), key.getExponent2(), key.getCoefficient()};
            for (int i = 0; i < parts.length; i++) {
                v[i] = BigIntegers.asUnsignedByteArray(parts[i]);
            }
            return bits <= 2048 ? new RSArefPrivateKeyLite(bits, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
                    : new RSArefPrivateKeyEx(bits, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
        } catch (Exception e) {
            throw new RuntimeCryptoException("RSA private key DER decode error: " + e.getMessage());
        }
    }

    public static SM2refPublicKey sm2PubKeyDER2GM(byte[] der) {
        try {
            X9ECParameters sm2 = GMNamedCurves.getByOID(GMObjectIdentifiers.sm2p256v1);
            byte[] encoded = SubjectPublicKeyInfo.getInstance(der).getPublicKeyData().getBytes();
            ECPoint q = sm2.getCurve().decodePoint(encoded).normalize();
            return new SM2refPublicKey(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()),
                    BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()));
        } catch (Exception e) {
            throw new RuntimeCryptoException("SM2 public key DER decode error: " + e.getMessage());
        }
    }

    public static SM2refPrivateKey sm2PriKeyDER2GM(byte[] der) {
        try {
            return new SM2refPrivateKey(BigIntegers.asUnsignedByteArray(32, ecPrivateKey(der).getKey()));
        } catch (Exception e) {
            throw new RuntimeCryptoException("SM2 private key DER decode error: " + e.getMessage());
        }
    }

    public static ECDSArefPublicKey transECDSAPublicKeyDER2GM(byte[] der) {
        try {
            SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(der);
            ASN1ObjectIdentifier oid = curveOid(X962Parameters.getInstance(info.getAlgorithm().getParameters()));
            X9ECParameters curve = ECNamedCurveTable.getByOID(oid);
            ECPoint q = curve.getCurve().decodePoint(info.getPublicKeyData().getBytes()).normalize();
            return new ECDSArefPublicKey(curve.getCurve().getFieldSize(), curveType(oid),
                    BigIntegers.asUnsignedByteArray(q.getAffineXCoord().toBigInteger()),
                    BigIntegers.asUnsignedByteArray(q.getAffineYCoord().toBigInteger()));
        } catch (Exception e) {
            throw new RuntimeCryptoException("ECDSA public key DER decode error: " + e.getMessage());
        }
    }

    public static ECDSArefPrivateKey transECDSAPrivateKeyDER2GM(byte[] der) {
        try {
            PrivateKeyInfo info = PrivateKeyInfo.getInstance(der);
            ASN1ObjectIdentifier oid = curveOid(X962Parameters.getInstance(info.getPrivateKeyAlgorithm().getParameters()));
            X9ECParameters curve = ECNamedCurveTable.getByOID(oid);
            BigInteger d = ECPrivateKey.getInstance(info.parsePrivateKey()).getKey();
            return new ECDSArefPrivateKey(curve.getCurve().getFieldSize(), curveType(oid), BigIntegers.asUnsignedByteArray(d));
        } catch (Exception e) {
            throw new RuntimeCryptoException("ECDSA private key DER decode error: " + e.getMessage());
        }
    }

    /** A 256-bit SM2 software private key from its public point (x, y) and private value d, each unsigned. */
    public static PrivateKey getSM2PrivateKey(byte[] x, byte[] y, byte[] d) {
        BigInteger bx = new BigInteger(1, x);
        BigInteger by = new BigInteger(1, y);
        return new JCESM2PrivateKey(new SM2PrivateKeyParameters(256, bx, by, new BigInteger(1, d)),
                new SM2KeyParameters(256, false, bx, by));
    }

    private static ECPrivateKey ecPrivateKey(byte[] der) throws Exception {
        try {
            return ECPrivateKey.getInstance(PrivateKeyInfo.getInstance(der).parsePrivateKey());
        } catch (Exception notPkcs8) {
            return ECPrivateKey.getInstance(der);
        }
    }

    private static ASN1ObjectIdentifier curveOid(X962Parameters params) {
        if (!params.isNamedCurve()) {
            throw new IllegalArgumentException("only named curves are supported");
        }
        return ASN1ObjectIdentifier.getInstance(params.getParameters());
    }

    /** The SGD curve family of a named curve. */
    public static int curveType(ASN1ObjectIdentifier oid) {
        String name = ECNamedCurveTable.getName(oid);
        if (name == null) {
            throw new IllegalArgumentException("unknown curve " + oid);
        }
        if (name.startsWith("brainpool")) {
            return name.endsWith("t1") ? GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolT1 : GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolR1;
        }
        if (name.startsWith("sect")) {
            return name.endsWith("k1") ? GBAlgorithmID_SGD.SGD_ECDSA_K : GBAlgorithmID_SGD.SGD_ECDSA_B;
        }
        if (name.startsWith("secp") && name.endsWith("k1")) {
            return GBAlgorithmID_SGD.SGD_ECDSA_SecpK1;
        }
        return GBAlgorithmID_SGD.SGD_ECDSA_P;
    }
}
