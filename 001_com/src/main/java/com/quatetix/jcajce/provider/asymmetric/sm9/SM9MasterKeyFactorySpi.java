/*
 * Rebuilds SM9 master keys from their encoded ASN.1 forms. generatePrivate and generatePublic
 * first check the algorithm identifier, then pass the whole PrivateKeyInfo or SubjectPublicKeyInfo
 * to the JCE master key class constructor. Only the sm9_1 and sm9_3 identifiers are accepted, and
 * any other identifier ends in an IOException. Key specs are left to the BaseKeyFactorySpi parent,
 * and translating a key is refused.
 */
package com.quatetix.jcajce.provider.asymmetric.sm9;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.util.BaseKeyFactorySpi;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class SM9MasterKeyFactorySpi extends BaseKeyFactorySpi {
    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException {
        checkAlgorithmId(keyInfo.getPrivateKeyAlgorithm());
        return new JCESM9MasterPrivateKey(keyInfo);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException {
        checkAlgorithmId(keyInfo.getAlgorithm());
        return new JCESM9MasterPublicKey(keyInfo);
    }

    private void checkAlgorithmId(AlgorithmIdentifier algorithmIdentifier) throws IOException {
        ASN1ObjectIdentifier algorithm = algorithmIdentifier.getAlgorithm();
        // The user key factory accepts the same two identifiers, so this check alone does not tell
        // a master key from a user key.
        if (!(GBObjectIdentifiers.sm9_1.equals(algorithm) || GBObjectIdentifiers.sm9_3.equals(algorithm))) {
            throw new IOException("algorithm identifier " + algorithmIdentifier + " in key not recognised");
        }
    }

    @Override
    protected KeySpec engineGetKeySpec(Key key, Class spec) throws InvalidKeySpecException {
        return super.engineGetKeySpec(key, spec);
    }

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Every key is refused here, including instances of the SM9 master key classes, so keys
        // can only enter through the encoded-key paths.
        throw new InvalidKeyException("key type unknown");
    }
}
