// Stand-in for the crypto SDK's JCA DSA public key (com.quatetix.jcajce.provider.asymmetric.dsa, missing from
// the tree): y and the domain parameters, encoded as an X.509 SubjectPublicKeyInfo with BouncyCastle.
package com.quatetix.jcajce.provider.asymmetric.dsa;

import com.quatetix.crypto.params.DSAPublicKeyParameters;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DSAParameter;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.dsa.BCDSAPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPublicKeySpec;

public class JCEDSAPublicKey implements DSAPublicKey {
    private static final long serialVersionUID = 1752452449903495175L;
    private BigInteger y;
    private DSAParams dsaSpec;

    JCEDSAPublicKey(DSAPublicKeyParameters params) {
        this.y = params.getY();
        this.dsaSpec = new DSAParameterSpec(params.getParameters().getP(), params.getParameters().getQ(),
                params.getParameters().getG());
    }

    JCEDSAPublicKey(DSAPublicKeySpec spec) {
        this.y = spec.getY();
        this.dsaSpec = new DSAParameterSpec(spec.getP(), spec.getQ(), spec.getG());
    }

    JCEDSAPublicKey(DSAPublicKey key) {
        this.y = key.getY();
        this.dsaSpec = key.getParams();
    }

    JCEDSAPublicKey(SubjectPublicKeyInfo info) {
        this(new BCDSAPublicKey(info));
    }

    public String getAlgorithm() {
        return "DSA";
    }

    public String getFormat() {
        return "X.509";
    }

    public byte[] getEncoded() {
        return KeyUtil.getEncodedSubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_dsa,
                new DSAParameter(dsaSpec.getP(), dsaSpec.getQ(), dsaSpec.getG())), new ASN1Integer(y));
    }

    public DSAParams getParams() {
        return dsaSpec;
    }

    public BigInteger getY() {
        return y;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DSAPublicKey)) {
            return false;
        }
        DSAPublicKey other = (DSAPublicKey) o;
        return y.equals(other.getY()) && dsaSpec.getG().equals(other.getParams().getG())
                && dsaSpec.getP().equals(other.getParams().getP()) && dsaSpec.getQ().equals(other.getParams().getQ());
    }

    public int hashCode() {
        return y.hashCode() ^ dsaSpec.getG().hashCode() ^ dsaSpec.getP().hashCode() ^ dsaSpec.getQ().hashCode();
    }
}
