// Stand-in for the crypto SDK's SM9 master private key structure (com.quatetix.asn1.pkcs, missing from the
// tree): the private value s as an ASN.1 INTEGER.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

public class SM9MasterPrivateKey extends ASN1Object {
    private final BigInteger s;

    public SM9MasterPrivateKey(byte[] s) {
        this.s = new BigInteger(1, s);
    }

    private SM9MasterPrivateKey(BigInteger s) {
        this.s = s;
    }

    /** From a structure, an ASN.1 INTEGER or its DER bytes. */
    public static SM9MasterPrivateKey getInstance(Object obj) {
        if (obj instanceof SM9MasterPrivateKey) {
            return (SM9MasterPrivateKey) obj;
        }
        return new SM9MasterPrivateKey(ASN1Integer.getInstance(obj).getValue());
    }

    public BigInteger getS() {
        return s;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new ASN1Integer(s);
    }
}
