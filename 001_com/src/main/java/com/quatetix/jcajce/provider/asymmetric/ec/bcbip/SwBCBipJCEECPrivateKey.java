/*
 * Models a BIP private key held in the HSM: beyond what the parent class keeps, it stores the
 * derivation path and the chain value taken from a SwBCBipAlgorithmParameterSpec when it is built.
 * The signature engine reads the index, path and PIN to name the key to the device, and reads
 * getMod to check the key against its own mode before signing.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bcbip;

import com.quatetix.jcajce.provider.asymmetric.ec.bc.BCECJCEECPrivateKey;
import com.quatetix.util.Strings;

/**
 * Name :SwBCBipJCEECPrivateKey.java <br>
 * Description: The ECDSA-BC BIP PrivateKey.
 */

public class SwBCBipJCEECPrivateKey extends BCECJCEECPrivateKey
{
    private String keyPath;

    private int mod;

    public SwBCBipJCEECPrivateKey(String pAlgorithm, SwBCBipAlgorithmParameterSpec pSpec)
    {
        super(pAlgorithm, pSpec);
        this.keyPath = pSpec.getKeyPath();
        // The spec's chain value is kept under the name mod, which is the value the signature
        // engine compares against its mode.
        this.mod = pSpec.getChain();
    }

    @Override
    public int getKeyIndex()
    {
        // The index comes from the HSM key parameter of the spec that the parent class holds.
        return this.spec.getHsmKeyParameter().getsIndex();
    }

    public String getKeyPath()
    {
        return this.keyPath;
    }

    public int getMod()
    {
        return mod;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SwBCBipJCEECPrivateKey))
        {
            return false;
        }
        SwBCBipJCEECPrivateKey key = (SwBCBipJCEECPrivateKey) obj;
        // The chain value is not compared, so keys that differ only in chain are equal.
        if (key.getKeyIndex() == this.getKeyIndex() && key.getKeyPath().equals(this.keyPath))
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.getKeyIndex();
        return prime * result + this.keyPath.hashCode();
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        String lineSeparator = Strings.lineSeparator();
        // The chain value is left out of the printed text.
        sb.append(this.algorithm + " Private Key").append(lineSeparator);
        sb.append("               keyIndex: ").append(this.getKeyIndex()).append(lineSeparator);
        sb.append("               keyPath : ").append(this.keyPath).append(lineSeparator);
        return sb.toString();
    }
}
