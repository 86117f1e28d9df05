// Stand-in for the crypto SDK's DSA public key with HSM fields (com.quatetix.jcajce.provider.asymmetric.dsa,
// missing from the tree; its private counterpart SwJCEDSAPrivateKey is in the tree): the key and, for a key
// the HSM holds, its index, key type and address.
package com.quatetix.jcajce.provider.asymmetric.dsa;

import com.quatetix.crypto.params.DSAPublicKeyParameters;
import com.quatetix.crypto.params.SwKeyParams;
import com.quatetix.jcajce.provider.hsm.HsmX509EncodedKeySpec;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.security.spec.DSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SwJCEDSAPublicKey extends JCEDSAPublicKey implements SwKeyParams {
    private static final long serialVersionUID = -6195716584216316446L;
    private int keyIndex;
    private int keyType;
    private int bits;
    private String hsmIP;

    SwJCEDSAPublicKey(DSAPublicKeyParameters params) {
        super(params);
        this.keyIndex = params.getKeyIndex();
        this.keyType = params.getKeyType();
        this.bits = params.getBits();
        this.hsmIP = params.getHsmIP();
    }

    SwJCEDSAPublicKey(DSAPublicKeySpec spec) {
        super(spec);
        this.bits = spec.getP().bitLength();
    }

    SwJCEDSAPublicKey(X509EncodedKeySpec spec) {
        super(SubjectPublicKeyInfo.getInstance(spec.getEncoded()));
        this.bits = getParams().getP().bitLength();
        if (spec instanceof HsmX509EncodedKeySpec) {
            this.hsmIP = ((HsmX509EncodedKeySpec) spec).getHsmIP();
        }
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
