// Stand-in for the crypto SDK's SM9 signature structure (com.quatetix.asn1.pkcs, missing from the tree):
// SEQUENCE { h OCTET STRING, S BIT STRING } (GM/T 0044), S being the point 04 || x || y.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public class SM9Signature extends ASN1Object {
    private final byte[] h;
    private final SM9SignUserPrivateKey s;

    public SM9Signature(byte[] h, byte[] x, byte[] y) {
        this.h = h;
        this.s = new SM9SignUserPrivateKey(new BigInteger(1, x), new BigInteger(1, y));
    }

    private SM9Signature(byte[] h, SM9SignUserPrivateKey s) {
        this.h = h;
        this.s = s;
    }

    /** From a structure, an ASN.1 sequence or its DER bytes. */
    public static SM9Signature getInstance(Object obj) {
        if (obj instanceof SM9Signature) {
            return (SM9Signature) obj;
        }
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        return new SM9Signature(ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets(),
                SM9SignUserPrivateKey.getInstance(seq.getObjectAt(1)));
    }

    public byte[] getH() {
        return h;
    }

    /** The S point of the signature. */
    public SM9SignUserPrivateKey getSm9SignPrivateKey() {
        return s;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(new DEROctetString(h));
        v.add(s);
        return new DERSequence(v);
    }
}
