// Stand-in for the crypto SDK's EC key base (com.quatetix.crypto.params, missing from the tree), laid out like
// the BouncyCastle lightweight API's: the domain parameters (BouncyCastle's) and what the HSM knows of the key
// (index 0 meaning a key held in memory).
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.ECDomainParameters;

public class ECKeyParameters extends AsymmetricKeyParameter implements SwKeyParams {
    private ECDomainParameters parameters;
    private int keyIndex;
    private int keyType;
    private int bits;
    private int curveType;
    private String hsmIP;

    protected ECKeyParameters(boolean isPrivate, ECDomainParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
        this.bits = parameters == null ? 0 : parameters.getCurve().getFieldSize();
    }

    protected ECKeyParameters(boolean isPrivate, String hsmIP, int keyIndex, int keyType, int bits, int curveType,
                              ECDomainParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
        this.hsmIP = hsmIP;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.bits = bits;
        this.curveType = curveType;
    }

    public ECDomainParameters getParameters() {
        return parameters;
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

    public int getCurveType() {
        return curveType;
    }

    public String getHsmIP() {
        return hsmIP;
    }
}
