// Stand-in for the crypto SDK's DSA signer (com.quatetix.crypto.signers, missing from the tree): software keys,
// signed and checked by BouncyCastle's DSASigner.
package com.quatetix.crypto.signers;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.params.DSAPrivateKeyParameters;
import com.quatetix.crypto.params.DSAPublicKeyParameters;
import com.quatetix.crypto.params.ParametersWithRandom;

import java.math.BigInteger;

public class DSASigner {
    private final org.bouncycastle.crypto.signers.DSASigner signer = new org.bouncycastle.crypto.signers.DSASigner();

    public void init(boolean forSigning, CipherParameters parameters) {
        CipherParameters key = parameters instanceof ParametersWithRandom
                ? ((ParametersWithRandom) parameters).getParameters() : parameters;
        org.bouncycastle.crypto.CipherParameters bcKey;
        if (key instanceof DSAPrivateKeyParameters) {
            DSAPrivateKeyParameters priv = (DSAPrivateKeyParameters) key;
            bcKey = new org.bouncycastle.crypto.params.DSAPrivateKeyParameters(priv.getX(), priv.getParameters());
        } else {
            DSAPublicKeyParameters pub = (DSAPublicKeyParameters) key;
            bcKey = new org.bouncycastle.crypto.params.DSAPublicKeyParameters(pub.getY(), pub.getParameters());
        }
        if (parameters instanceof ParametersWithRandom && ((ParametersWithRandom) parameters).getRandom() != null) {
            bcKey = new org.bouncycastle.crypto.params.ParametersWithRandom(bcKey,
                    ((ParametersWithRandom) parameters).getRandom());
        }
        signer.init(forSigning, bcKey);
    }

    public BigInteger[] generateSignature(byte[] message) {
        return signer.generateSignature(message);
    }

    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        return signer.verifySignature(message, r, s);
    }
}
