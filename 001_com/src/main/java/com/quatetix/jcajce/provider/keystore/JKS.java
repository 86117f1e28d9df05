/*
 * Registers two key store types, JKS and CaseExactJKS, with a configurable provider by mapping
 * each type key to the binary name of a nested class of one implementation class.
 */
package com.quatetix.jcajce.provider.keystore;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import com.quatetix.jcajce.provider.util.AsymmetricAlgorithmProvider;

public class JKS
{
    private static final String PREFIX = "com.quatetix.jcajce.provider.keystore.jks.";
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
         * @param provider the provider to register the key stores with
         * @see AsymmetricAlgorithmProvider#configure(ConfigurableProvider)
         */
        public void configure(ConfigurableProvider provider)
        {
            // The $ marks a nested class in the binary name, so both entries resolve to classes
            // inside JCEKeyStore.
            provider.addAlgorithm("KeyStore.JKS", "com.quatetix.jcajce.provider.keystore.jks.JCEKeyStore$JKS");
            provider.addAlgorithm("KeyStore.CaseExactJKS", "com.quatetix.jcajce.provider.keystore.jks.JCEKeyStore$CaseExactJKS");
        }
    }

}
