// Stand-in for the crypto SDK's PKCS identifiers (com.quatetix.asn1.pkcs, missing from the tree): those of
// BouncyCastle, plus the EC public key identifier (X9.62 id-ecPublicKey) that the SDK keeps here.
package com.quatetix.asn1.pkcs;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public interface PKCSObjectIdentifiers extends org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers {
    ASN1ObjectIdentifier ecPublicKey = X9ObjectIdentifiers.id_ecPublicKey;
}
