// Stands in for the quatetix crypto SDK's AlgorithmProvider (laid out like BouncyCastle's
// org.bouncycastle.jcajce.provider.util.AlgorithmProvider): a set of algorithm mappings.
package com.quatetix.jcajce.provider.util;

import com.quatetix.jcajce.provider.config.ConfigurableProvider;

public abstract class AlgorithmProvider
{
    public abstract void configure(ConfigurableProvider provider);
}
