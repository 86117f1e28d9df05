/*
 * Exposes SM2 encryption and decryption through the asymmetric block cipher interface, picking a
 * software engine or a hardware-module engine when init runs. init takes the key out of an
 * optional random-parameters wrapper, asks the provider whether this key should go to the hardware
 * module, and initialises the chosen engine. processBlock and the block-size getters then forward
 * to that engine, so init must be called first.
 */
package com.quatetix.crypto.encodings;

import com.quatetix.crypto.AsymmetricBlockCipher;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.InvalidCipherTextException;
import com.quatetix.crypto.engines.SM2Engine;
import com.quatetix.crypto.engines.SM2HsmEngine;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.jce.provider.SwxaProvider;

public class SM2EncryptionEncoding
    implements AsymmetricBlockCipher
{
    public static final int MAX_BLOCK_LENGTH = 136 ;
    private boolean forEncryption;
    private SM2Engine engine;
    private SM2KeyParameters key;
    
    public void init(boolean forEncryption, CipherParameters params)
    {
        if (params instanceof ParametersWithRandom)
        {
            // The key is unwrapped only for the hardware check; the engine still gets the full
            // wrapper below.
            key = (SM2KeyParameters)((ParametersWithRandom)params).getParameters();
        } else {
            // Any other parameter type fails here with a ClassCastException.
            key = (SM2KeyParameters)params;
        }
        
        // use the hardware engine when the provider routes this key to the HSM
        engine = new SM2Engine();
        if(SwxaProvider.isHsm(key.isPrivate(), "Cipher", "SM2"))
        	engine = new SM2HsmEngine();
        // The original params, random source included, are passed on unchanged.
        engine.init(forEncryption, params);
        
        this.forEncryption = forEncryption;
    }

    public int getInputBlockSize()
    {
        // Sizes come from whichever engine init chose, so they may differ between software and
        // hardware.
        return engine.getInputBlockSize();
    }

    public int getOutputBlockSize()
    {
        return engine.getOutputBlockSize();
    }

    public byte[] processBlock(
        byte[]  in,
        int     inOff,
        int     length)
        throws InvalidCipherTextException
    {
        // Both paths forward to the same engine call; the direction was fixed when the engine was
        // initialised.
        if (forEncryption)
        {
            return encodeBlock(in, inOff, length);
        }
        else
        {
            return decodeBlock(in, inOff, length);
        }
    }
    
    private byte[] encodeBlock(
        byte[]  in,
        int     inOff,
        int     inLen)
    {
    	return engine.processBlock(in, inOff, inLen);
    }

    private byte[] decodeBlock(
        byte[]  in,
        int     inOff,
        int     inLen)
    {
    	return engine.processBlock(in, inOff, inLen);
    }
}
