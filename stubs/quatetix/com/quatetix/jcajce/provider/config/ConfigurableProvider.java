// Stands in for the quatetix crypto SDK's ConfigurableProvider (laid out like BouncyCastle's
// org.bouncycastle.jcajce.provider.config.ConfigurableProvider): a provider that algorithm
// mappings register their implementation classes with; HSM-backed implementations register the
// same way unless the provider keeps them apart.
package com.quatetix.jcajce.provider.config;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ConfigurableProvider
{
    void addAlgorithm(String key, String value);

    default void addAlgorithmHsm(String key, String value)
    {
        addAlgorithm(key, value);
    }

    default void addAlgorithmHsm(String key, ASN1ObjectIdentifier oid, String value)
    {
        addAlgorithmHsm(key + "." + oid, value);
        addAlgorithmHsm(key + ".OID." + oid, value);
    }
}
