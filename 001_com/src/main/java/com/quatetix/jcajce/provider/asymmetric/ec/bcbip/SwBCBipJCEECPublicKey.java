/*
 * Models a BIP public key from the HSM, keeping the derivation path and chain value from the
 * parameter spec next to the coordinates passed to the parent. It has one constructor per curve
 * family: the key pair generator passes x and y for ECDSA, and a single Ed25519 key byte array
 * otherwise. Equality and hashing use only the key index and path.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bcbip;

import com.quatetix.jcajce.provider.asymmetric.ec.bc.BCECJCEECPublicKey;
import com.quatetix.util.Strings;

/**
 * Name :SwBCBipJCEECPublicKey.java <br>
 * Description: The ECDSA-BC BIP PublicKey.
 */

public class SwBCBipJCEECPublicKey extends BCECJCEECPublicKey
{

    private String keyPath;

    private int mod;

    /**
     * Used for ECDSA keys, where the generator passes both decoded coordinates.
     */
    public SwBCBipJCEECPublicKey(SwBCBipAlgorithmParameterSpec spec, byte[] x, byte[] y)
    {
        super(spec, x, y);
        // Set after super so that it replaces whatever algorithm name the parent set.
        this.algorithm = "ECDSA-BC-BIP";
        this.keyPath = spec.getKeyPath();
        this.mod = spec.getChain();
    }

    /**
     * Used for Ed25519 keys; x is the raw public key, already cut to its bit length by the
     * generator.
     */
    public SwBCBipJCEECPublicKey(SwBCBipAlgorithmParameterSpec spec, byte[] x)
    {
        super(spec, x);
        this.algorithm = "ED25519-BC-BIP";
        this.keyPath = spec.getKeyPath();
        this.mod = spec.getChain();
    }

    @Override
    public int getKeyIndex()
    {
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
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        String lineSeparator = Strings.lineSeparator();
        sb.append(this.algorithm + " Public Key").append(lineSeparator);
        sb.append("               keyIndex: ").append(this.getKeyIndex()).append(lineSeparator);
        sb.append("               keyPath : ").append(this.keyPath).append(lineSeparator);
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SwBCBipJCEECPublicKey))
        {
            return false;
        }
        SwBCBipJCEECPublicKey key = (SwBCBipJCEECPublicKey) obj;
        // As with the private key, the chain value is ignored, so two keys with the same index and
        // path are equal whatever their chain.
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
}
