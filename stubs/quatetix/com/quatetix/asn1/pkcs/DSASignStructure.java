// Stand-in for the crypto SDK's DSA signature structure (com.quatetix.asn1.pkcs, missing from the tree):
// SEQUENCE { r INTEGER, s INTEGER }, encoded with BouncyCastle's ASN.1.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public class DSASignStructure extends ASN1Object {
    private final ASN1Integer r;
    private final ASN1Integer s;

    public DSASignStructure(BigInteger r, BigInteger s) {
        this.r = new ASN1Integer(r);
        this.s = new ASN1Integer(s);
    }

    private DSASignStructure(ASN1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        this.r = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.s = ASN1Integer.getInstance(seq.getObjectAt(1));
    }

    /** From a structure, an ASN.1 sequence or its DER bytes. */
    public static DSASignStructure getInstance(Object obj) {
        if (obj instanceof DSASignStructure) {
            return (DSASignStructure) obj;
        }
        if (obj != null) {
            return new DSASignStructure(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public BigInteger getR() {
        return r.getValue();
    }

    public BigInteger getS() {
        return s.getValue();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(r);
        v.add(s);
        return new DERSequence(v);
    }
}
