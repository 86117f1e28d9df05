/*
 * Signs and verifies data with SM2, choosing a software signer or one of two hardware-module
 * signers when init runs. sign and verify first force the input to exactly MAX_BLOCK_LENGTH bytes,
 * then hand that buffer to the chosen signer. verify also checks the signature length against the
 * signer's input block size and rethrows any signer failure as IllegalArgumentException.
 */
package com.quatetix.crypto.encodings;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.signers.CipherSM2HsmSigner;
import com.quatetix.crypto.signers.SM2HsmSigner;
import com.quatetix.crypto.signers.SM2Signer;
import com.quatetix.jce.provider.SwxaProvider;

public class SM2SignatureEncoding
{
    public static final int MAX_BLOCK_LENGTH = 32 ;
    private SM2Signer engine;
    private SM2KeyParameters key;
    
    public void init(boolean forSigning, CipherParameters params, boolean isCipher)
    {
        if (params instanceof ParametersWithRandom)
        {
            key = (SM2KeyParameters)((ParametersWithRandom)params).getParameters();
        } else {
            key = (SM2KeyParameters)params;
        }
        
        // use a hardware signer when the provider routes this key to the HSM
        engine = new SM2Signer();
        if(SwxaProvider.isHsm(key.isPrivate(), "Signature", "SM2")){
        	engine = new SM2HsmSigner();
        	// isCipher matters only on the hardware path; the software path always uses SM2Signer.
        	if(isCipher)engine = new CipherSM2HsmSigner();
        }
        engine.init(forSigning, params);
    }

    public int getInputBlockSize()
    {
        return engine.getInputBlockSize();
    }

    public int getOutputBlockSize()
    {
        return engine.getOutputBlockSize();
    }
    
    // input is truncated or zero-padded to MAX_BLOCK_LENGTH bytes
    public byte[] sign(byte[] input, int inOff, int inLen){
    	// The input is cut or zero-padded to a fixed size: 20 input bytes give 20 copied bytes
    	// plus 12 trailing zeros, and 40 bytes give only the first 32.
    	byte[] copyi = new byte[MAX_BLOCK_LENGTH];
    	if(inLen>MAX_BLOCK_LENGTH)
    		System.arraycopy(input, inOff, copyi, 0, MAX_BLOCK_LENGTH);
    	else
    		System.arraycopy(input, inOff, copyi, 0, inLen);
    	
    	return engine.sign(copyi, 0, copyi.length);
    }
    
	public boolean verify(byte[] signature, int sigOff, int sigLen, byte[] input, int inOff, int inLen){
    	byte[] copyi = new byte[MAX_BLOCK_LENGTH];
    	if(inLen>MAX_BLOCK_LENGTH)
    		System.arraycopy(input, inOff, copyi, 0, MAX_BLOCK_LENGTH);
    	else
    		System.arraycopy(input, inOff, copyi, 0, inLen);
    	
    	// The signature length is checked before the signer runs, so an oversized signature fails
    	// without a call to the signer.
    	if(sigLen > engine.getInputBlockSize())
    		throw new IllegalArgumentException("input data too large");
		try{
			return engine.verify(copyi, 0, copyi.length, signature, sigOff, sigLen);
		} catch (Exception e) {
			// Checked and runtime exceptions from the signer are both wrapped, so callers see only
			// IllegalArgumentException.
			throw new IllegalArgumentException("Fail to sign ", e);
		}
    }
}
