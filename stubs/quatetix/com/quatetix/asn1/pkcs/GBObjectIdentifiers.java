// Stand-in for the crypto SDK's GM/T algorithm identifiers (com.quatetix.asn1.pkcs, missing from the
// tree): the object identifiers of GM/T 0006 under 1.2.156.10197.1.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface GBObjectIdentifiers {
    ASN1ObjectIdentifier gm = new ASN1ObjectIdentifier("1.2.156.10197.1");

    ASN1ObjectIdentifier sm1 = gm.branch("102");
    ASN1ObjectIdentifier ssf33 = gm.branch("103");
    ASN1ObjectIdentifier sm4 = gm.branch("104");
    ASN1ObjectIdentifier sm7 = gm.branch("105");
    ASN1ObjectIdentifier sm2 = gm.branch("301");
    /** SM9 signing, key exchange and encryption */
    ASN1ObjectIdentifier sm9_1 = gm.branch("302.1");
    ASN1ObjectIdentifier sm9_2 = gm.branch("302.2");
    ASN1ObjectIdentifier sm9_3 = gm.branch("302.3");
}
