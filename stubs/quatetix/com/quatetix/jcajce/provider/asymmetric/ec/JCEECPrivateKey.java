// Stand-in for the crypto SDK's JCA EC private key base (com.quatetix.jcajce.provider.asymmetric.ec, missing
// from the tree): BouncyCastle's BCECPrivateKey, built from the SDK's key parameters or the usual specs, with
// the key's bit length and the device's curve type. For a key that stays in the HSM, D holds its index.
package com.quatetix.jcajce.provider.asymmetric.ec;

import com.quatetix.crypto.params.ECPrivateKeyParameters;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;

import java.io.IOException;
import java.security.spec.ECParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class JCEECPrivateKey extends BCECPrivateKey {

    public JCEECPrivateKey(String algorithm, ECPrivateKeyParameters params, JCEECPublicKey publicKey,
                           ECParameterSpec spec, ProviderConfiguration configuration) {
        super(algorithm, new org.bouncycastle.crypto.params.ECPrivateKeyParameters(params.getD(), params.getParameters()),
                publicKey, spec, configuration);
    }

    public JCEECPrivateKey(String algorithm, PrivateKeyInfo info, ProviderConfiguration configuration)
            throws IOException {
        super(algorithm, decode(info));
    }

    public JCEECPrivateKey(String algorithm, PKCS8EncodedKeySpec spec, ProviderConfiguration configuration) {
        super(algorithm, decodeSpec(spec));
    }

    public JCEECPrivateKey(String algorithm, org.bouncycastle.jce.spec.ECPrivateKeySpec spec,
                           ProviderConfiguration configuration) {
        super(algorithm, spec, configuration);
    }

    public JCEECPrivateKey(String algorithm, java.security.spec.ECPrivateKeySpec spec,
                           ProviderConfiguration configuration) {
        super(algorithm, spec, configuration);
    }

    private static BCECPrivateKey decode(PrivateKeyInfo info) throws IOException {
        return (BCECPrivateKey) new KeyFactorySpi.EC().generatePrivate(info);
    }

    private static BCECPrivateKey decodeSpec(PKCS8EncodedKeySpec spec) {
        try {
            return decode(PrivateKeyInfo.getInstance(spec.getEncoded()));
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid info structure in EC private key", e);
        }
    }

    public int getBits() {
        return getParameters().getCurve().getFieldSize();
    }

    public int getCurveType() {
        return ECUtils.curveType(getParams());
    }
}
