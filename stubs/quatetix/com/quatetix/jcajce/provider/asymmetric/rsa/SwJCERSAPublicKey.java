// Stand-in for the crypto SDK's RSA public key (com.quatetix.jcajce.provider.asymmetric.rsa, missing from the
// tree): a JCA RSA public key made from RSAKeyParameters, telling of the HSM key behind it; encoded as an
// X.509 SubjectPublicKeyInfo with BouncyCastle.
package com.quatetix.jcajce.provider.asymmetric.rsa;

import com.quatetix.crypto.params.RSAKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.math.BigInteger;

public class SwJCERSAPublicKey implements java.security.interfaces.RSAPublicKey, SwKeyParams {
    static final long serialVersionUID = 1L;

    private final RSAKeyParameters params;

    public SwJCERSAPublicKey(RSAKeyParameters params) {
        this.params = params;
    }

    public int getKeyIndex() {
        return params.getKeyIndex();
    }

    public int getKeyType() {
        return params.getKeyType();
    }

    public int getBits() {
        return params.getBits();
    }

    public String getHsmIP() {
        return params.getHsmIP();
    }

    public String getLabel() {
        return params.getLabel();
    }

    @Override
    public BigInteger getModulus() {
        return params.getModulus();
    }

    @Override
    public BigInteger getPublicExponent() {
        return params.getExponent();
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    /** null if encoding fails. */
    @Override
    public byte[] getEncoded() {
        try {
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                    new RSAPublicKey(getModulus(), getPublicExponent())).getEncoded("DER");
        } catch (IOException e) {
            return null;
        }
    }

    public String toString() {
        return "RSA PublicKey[ Bits = " + getBits() + ", Label = " + getLabel() + ", KeyIndex = " + getKeyIndex() + " ]";
    }
}
