// Stand-in for the crypto SDK's SM2 ciphertext structure (com.quatetix.asn1.pkcs, missing from the tree):
// SEQUENCE { x INTEGER, y INTEGER, hash OCTET STRING, cipherText OCTET STRING } (GM/T 0009), encoded with
// BouncyCastle's ASN.1.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public class SM2CipherStructure extends ASN1Object {
    private final BigInteger x;
    private final BigInteger y;
    private final byte[] c;
    private final byte[] m;

    public SM2CipherStructure(BigInteger x, BigInteger y, byte[] c, byte[] m) {
        this.x = x;
        this.y = y;
        this.c = c;
        this.m = m;
    }

    /** From a structure, an ASN.1 sequence or its DER bytes. */
    public static SM2CipherStructure getInstance(Object obj) {
        if (obj instanceof SM2CipherStructure) {
            return (SM2CipherStructure) obj;
        }
        if (obj == null) {
            return null;
        }
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        if (seq.size() != 4) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        return new SM2CipherStructure(ASN1Integer.getInstance(seq.getObjectAt(0)).getValue(),
                ASN1Integer.getInstance(seq.getObjectAt(1)).getValue(),
                ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets(),
                ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets());
    }

    public BigInteger getX() {
        return x;
    }

    public BigInteger getY() {
        return y;
    }

    /** The cipher text. */
    public byte[] getC() {
        return c;
    }

    /** The hash. */
    public byte[] getM() {
        return m;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(4);
        v.add(new ASN1Integer(x));
        v.add(new ASN1Integer(y));
        v.add(new DEROctetString(m));
        v.add(new DEROctetString(c));
        return new DERSequence(v);
    }
}
