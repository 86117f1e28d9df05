// Stand-in for the crypto SDK's SM9 signing point structure (com.quatetix.asn1.pkcs, missing from the
// tree): a G1 point x, y, as an SM9 signing user key or the S of a signature; encoded as a BIT STRING of
// the uncompressed point 04 || x || y.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

public class SM9SignUserPrivateKey extends ASN1Object {
    private final BigInteger x;
    private final BigInteger y;

    public SM9SignUserPrivateKey(BigInteger x, BigInteger y) {
        this.x = x;
        this.y = y;
    }

    public SM9SignUserPrivateKey(byte[] x, byte[] y) {
        this(new BigInteger(1, x), new BigInteger(1, y));
    }

    public static SM9SignUserPrivateKey getInstance(Object obj) {
        if (obj instanceof SM9SignUserPrivateKey) {
            return (SM9SignUserPrivateKey) obj;
        }
        byte[] point = ASN1BitString.getInstance(obj).getOctets();
        if (point.length != 65 || point[0] != 0x04) {
            throw new IllegalArgumentException("not an uncompressed SM9 G1 point");
        }
        return new SM9SignUserPrivateKey(new BigInteger(1, java.util.Arrays.copyOfRange(point, 1, 33)),
                new BigInteger(1, java.util.Arrays.copyOfRange(point, 33, 65)));
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        byte[] point = new byte[65];
        point[0] = 0x04;
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, x), 0, point, 1, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, y), 0, point, 33, 32);
        return new DERBitString(point);
    }
}
