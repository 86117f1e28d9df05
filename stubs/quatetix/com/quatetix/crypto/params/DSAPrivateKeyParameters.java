// Stand-in for the crypto SDK's DSA private key (com.quatetix.crypto.params, missing from the tree): the
// private value x (for a key that stays in the HSM, its index), with the HSM key fields of DSAKeyParameters.
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.DSAParameters;

import java.math.BigInteger;

public class DSAPrivateKeyParameters extends DSAKeyParameters {
    private BigInteger x;

    public DSAPrivateKeyParameters(BigInteger x, DSAParameters params) {
        super(true, params);
        this.x = x;
    }

    public DSAPrivateKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, BigInteger x, DSAParameters params) {
        super(true, hsmIP, keyIndex, keyType, bits, params);
        this.x = x;
    }

    public BigInteger getX() {
        return x;
    }
}
