/*
 * Exposes an SM2 asymmetric block engine through the JCA Cipher interface as a single-block
 * cipher. Initialisation converts the key through SM2Util, wraps it with a random source, and
 * opens the engine to encrypt with a public key or to decrypt with a private key. Update calls
 * only collect input in a shared buffer, capped at the engine's input block size. doFinal passes
 * the whole buffer to processBlock in one call and then empties it. Two nested subclasses choose
 * which encoding engine backs the cipher, and the buffer is reset at every init.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import com.quatetix.crypto.AsymmetricBlockCipher;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.InvalidCipherTextException;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.encodings.CipherSM2EncryptionEncoding;
import com.quatetix.crypto.encodings.SM2EncryptionEncoding;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SwKeyParams;
import org.bouncycastle.jcajce.provider.asymmetric.util.BaseCipherSpi;
import com.quatetix.util.Strings;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.OAEPParameterSpec;

public class CipherSpi
    extends BaseCipherSpi
{
    /**
     * Encoding engine supplied by the subclass; every size query and every processBlock call goes
     * to it.
     */
    private AsymmetricBlockCipher cipher;
    
    /**
     * Spec taken from AlgorithmParameters at init; engineGetParameters builds its result from it
     * on demand.
     */
    private AlgorithmParameterSpec paramSpec;
    /**
     * Parameters from the last AlgorithmParameters init, or built on first request from paramSpec;
     * stays null when neither exists.
     */
    private AlgorithmParameters engineParams;

    /**
     * Holds input between update and doFinal; it is reset at init and before every processBlock
     * call, so at most one block is pending.
     */
    private ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

    public CipherSpi(
        AsymmetricBlockCipher engine)
    {
        cipher = engine;
    }
    
    /**
     * Reports the engine's input block size; a NullPointerException from the engine call is turned
     * into IllegalStateException.
     */
    protected int engineGetBlockSize()
    {
        try
        {
        	  return cipher.getInputBlockSize();
        }
        catch (NullPointerException e)
        {
            throw new IllegalStateException("SM2 Cipher not initialised");
        }
    }

    /**
     * Key size in bits. For standard EC keys it is the bit length of the curve order, so a 256-bit
     * order gives 256. A null key or a key that is not EC raises IllegalArgumentException.
     */
    protected int engineGetKeySize(
        Key key)
    {
        if (key == null)
        {
            throw new IllegalArgumentException("Key is null.");
        }
        // The SM2 keys of this provider return null from getParams(), so they report their own size.
        if (key instanceof SwKeyParams)
        {
            return ((SwKeyParams)key).getBits();
        }
        if (key instanceof ECPublicKey)
        {
            return ((ECPublicKey)key).getParams().getOrder().bitLength();
        }
        if (key instanceof ECPrivateKey)
        {
            return ((ECPrivateKey)key).getParams().getOrder().bitLength();
        }
        throw new IllegalArgumentException("not an SM2 key!");
    }
    
    /**
     * Ignores inputLen and returns the engine's output block size, matching the single
     * processBlock call that doFinal makes.
     */
    protected int engineGetOutputSize(
        int inputLen)
    {
    	try
        {
        	  return cipher.getOutputBlockSize();
        }
        catch (NullPointerException e)
        {
            throw new IllegalStateException("SM2 Cipher not initialised");
        }
    }

    /**
     * No IV is used, so this always returns null.
     */
    protected byte[] engineGetIV()
    {
        return null;
    }
    
    /**
     * Builds OAEP AlgorithmParameters from paramSpec on first request and caches them; any lookup
     * or init failure is rethrown as RuntimeException carrying the cause's text.
     */
    protected AlgorithmParameters engineGetParameters()
    {
        if (engineParams == null)
        {
            if (paramSpec != null)
            {
                try
                {
                    engineParams = AlgorithmParameters.getInstance("OAEP", "SwxaJCE");
                    engineParams.init(paramSpec);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e.toString());
                }
            }
        }     
        
        return engineParams;
    }

    /**
     * Only NONE and ECB are accepted, compared after Strings.toUpperCase; both leave the state
     * unchanged, and any other mode raises NoSuchAlgorithmException.
     */
    protected void engineSetMode(
        String  mode)
    throws NoSuchAlgorithmException
    {
        String  md = Strings.toUpperCase(mode);
        
        if (md.equals("NONE") || md.equals("ECB"))
        {
            return;
        }
        
        throw new NoSuchAlgorithmException("can't support mode " + mode);
    }

    /**
     * Accepts any padding name and changes nothing.
     */
    protected void engineSetPadding(
        String  padding)
    throws NoSuchPaddingException
    {
    }

    /**
     * The params argument is not read here; the key alone decides both the engine parameters and
     * whether the chosen mode is allowed.
     */
    protected void engineInit(
        int opmode,
        Key key,
        AlgorithmParameterSpec params,
        SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        CipherParameters  param;

        if (key == null)
        {
            throw new InvalidKeyException("Key is null.");
        }
        
        // Provider-specific key classes are tested before the generic EC interfaces, so they go
        // through their own SM2Util converters.
        if (key instanceof JCESM2PublicKey)
        {
            param = SM2Util.generatePublicKeyParameter((JCESM2PublicKey)key);
        }
        else if (key instanceof JCESM2PrivateKey)
        {
            param = SM2Util.generatePrivateKeyParameter((JCESM2PrivateKey)key);
        } else if (key instanceof ECPublicKey)
        {
            param = SM2Util.generateECPublicKeyParameter((ECPublicKey) key);
        }
        else if (key instanceof ECPrivateKey)
        {
            param = SM2Util.generateECPrivateKeyParameter((ECPrivateKey) key);
        }
        else
        {
            throw new InvalidKeyException("unknown key type passed to SM2");
        }

        // Drops any input buffered before this init so it cannot reach the next doFinal.
        bOut.reset();

        ParametersWithRandom srandom;
        // A null random falls back to a fresh SecureRandom, so the engine always receives
        // ParametersWithRandom.
        if (random != null) {
            srandom = new ParametersWithRandom(param, random);
        } else {
            srandom = new ParametersWithRandom(param, new SecureRandom());
        }
        switch (opmode) {
            // WRAP shares the encrypt path and needs a public key; a private key here raises
            // InvalidParameterException, not InvalidKeyException.
            case Cipher.WRAP_MODE:
            case Cipher.ENCRYPT_MODE:
                if (key instanceof JCESM2PublicKey || key instanceof ECPublicKey) {
                    cipher.init(true, srandom);
                } else {
                    throw new InvalidParameterException(
                            "invalid public key try encrypt mode for SM2");
                }
                break;
            // UNWRAP shares the decrypt path and needs a private key.
            case Cipher.UNWRAP_MODE:
            case Cipher.DECRYPT_MODE:
                if (key instanceof JCESM2PrivateKey || key instanceof ECPrivateKey) {
                    cipher.init(false, srandom);
                } else {
                    throw new InvalidParameterException(
                            "invalid private key try decrypte mode for SM2");
                }
                break;
            default:
                throw new InvalidParameterException(
                        "unknown opmode " + opmode + " passed to SM2");
        }
    }
    
    /**
     * Extracts an OAEPParameterSpec from params and stores both values for engineGetParameters,
     * then delegates. A spec that cannot be read becomes InvalidAlgorithmParameterException, and
     * null params clear both stored values.
     */
    protected void engineInit(
        int opmode,
        Key key,
        AlgorithmParameters params,
        SecureRandom random) 
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        AlgorithmParameterSpec      paramSpec = null;

        if (params != null)
        {
            try
            {
                paramSpec = params.getParameterSpec(OAEPParameterSpec.class);
            }
            catch (InvalidParameterSpecException e)
            {
                throw new InvalidAlgorithmParameterException("cannot recognise parameters: " + e.toString(), e);
            }
        }

        this.engineParams = params;
        this.paramSpec = paramSpec;
        
        engineInit(opmode, key, paramSpec, random);
    }

    /**
     * Delegates with a null spec; an InvalidAlgorithmParameterException from that call is
     * rewrapped as RuntimeException, because this signature cannot declare it.
     */
    protected void engineInit(
        int opmode,
        Key key,
        SecureRandom random) 
        throws InvalidKeyException
    {
        if (key == null)
        {
            throw new InvalidKeyException("Key is null.");
        }
        try
        {
            engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            throw new RuntimeException("Eeeek! " + e.toString(), e);
        }
    }
        
    /**
     * Buffers input and returns null, since output appears only at doFinal. The bytes are written
     * before the size check, so after the exception they stay in bOut, and doFinal fails the same
     * check until init resets the buffer.
     */
    protected byte[] engineUpdate(
        byte[]  input,
        int     inputOffset,
        int     inputLength)
    {
        bOut.write(input, inputOffset, inputLength);
        if (bOut.size() > cipher.getInputBlockSize()) {
            throw new ArrayIndexOutOfBoundsException("too much data for SM2 block");
        }
        return null;
    }
    
    /**
     * Same buffering as above; nothing is written to output and 0 is returned.
     */
    protected int engineUpdate(
        byte[]  input,
        int     inputOffset,
        int     inputLength,
        byte[]  output,
        int     outputOffset)
        throws ShortBufferException
    {
        bOut.write(input, inputOffset, inputLength);
        if (bOut.size() > cipher.getInputBlockSize()) {
            throw new ArrayIndexOutOfBoundsException("too much data for SM2 block");
        }
        return 0;
    }

    protected int engineDoFinal(
        byte[]  input,
        int     inputOffset,
        int     inputLength,
        byte[]  output,
        int     outputOffset)
        throws IllegalBlockSizeException, BadPaddingException
    {
        // A null input skips the write, so doFinal can process what update buffered.
        if (input != null) {
            bOut.write(input, inputOffset, inputLength);
        }
        if (bOut.size() > cipher.getInputBlockSize()) {
            throw new ArrayIndexOutOfBoundsException("too much data for SM2 block");
        }
        byte[]  out;
        try
        {
            // The buffer is copied and reset before processBlock, so it is empty even if the
            // engine throws; InvalidCipherTextException is reported as BadPaddingException.
            byte[] in = bOut.toByteArray();
            bOut.reset();

            out = cipher.processBlock(in, 0, in.length);
        }
        catch (InvalidCipherTextException e)
        {
            throw new BadPaddingException(e.getMessage());
        }
        // Copies the result into output starting at outputOffset and returns its length.
        for (int i = 0; i != out.length; i++) {
            output[outputOffset + i] = out[i];
        }
        return out.length;
    }
    
    /**
     * Same flow as the output-array form, but an oversized buffer raises RuntimeCryptoException
     * and the engine's result array is returned directly.
     */
    protected byte[] engineDoFinal(
        byte[]  input,
        int     inputOffset,
        int     inputLength)
        throws IllegalBlockSizeException, BadPaddingException
    {
        if (input != null) {
            bOut.write(input, inputOffset, inputLength);
        }
        if (bOut.size() > cipher.getInputBlockSize()) {
            throw new RuntimeCryptoException("too much data for SM2 block");
        }
        try
        {
            byte[] in = bOut.toByteArray();
            bOut.reset();

            return cipher.processBlock(in, 0, in.length);
        }
        catch (InvalidCipherTextException e)
        {
            throw new BadPaddingException(e.getMessage());
        }
    }

    /**
     * Wrapping and unwrapping are left to BaseCipherSpi; WRAP_MODE and UNWRAP_MODE open the engine
     * just as encrypt and decrypt do.
     */
    protected byte[] engineWrap(
        Key key)
        throws IllegalBlockSizeException, InvalidKeyException
    {
    	 return super.engineWrap(key);
    }
    
    protected Key engineUnwrap(
        byte[]  wrappedKey,
        String  wrappedKeyAlgorithm,
        int     wrappedKeyType)
        throws InvalidKeyException
    {
            return super.engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
    }

    /**
     * Cipher backed by SM2EncryptionEncoding.
     */
    static public class SM2 extends CipherSpi
    {
        public SM2()
        {
            super(new SM2EncryptionEncoding());
        }
    }
    
    /**
     * Cipher backed by CipherSM2EncryptionEncoding.
     */
    static public class SM2WithCipherKey extends CipherSpi
    {
        public SM2WithCipherKey()
        {
            super(new CipherSM2EncryptionEncoding());
        }
    }
}
