/*
 * Registers two key store types, SWKSLabel and BCKSLabel, with a configurable provider, mapping
 * each to its own top-level class in the label package.
 */
package com.quatetix.jcajce.provider.keystore;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class SWKSLabel
{
    private static final String PREFIX = "com.quatetix.jcajce.provider.keystore.label.";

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
            // Class names are plain strings, so the compiler does not check them against the
            // classes they name.
            provider.addAlgorithm("KeyStore.SWKSLabel", "com.quatetix.jcajce.provider.keystore.label.SwLabelKeyStore");
            provider.addAlgorithm("KeyStore.BCKSLabel", "com.quatetix.jcajce.provider.keystore.label.BcLabelKeyStore");
        }
    }
}
