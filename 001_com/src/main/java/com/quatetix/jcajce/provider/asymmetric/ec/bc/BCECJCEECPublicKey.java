/*
 * Public key for an HSM-indexed key pair. It holds either an EC point or Ed25519 key bytes,
 * together with the BCECGenParameterSpec that names the index. The point constructors set
 * ecdsaPoint and the byte-array constructor sets ed25519PublicKey, and each encoding method
 * branches on whether ecdsaPoint is null. For EC keys, getEncoded builds a SubjectPublicKeyInfo
 * whose curve is fixed to secp256k1. getPointEncoded rebuilds the secp256k1 domain parameters on
 * each call to place the stored point on that curve before encoding it. Equality, hashing and
 * toString use only the index and type from the spec.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bc;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.BCEd25519PublicKeyParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import com.quatetix.crypto.params.ECKeyGenerationParameters;
import com.quatetix.jcajce.provider.asymmetric.ec.ECUtils;
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;
import org.bouncycastle.math.ec.ECCurve;
import com.quatetix.util.Strings;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

/**
 * 以密钥索引方式引用的ECC/Ed25519公钥
 */
public class BCECJCEECPublicKey implements PublicKey {
    /**
     * False by default. setPointFormat changes it, and getEncoded passes it on to getPointEncoded.
     */
    protected boolean withCompression = false; // 压缩编码
    protected String algorithm = "ECDSA-BC-BIP";
    protected ECPoint ecdsaPoint = null;
    protected BCECGenParameterSpec spec;
    protected BCEd25519PublicKeyParameters ed25519PublicKey;

    /**
     * Copies only the affine coordinates into a java.security.spec.ECPoint and drops the curve;
     * getPointEncoded later attaches secp256k1.
     */
    public BCECJCEECPublicKey(BCECGenParameterSpec spec, org.bouncycastle.math.ec.ECPoint point) {
        this.algorithm = "ECDSA-BC";
        this.spec = spec;

        this.ecdsaPoint = new ECPoint(point.getAffineXCoord().toBigInteger(),
                point.getAffineYCoord().toBigInteger());
    }

    public BCECJCEECPublicKey(BCECGenParameterSpec spec, byte[] encoded) {
        this.algorithm = "ED25519-BC";
        this.spec = spec;
        // The whole array, from offset 0, is taken as the Ed25519 key bytes.
        this.ed25519PublicKey = new BCEd25519PublicKeyParameters(encoded, 0, encoded.length);
    }

    public BCECJCEECPublicKey(BCECGenParameterSpec spec, byte[] x, byte[] y) {
        this.algorithm = "ECDSA-BC";
        this.spec = spec;
        // Signum 1 reads x and y as unsigned big-endian, so a leading byte of 0x80 or more still
        // gives a positive coordinate.
        this.ecdsaPoint = new ECPoint(new BigInteger(1, x), new BigInteger(1,y));
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public byte[] getEncoded() {
        if (ecdsaPoint != null) {
            // The algorithm identifier always names secp256k1, whatever curve the point came from.
            return KeyUtil.getEncodedSubjectPublicKeyInfo(
                    new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, new X962Parameters(SECObjectIdentifiers.secp256k1)),
                    getPointEncoded(withCompression));
        } else {
            // Ed25519 keys get no SubjectPublicKeyInfo wrapper here; the parameters object's own
            // encode result is returned.
            return ed25519PublicKey.encode();
        }
    }
    /**
     * 获取压缩编码的W
     */
    public byte[] getCompressEncoded() {
        return getPointEncoded(true);
    }

