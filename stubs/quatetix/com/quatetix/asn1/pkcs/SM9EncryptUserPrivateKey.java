// Stand-in for the crypto SDK's SM9 encryption user private key structure (com.quatetix.asn1.pkcs, missing
// from the tree): the G2 point as a BIT STRING of 04 || xa || xb || ya || yb.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.util.Arrays;

public class SM9EncryptUserPrivateKey extends ASN1Object {
    private final BigInteger xa;
    private final BigInteger xb;
    private final BigInteger ya;
    private final BigInteger yb;

    public SM9EncryptUserPrivateKey(byte[] xa, byte[] xb, byte[] ya, byte[] yb) {
        this(new BigInteger(1, xa), new BigInteger(1, xb), new BigInteger(1, ya), new BigInteger(1, yb));
    }

    private SM9EncryptUserPrivateKey(BigInteger xa, BigInteger xb, BigInteger ya, BigInteger yb) {
        this.xa = xa;
        this.xb = xb;
        this.ya = ya;
        this.yb = yb;
    }

    public static SM9EncryptUserPrivateKey getInstance(Object obj) {
        if (obj instanceof SM9EncryptUserPrivateKey) {
            return (SM9EncryptUserPrivateKey) obj;
        }
        byte[] point = ASN1BitString.getInstance(obj).getOctets();
        if (point.length != 129 || point[0] != 0x04) {
            throw new IllegalArgumentException("not an uncompressed SM9 G2 point");
        }
        return new SM9EncryptUserPrivateKey(Arrays.copyOfRange(point, 1, 33), Arrays.copyOfRange(point, 33, 65),
                Arrays.copyOfRange(point, 65, 97), Arrays.copyOfRange(point, 97, 129));
    }

    public BigInteger getXa() {
        return xa;
    }

    public BigInteger getXb() {
        return xb;
    }

    public BigInteger getYa() {
        return ya;
    }

    public BigInteger getYb() {
        return yb;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        byte[] point = new byte[129];
        point[0] = 0x04;
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, xa), 0, point, 1, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, xb), 0, point, 33, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, ya), 0, point, 65, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, yb), 0, point, 97, 32);
        return new DERBitString(point);
    }
}
