// Stand-in for the crypto SDK's JCA EC public key base (com.quatetix.jcajce.provider.asymmetric.ec, missing
// from the tree): BouncyCastle's BCECPublicKey, built from the SDK's key parameters or the usual specs, with
// the key's bit length and the device's curve type.
package com.quatetix.jcajce.provider.asymmetric.ec;

import com.quatetix.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;

import java.io.IOException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class JCEECPublicKey extends BCECPublicKey {

    public JCEECPublicKey(String algorithm, ECPublicKeyParameters params, ECParameterSpec spec,
                          ProviderConfiguration configuration) {
        super(algorithm, new org.bouncycastle.crypto.params.ECPublicKeyParameters(params.getQ(), params.getParameters()),
                spec, configuration);
    }

    public JCEECPublicKey(String algorithm, SubjectPublicKeyInfo info, ProviderConfiguration configuration) {
        super(algorithm, decode(info));
    }

    public JCEECPublicKey(String algorithm, X509EncodedKeySpec spec, ProviderConfiguration configuration) {
        super(algorithm, decode(SubjectPublicKeyInfo.getInstance(spec.getEncoded())));
    }

    public JCEECPublicKey(String algorithm, ECPublicKeySpec spec, ProviderConfiguration configuration) {
        super(algorithm, spec, configuration);
    }

    public JCEECPublicKey(String algorithm, org.bouncycastle.jce.spec.ECPublicKeySpec spec,
                          ProviderConfiguration configuration) {
        super(algorithm, spec, configuration);
    }

    private static BCECPublicKey decode(SubjectPublicKeyInfo info) {
        try {
            return (BCECPublicKey) new KeyFactorySpi.EC().generatePublic(info);
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid info structure in EC public key", e);
        }
    }

    public int getBits() {
        return getParameters().getCurve().getFieldSize();
    }

    public int getCurveType() {
        return ECUtils.curveType(getParams());
    }
}
