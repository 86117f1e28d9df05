// Stand-in for the crypto SDK's EC private key (com.quatetix.crypto.params, missing from the tree): the scalar
// d (null for a key that stays in the HSM), with the HSM key fields of ECKeyParameters.
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.ECDomainParameters;

import java.math.BigInteger;

public class ECPrivateKeyParameters extends ECKeyParameters {
    private BigInteger d;

    public ECPrivateKeyParameters(BigInteger d, ECDomainParameters parameters) {
        super(true, parameters);
        this.d = d;
    }

    public ECPrivateKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, int curveType, BigInteger d,
                                  ECDomainParameters parameters) {
        super(true, hsmIP, keyIndex, keyType, bits, curveType, parameters);
        this.d = d;
    }

    public BigInteger getD() {
        return d;
    }
}