    public byte[] getPointEncoded(boolean compress){
        if (ecdsaPoint != null) {
            ECNamedCurveSpec params = null;
            try {
                // The curve name is fixed here; any lookup failure is rethrown unchecked as
                // RuntimeCryptoException.
                params = createNamedCurveSpec("secp256k1");
            } catch (InvalidAlgorithmParameterException e) {
                throw new RuntimeCryptoException(e);
            }
            // A new SecureRandom is created only to fill ECKeyGenerationParameters. Only the curve
            // from its domain parameters is used afterwards.
            ECKeyGenerationParameters parameters = createKeyGenParamsJCE(params,
                    new SecureRandom());
            // convertPoint places the coordinates on the curve. On secp256k1, getEncoded(true)
            // gives 33 bytes and getEncoded(false) gives 65.
            return EC5Util
                    .convertPoint(parameters.getDomainParameters().getCurve(), ecdsaPoint)
                    .getEncoded(compress);
        } else {
            // The compress flag has no effect for Ed25519 keys.
            return ed25519PublicKey.getEncoded();
        }

    }

    /**
     * 返回密钥索引
     */
    public int getKeyIndex() {
        return spec.getHsmKeyParameter().getKeyIndex();
    }

    /**
     * 返回密钥类型
     */
    public int getKeyType() {
        return spec.getHsmKeyParameter().getKeyType();
    }

    /**
     * Null for Ed25519 keys.
     */
    public ECPoint getW() {
        return ecdsaPoint;
    }

    public byte[] getData() {
        // With an EC key ed25519PublicKey is null, so this call throws NullPointerException.
        return ed25519PublicKey.getEncoded();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        String lineSeparator = Strings.lineSeparator();
        buffer.append(algorithm + " Public Key").append(lineSeparator)
                .append("               keyIndex: ").append(getKeyIndex()).append(lineSeparator)
                .append("               keyType: ").append(getKeyType()).append(lineSeparator);
        return buffer.toString();
    }

    public void setPointFormat(String format) {
        // Any value other than UNCOMPRESSED turns compression on, in any letter case and including
        // null.
        withCompression = !"UNCOMPRESSED".equalsIgnoreCase(format);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BCECJCEECPublicKey)) {
            return false;
        }

        BCECJCEECPublicKey other = (BCECJCEECPublicKey) obj;

        // Points and key bytes are not compared, so keys with the same index and type are equal
        // even if their public data differs.
        return other.getKeyIndex() == this.getKeyIndex() && other.getKeyType() == this.getKeyType();
    }

    @Override
    public int hashCode() {
        int result = 31 + getKeyIndex();
        return 31 * result + getKeyType();
    }

    protected ECNamedCurveSpec createNamedCurveSpec(String curveName)
            throws InvalidAlgorithmParameterException {
        // Tries the name lookup first; if that fails, the string is parsed as a dotted OID. A
        // string that is not a valid OID is reported as an unknown curve name.
        X9ECParameters ecP = ECUtils.getDomainParametersFromName(curveName);

        if (ecP == null) {
            try {
                ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(curveName);
                ecP = ECNamedCurveTable.getByOID(oid);

                if (ecP == null) {
                    throw new InvalidAlgorithmParameterException("unknown curve OID: " + curveName);
                }
            } catch (IllegalArgumentException ex) {
                throw new InvalidAlgorithmParameterException("unknown curve name: " + curveName);
            }
        }

        // The seed is null, so the spec carries only curve, generator, order and cofactor.
        return new ECNamedCurveSpec(curveName, ecP.getCurve(), ecP.getG(), ecP.getN(), ecP.getH(),
                (byte[]) null);
    }

    protected ECKeyGenerationParameters createKeyGenParamsJCE(
            ECParameterSpec p, SecureRandom random) {
        // Converts the JCE curve and generator back to Bouncy Castle types and widens the int
        // cofactor to a BigInteger.
        ECCurve curve = EC5Util.convertCurve(p.getCurve());
        org.bouncycastle.math.ec.ECPoint g = EC5Util.convertPoint(curve, p.getGenerator());
        BigInteger n = p.getOrder();
        BigInteger h = BigInteger.valueOf(p.getCofactor());
        ECDomainParameters dP = new ECDomainParameters(curve, g, n, h);

        return new ECKeyGenerationParameters(dP, random);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }
}
