// Stand-in for the crypto SDK's RSA CRT private key (com.quatetix.crypto.params, missing from the tree),
// laid out like the BouncyCastle lightweight API's, with the HSM key fields of RSAKeyParameters.
package com.quatetix.crypto.params;

import java.math.BigInteger;

public class RSAPrivateCrtKeyParameters extends RSAKeyParameters {
    private BigInteger publicExponent;
    private BigInteger p;
    private BigInteger q;
    private BigInteger dP;
    private BigInteger dQ;
    private BigInteger qInv;

    public RSAPrivateCrtKeyParameters(String hsmIP, int keyIndex, String label, int keyType, int bits,
                                      BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
                                      BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(hsmIP, keyIndex, label, keyType, bits, true, modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.p = p;
        this.q = q;
        this.dP = dP;
        this.dQ = dQ;
        this.qInv = qInv;
    }

    public BigInteger getPublicExponent() {
        return publicExponent;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

    public BigInteger getDP() {
        return dP;
    }

    public BigInteger getDQ() {
        return dQ;
    }

    public BigInteger getQInv() {
        return qInv;
    }
}
