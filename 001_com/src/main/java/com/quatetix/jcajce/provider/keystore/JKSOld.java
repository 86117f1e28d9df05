/*
 * Registers a single key store type, JKSOld, with a configurable provider, mapping its type key to
 * one implementation class.
 */
package com.quatetix.jcajce.provider.keystore;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class JKSOld
{
    private static final String PREFIX = "com.quatetix.jcajce.provider.keystore.jksold.";
    /**
     * mappings
     */
    public static class Mappings
        extends AsymmetricAlgorithmProvider
    {
        /**
         * construction function
         */
        public Mappings()
        {
            
        }
        
        /**
         * @param provider the provider to register the key store with
         * @see AsymmetricAlgorithmProvider#configure(ConfigurableProvider)
         */
        public void configure(ConfigurableProvider provider)
        {
            // Named by string, so the compiler does not check it; renaming the class breaks lookup
            // of this type, not the build.
            provider.addAlgorithm("KeyStore.JKSOld", "com.quatetix.jcajce.provider.keystore.jksold.JDKOldKeyStore");
        }
    }

}
