/*
 * Registers two key store types, SWKS and SWKS1, with a configurable provider; each maps to a
 * nested class of a separate top-level class.
 */
package com.quatetix.jcajce.provider.keystore;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class SWKS
{
    /**
     * Package that both registered class names begin with; the strings below spell it out in full
     * rather than building on it.
     */
    private static final String PREFIX = "com.quatetix.jcajce.provider.keystore.swks.";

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
            provider.addAlgorithm("KeyStore.SWKS",
                                  "com.quatetix.jcajce.provider.keystore.swks.SWKSKeyStore$SwxaStore");
            provider.addAlgorithm("KeyStore.SWKS1",
                                  "com.quatetix.jcajce.provider.keystore.swks.SWKSKeyStore1$SwxaStore1");
        }
    }
}
