// Stand-in for the crypto SDK's SM2 public key structure (com.quatetix.asn1.pkcs, missing from the tree):
// the public point as the uncompressed encoding 04 || x || y that an X.509 key's bit string carries.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.spec.ECPoint;
import java.util.Arrays;

public class SM2PublicKeyStructure {
    private final ECPoint q;

    public SM2PublicKeyStructure(ECPoint q) {
        this.q = q;
    }

    public SM2PublicKeyStructure(ASN1BitString publicKeyData) {
        this(publicKeyData.getOctets());
    }

    private SM2PublicKeyStructure(byte[] point) {
        if (point.length != 65 || point[0] != 0x04) {
            throw new IllegalArgumentException("not an uncompressed SM2 point");
        }
        this.q = new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(point, 33, 65)));
    }

    /** From the point's encoding, or a DER bit string holding it. */
    public static SM2PublicKeyStructure getInstance(byte[] encoded) {
        if (encoded.length == 65) {
            return new SM2PublicKeyStructure(encoded);
        }
        return new SM2PublicKeyStructure(ASN1BitString.getInstance(encoded));
    }

    public ECPoint getQ() {
        return q;
    }

    public byte[] getPublicKey() {
        byte[] point = new byte[65];
        point[0] = 0x04;
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineX()), 0, point, 1, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, q.getAffineY()), 0, point, 33, 32);
        return point;
    }
}
