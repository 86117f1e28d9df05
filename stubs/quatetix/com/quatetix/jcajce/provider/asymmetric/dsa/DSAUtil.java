// Stand-in for the crypto SDK's DSA helpers (com.quatetix.jcajce.provider.asymmetric.dsa, missing from the
// tree): the DSA key OIDs, as BouncyCastle's DSAUtil knows them.
package com.quatetix.jcajce.provider.asymmetric.dsa;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class DSAUtil {

    public static boolean isDsaOid(ASN1ObjectIdentifier algOid) {
        return org.bouncycastle.jcajce.provider.asymmetric.dsa.DSAUtil.isDsaOid(algOid);
    }
}
