// Stands in for the quatetix crypto SDK's AsymmetricAlgorithmProvider (laid out like BouncyCastle's
// org.bouncycastle.jcajce.provider.util.AsymmetricAlgorithmProvider): mappings of key stores and
// asymmetric algorithms.
package com.quatetix.jcajce.provider.util;

public abstract class AsymmetricAlgorithmProvider
    extends AlgorithmProvider
{
}
