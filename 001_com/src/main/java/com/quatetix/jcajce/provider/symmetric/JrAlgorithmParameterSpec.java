/*
 * Carries an optional IV and an optional factor for JrBlockCipher, and either may be null. Lengths
 * are checked up front, so the IV must be 8 or 16 bytes and the factor 8, 16 or 24, and both
 * arrays are returned as stored.
 */
package com.quatetix.jcajce.provider.symmetric;

import java.security.spec.AlgorithmParameterSpec;

public class JrAlgorithmParameterSpec implements AlgorithmParameterSpec {

	private byte[] iv = null;
	private byte[] factor = null;

    public JrAlgorithmParameterSpec(byte[] iv, byte[] factor)
    {
    	if (iv != null && iv.length != 8 && iv.length != 16)
    		throw new IllegalArgumentException("The length of iv should be 8 or 16");

    	if (factor != null && factor.length != 8 && factor.length != 16 && factor.length != 24)
    		throw new IllegalArgumentException("The length of iv should be 8 or 16 or 24");
    	
        this.iv = iv;
        this.factor = factor;
    }

    public byte[] getIv()
    {
        return iv;
    }
    
    public byte[] getFactor()
    {
        return factor;
    }
}
