// Stand-in for the crypto SDK's RSA CRT private key (com.quatetix.jcajce.provider.asymmetric.rsa, missing from
// the tree): a JCA RSA private key made from RSAPrivateCrtKeyParameters, telling of the HSM key behind it;
// encoded as PKCS#8 with BouncyCastle.
package com.quatetix.jcajce.provider.asymmetric.rsa;

import com.quatetix.crypto.params.RSAPrivateCrtKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;

public class SwJCERSAPrivateCrtKey implements RSAPrivateCrtKey, SwKeyParams {
    static final long serialVersionUID = 1L;

    private final RSAPrivateCrtKeyParameters params;

    public SwJCERSAPrivateCrtKey(RSAPrivateCrtKeyParameters params) {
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
    public BigInteger getPrivateExponent() {
        return params.getExponent();
    }

    @Override
    public BigInteger getPublicExponent() {
        return params.getPublicExponent();
    }

    @Override
    public BigInteger getPrimeP() {
        return params.getP();
    }

    @Override
    public BigInteger getPrimeQ() {
        return params.getQ();
    }

    @Override
    public BigInteger getPrimeExponentP() {
        return params.getDP();
    }

    @Override
    public BigInteger getPrimeExponentQ() {
        return params.getDQ();
    }

    @Override
    public BigInteger getCrtCoefficient() {
        return params.getQInv();
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    /** null if encoding fails. */
    @Override
    public byte[] getEncoded() {
        try {
            return new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                    new RSAPrivateKey(getModulus(), getPublicExponent(), getPrivateExponent(), getPrimeP(), getPrimeQ(),
                            getPrimeExponentP(), getPrimeExponentQ(), getCrtCoefficient())).getEncoded("DER");
        } catch (IOException e) {
            return null;
        }
    }

    public String toString() {
        return "RSA PrivateKey[ Bits = " + getBits() + ", Label = " + getLabel() + ", KeyIndex = " + getKeyIndex() + " ]";
    }
}
