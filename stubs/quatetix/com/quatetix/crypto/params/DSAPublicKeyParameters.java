// Stand-in for the crypto SDK's DSA public key (com.quatetix.crypto.params, missing from the tree): the public
// value y, with the HSM key fields of DSAKeyParameters.
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.DSAParameters;

import java.math.BigInteger;

public class DSAPublicKeyParameters extends DSAKeyParameters {
    private BigInteger y;

    public DSAPublicKeyParameters(BigInteger y, DSAParameters params) {
        super(false, params);
        this.y = y;
    }

    public DSAPublicKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, BigInteger y, DSAParameters params) {
        super(false, hsmIP, keyIndex, keyType, bits, params);
        this.y = y;
    }

    public BigInteger getY() {
        return y;
    }
}
