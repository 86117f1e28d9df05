// Stand-in for the crypto SDK's DSA key base (com.quatetix.crypto.params, missing from the tree), laid out like
// the BouncyCastle lightweight API's: the domain parameters (BouncyCastle's) and what the HSM knows of the key
// (index 0 meaning a key held in memory).
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.DSAParameters;

public class DSAKeyParameters extends AsymmetricKeyParameter implements SwKeyParams {
    private DSAParameters params;
    private int keyIndex;
    private int keyType;
    private int bits;
    private String hsmIP;

    public DSAKeyParameters(boolean isPrivate, DSAParameters params) {
        super(isPrivate);
        this.params = params;
        this.bits = params == null ? 0 : params.getP().bitLength();
    }

    public DSAKeyParameters(boolean isPrivate, String hsmIP, int keyIndex, int keyType, int bits, DSAParameters params) {
        super(isPrivate);
        this.params = params;
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.bits = bits;
    }

    public DSAParameters getParameters() {
        return params;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBits() {
        return bits;
    }

    public String getHsmIP() {
        return hsmIP;
    }
}
