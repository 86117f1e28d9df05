// Stand-in for the crypto SDK's RSA key (com.quatetix.crypto.params, missing from the tree), laid out like
// the BouncyCastle lightweight API's: modulus and exponent, and the HSM key behind it (device, slot index
// and type, or label; index 0 and no label: a key held in memory).
package com.quatetix.crypto.params;

import java.math.BigInteger;

public class RSAKeyParameters extends AsymmetricKeyParameter {
    private String hsmIP;
    private int keyIndex;
    private String label;
    private int keyType;
    private int bits;
    private BigInteger modulus;
    private BigInteger exponent;

    public RSAKeyParameters(String hsmIP, int keyIndex, String label, int keyType, int bits, boolean isPrivate,
                            BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.label = label;
        this.keyType = keyType;
        this.bits = bits;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public String getHsmIP() {
        return hsmIP;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBits() {
        return bits;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    /** The public exponent of a public key, the private exponent of a private key. */
    public BigInteger getExponent() {
        return exponent;
    }
}
