/*
 * Registers the JKS, JKSOld and SWKS mapping classes on a bare JCA Provider, then looks up each
 * store type through Provider.getService to check the class name it resolves to. MappedProvider
 * stores each addAlgorithm call as a plain provider property, the legacy form from which
 * getService builds its services.
 */
package com.quatetix.jcajce.provider.keystore;

import static org.junit.Assert.assertEquals;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Provider;

/** The key store mappings: each store type is registered under the class that implements it. */
@RunWith(RobolectricTestRunner.class)
public class KeyStoreMappingsTest {

    /** A JCA provider that takes mappings the way the SDK's provider does. */
    private static class MappedProvider extends Provider implements ConfigurableProvider {
        MappedProvider() {
            // The name, version and info string have no effect on the test; only the mappings
            // matter.
            super("Mapped", 1.0, "test");
        }

        @Override
        public void addAlgorithm(String key, String value) {
            // put records the entry as a Provider property, which getService later turns into a
            // Service.
            put(key, value);
        }
    }

    @Test
    public void storeTypesAreServedByTheirImplementationClasses() {
        MappedProvider provider = new MappedProvider();
        // Three Mappings share one provider; a key added twice would keep only the last value put.
        new JKS.Mappings().configure(provider);
        new JKSOld.Mappings().configure(provider);
        new SWKS.Mappings().configure(provider);

        // Nested classes are named with $, the form Class.getName reports and the reflective
        // lookup needs.
        assertEquals("com.quatetix.jcajce.provider.keystore.jks.JCEKeyStore$JKS",
                provider.getService("KeyStore", "JKS").getClassName());
        assertEquals("com.quatetix.jcajce.provider.keystore.jks.JCEKeyStore$CaseExactJKS",
                provider.getService("KeyStore", "CaseExactJKS").getClassName());
        assertEquals("com.quatetix.jcajce.provider.keystore.jksold.JDKOldKeyStore",
                provider.getService("KeyStore", "JKSOld").getClassName());
        // The SWKS mappings serve the type SWKS1.
        assertEquals("com.quatetix.jcajce.provider.keystore.swks.SWKSKeyStore1$SwxaStore1",
                provider.getService("KeyStore", "SWKS1").getClassName());
    }
}
