/*
 * Registers three key store types, SWKSHSM, HSM and SKF, with a configurable provider, each under
 * the type key that configure passes to addAlgorithm.
 */
package com.quatetix.jcajce.provider.keystore;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class SWKSHSM
{
    private static final String PREFIX = "com.quatetix.jcajce.provider.keystore.swkshsm.";

    public static class Mappings
        extends AsymmetricAlgorithmProvider
    {
        public Mappings()
        {

        }

        /**
         * @see AsymmetricAlgorithmProvider#configure(ConfigurableProvider)
         * @param provider the provider to register the key stores with
         */
        public void configure(ConfigurableProvider provider)
        {
            // Only this entry names a nested class, marked by the $; the HSM and SKF entries name
            // top-level classes in the same package.
            provider.addAlgorithm("KeyStore.SWKSHSM",
                    "com.quatetix.jcajce.provider.keystore.swkshsm.JDKKeyStoreOnHsm$SwxaStoreOnHsm");
            provider.addAlgorithm("KeyStore.HSM",
                    "com.quatetix.jcajce.provider.keystore.swkshsm.HSMKeyStore");

            provider.addAlgorithm("KeyStore.SKF",
                    "com.quatetix.jcajce.provider.keystore.swkshsm.SKFKeyStore");
        }
    }
}
