// Stand-in for the crypto SDK's EC public key (com.quatetix.crypto.params, missing from the tree): the point Q
// on BouncyCastle's curve, with the HSM key fields of ECKeyParameters.
package com.quatetix.crypto.params;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;

public class ECPublicKeyParameters extends ECKeyParameters {
    private ECPoint q;

    public ECPublicKeyParameters(ECPoint q, ECDomainParameters parameters) {
        super(false, parameters);
        this.q = parameters.validatePublicPoint(q);
    }

    public ECPublicKeyParameters(String hsmIP, int keyIndex, int keyType, int bits, int curveType, ECPoint q,
                                 ECDomainParameters parameters) {
        super(false, hsmIP, keyIndex, keyType, bits, curveType, parameters);
        this.q = q.normalize();
    }

    public ECPoint getQ() {
        return q;
    }
}
