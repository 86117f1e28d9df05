// Stand-in for the crypto SDK's JCA DSA private key (com.quatetix.jcajce.provider.asymmetric.dsa, missing from
// the tree): x and the domain parameters, encoded as PKCS#8 with BouncyCastle.
package com.quatetix.jcajce.provider.asymmetric.dsa;

import com.quatetix.crypto.params.DSAPrivateKeyParameters;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DSAParameter;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.dsa.BCDSAPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class JCEDSAPrivateKey implements DSAPrivateKey {
    private static final long serialVersionUID = -4677259546958385734L;
    private BigInteger x;
    private DSAParams dsaSpec;

    JCEDSAPrivateKey(DSAPrivateKeyParameters params) {
        this.x = params.getX();
        this.dsaSpec = new DSAParameterSpec(params.getParameters().getP(), params.getParameters().getQ(),
                params.getParameters().getG());
    }

    JCEDSAPrivateKey(DSAPrivateKeySpec spec) {
        this.x = spec.getX();
        this.dsaSpec = new DSAParameterSpec(spec.getP(), spec.getQ(), spec.getG());
    }

    JCEDSAPrivateKey(PKCS8EncodedKeySpec spec) {
        this(decode(spec));
    }

    JCEDSAPrivateKey(DSAPrivateKey key) {
        this.x = key.getX();
        this.dsaSpec = key.getParams();
    }

    JCEDSAPrivateKey(PrivateKeyInfo info) throws IOException {
        this(new BCDSAPrivateKey(info));
    }

    private static DSAPrivateKey decode(PKCS8EncodedKeySpec spec) {
        try {
            return new BCDSAPrivateKey(PrivateKeyInfo.getInstance(spec.getEncoded()));
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid info structure in DSA private key", e);
        }
    }

    public String getAlgorithm() {
        return "DSA";
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public byte[] getEncoded() {
        return KeyUtil.getEncodedPrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_dsa,
                new DSAParameter(dsaSpec.getP(), dsaSpec.getQ(), dsaSpec.getG())), new ASN1Integer(x));
    }

    public DSAParams getParams() {
        return dsaSpec;
    }

    public BigInteger getX() {
        return x;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DSAPrivateKey)) {
            return false;
        }
        DSAPrivateKey other = (DSAPrivateKey) o;
        return x.equals(other.getX()) && dsaSpec.getG().equals(other.getParams().getG())
                && dsaSpec.getP().equals(other.getParams().getP()) && dsaSpec.getQ().equals(other.getParams().getQ());
    }

    public int hashCode() {
        return x.hashCode() ^ dsaSpec.getG().hashCode() ^ dsaSpec.getP().hashCode() ^ dsaSpec.getQ().hashCode();
    }
}
