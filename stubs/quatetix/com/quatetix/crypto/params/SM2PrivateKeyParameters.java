// Stand-in for the crypto SDK's SM2 private key (com.quatetix.crypto.params, missing from the tree): the
// SM2 key with its private value d (for an HSM key, whatever the device gave for it).
package com.quatetix.crypto.params;

import java.math.BigInteger;

public class SM2PrivateKeyParameters extends SM2KeyParameters {
    private BigInteger d;

    public SM2PrivateKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, BigInteger x, BigInteger y, BigInteger d) {
        super(hsmIP, keyIndex, keyType, bits, true, x, y);
        this.d = d;
    }

    public SM2PrivateKeyParameters(String hsmIP, int bits, BigInteger x, BigInteger y, BigInteger d) {
        this(hsmIP, 0, 0, bits, x, y, d);
    }

    public SM2PrivateKeyParameters(int bits, BigInteger x, BigInteger y, BigInteger d) {
        this(null, 0, 0, bits, x, y, d);
    }

    public SM2PrivateKeyParameters(String hsmIP, String label, int bits, BigInteger x, BigInteger y, BigInteger d) {
        super(hsmIP, label, bits, true, x, y);
        this.d = d;
    }

    public BigInteger getD() {
        return d;
    }
}
