// Stands in for the quatetix crypto SDK's SymmetricAlgorithmProvider (laid out like BouncyCastle's
// org.bouncycastle.jcajce.provider.symmetric.SymmetricAlgorithmProvider): mappings of symmetric algorithms.
package com.quatetix.jcajce.provider.symmetric;

import com.quatetix.jcajce.provider.util.AlgorithmProvider;

public abstract class SymmetricAlgorithmProvider
    extends AlgorithmProvider
{
}
