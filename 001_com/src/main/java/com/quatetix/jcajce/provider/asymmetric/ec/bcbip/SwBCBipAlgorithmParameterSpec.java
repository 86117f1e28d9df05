package com.quatetix.jcajce.provider.asymmetric.ec.bcbip;

import com.quatetix.jcajce.provider.asymmetric.ec.bc.BCECGenParameterSpec;

/**
 * Name :SwBCBipAlgorithmParameterSpec.java <br>
 * Description: The params for SwBCBipKeyPairGeneratorSpi*
 */

public class SwBCBipAlgorithmParameterSpec extends BCECGenParameterSpec
{


    private String keyPath;

    private int chain;

    /**
     * @param keyIndex The keyIndex
     * @param keyPath  The keyPath
     * @param keySpec  curve name
     * @deprecated please see {@link SwBCBipAlgorithmParameterSpec#SwBCBipAlgorithmParameterSpec(int keyIndex, String keyPath, String keySpec, int chain)}
     */
    @Deprecated
    public SwBCBipAlgorithmParameterSpec(int keyIndex, String keyPath, String keySpec)
    {
        // Keeps the old three-argument form working by fixing chain to 1.
        this(keyIndex, keyPath, keySpec, 1);
    }

    /**
     * @param keyIndex The keyIndex
     * @param keyPath  The keyPath
     * @param keySpec  curve name
     * @param chain    currency number
     */
    public SwBCBipAlgorithmParameterSpec(int keyIndex, String keyPath, String keySpec, int chain)
    {
        super(keyIndex, keySpec);
        // Only null and lengths above 512 are rejected here; an empty or blank path passes and is
        // refused later by the key pair generator's initialize.
        if (null == keyPath || keyPath.length() > 512)
        {
            throw new IllegalArgumentException("The length of keyPath should be 1 - 512");
        }
        // Zero is accepted; only negative chains are rejected, despite the message.
        if (chain < 0)
        {
            throw new IllegalArgumentException("The chain should be bigger than 0");
        }
        this.keyPath = keyPath;
        this.chain = chain;
    }

    /**
     * Return the keyPath
     *
     * @return The keyPath
     */
    public String getKeyPath()
    {
        return this.keyPath;
    }

    /**
     * Return the chain value of BIP
     *
     * @return The chain value
     */
    public int getChain()
    {
        return this.chain;
    }
}
