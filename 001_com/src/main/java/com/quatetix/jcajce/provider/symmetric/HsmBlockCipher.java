/*
 * Exposes hardware-backed symmetric ciphers (AES, SM1, SM4, SM7, SSF33 and triple DES) through the
 * JCA cipher SPI and registers them with the provider. Update calls collect data in a buffer and
 * pass whole blocks to the HsmNoneEngine only when that engine can split its input. doFinal adds
 * padding, hands over any collected associated data, runs the engine once on the rest, resets it
 * and strips padding. Init builds the engine parameters from the mode that engineSetMode chose, so
 * mode and padding must be settled before init; when the LMK wrap flag is on, key wrap and unwrap
 * go through LMKWrapEngine instead, in GCM mode only.
 */
package com.quatetix.jcajce.provider.symmetric;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import com.quatetix.asn1.pkcs.GBObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import com.quatetix.crypto.InvalidCipherTextException;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.engines.HsmNoneEngine;
import com.quatetix.crypto.engines.LMKWrapEngine;
import com.quatetix.crypto.paddings.BlockCipherPadding;
import com.quatetix.crypto.paddings.ISO7816d4Padding;
import com.quatetix.crypto.paddings.PKCS7Padding;
import com.quatetix.crypto.params.HsmBlockCipherParameters;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.jcajce.provider.asymmetric.sm2.JCESM2PrivateKey;
import com.quatetix.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jcajce.provider.symmetric.util.BaseBlockCipher;
import org.bouncycastle.jcajce.provider.symmetric.util.BaseWrapCipher;
import org.bouncycastle.jcajce.provider.symmetric.util.PBE;
import org.bouncycastle.jcajce.spec.AEADParameterSpec;
import com.quatetix.util.BigIntegerUitl;
import com.quatetix.util.KeyUtil;
import com.quatetix.util.Strings;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * JCA cipher over an HsmNoneEngine; the buffers and flags below carry state between init, update
 * and doFinal, and each nested subclass fixes the engine algorithm and starting mode for one
 * registered name.
 */
public class HsmBlockCipher extends BaseWrapCipher implements PBE {
    // Block cipher mode
    private String mode = "ECB";

    // Key used by the LMK wrap engine
    private HsmSecretKeySpec secretKey;
    /**
     * Engine that does the actual block processing; it receives the mode name, the parameters
     * built in init, the collected associated data and the buffered data.
     */
    private final HsmNoneEngine cipher;
    /**
     * Used only when LMKWrap is true; the two shorter constructors create a fresh one, the longest
     * takes it from the caller.
     */
    private final LMKWrapEngine lmkWrapEngine;
    /**
     * Cached from the engine at construction and used for padding sizes, output-size estimates,
     * the split threshold in processUpdate and the length of the default IV.
     */
    private final int blockSize;

    /**
     * Set only by the AlgorithmParameters overload of engineInit and never cleared, so
     * engineGetParameters returns the last such object or null.
     */
    private AlgorithmParameters ivParameters = null;

    // Stores data passed to update or doFinal
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    /**
     * Associated data for GCM and CCM, filled from an AEADParameterSpec at init and by updateAAD
     * calls, then drained and sent to the engine in processFinal.
     */
    private final ByteArrayOutputStream assoBuffer = new ByteArrayOutputStream();

    private BlockCipherPadding blockCipherPadding; // Block cipher padding instance
    private int operationMode; // Cipher operation mode: encrypt, decrypt, wrap or unwrap.
    private boolean wrapDefaultPadding = false; // True while the padding is the wrap default, not one chosen by the caller.
    /**
     * Tag length in bytes for GCM and CCM, set in init and used by engineGetOutputSize; in other
     * modes it keeps whatever value an earlier init left.
     */
    private int macSize = 0;
    /**
     * Passed to cipher.init as its third argument on every non-LMK init; the SM4WithCipherKey
     * subclass sets it true.
     */
    private boolean cipherKey = false;
    /**
     * Routes init, wrap and unwrap to lmkWrapEngine instead of the block engine; only the
     * SM4Wrapper subclass turns it on.
     */
    private boolean LMKWrap = false;
    /**
     * Resolved once at class load; it is null when the runtime lacks GCMParameterSpec, and init
     * then skips the reflective GCM branch.
     */
    private static final Class gcmSpecClass = lookup("javax.crypto.spec.GCMParameterSpec");

    /**
     * Loads a class through the class loader of BaseBlockCipher and turns any failure into null,
     * so callers can test for the class without catching exceptions.
     */
    protected static Class lookup(String className)
    {
        try
        {
            return BaseBlockCipher.class.getClassLoader().loadClass(className);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Mode is set before padding because engineSetPadding checks the padding against the current
     * mode, and cipher must already be assigned because engineSetMode also calls cipher.setMode;
     * checked exceptions from either call are rethrown unchecked.
     */
    public HsmBlockCipher(HsmNoneEngine cipher, String padding, String mode)
        {
            this.lmkWrapEngine = new LMKWrapEngine();
            this.cipher = cipher;
            this.blockSize = cipher.getBlockSize();

            try
            {
                this.engineSetMode(mode);
                this.engineSetPadding(padding);
            }
            catch (Exception e)
            {
                throw new RuntimeCryptoException("No happen", e);
            }
        }

    /**
     * Same as the first constructor, plus the cipherKey flag that init later forwards to the
     * engine.
     */
    public HsmBlockCipher(HsmNoneEngine cipher, String padding, String mode, boolean cipherKey)
    {
        this.lmkWrapEngine = new LMKWrapEngine();
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.cipherKey = cipherKey;

        try
        {
            this.engineSetMode(mode);
            this.engineSetPadding(padding);
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("No happen", e);
        }
    }

    /**
     * Full constructor used by the wrapping subclass: it takes the LMK wrap engine from the caller
     * and turns on the LMK path.
     */
    public HsmBlockCipher(LMKWrapEngine lmkWrapEngine, HsmNoneEngine cipher, String padding, String mode, boolean cipherKey, boolean LMKWrap)
    {
        this.lmkWrapEngine = lmkWrapEngine;
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.cipherKey = cipherKey;
        this.LMKWrap = LMKWrap;

        try
        {
            this.engineSetMode(mode);
            this.engineSetPadding(padding);
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("No happen", e);
        }
    }


    /**
     * Appends the last input to whatever update left buffered and processes everything in one
     * engine call; a null input just finishes the buffered data.
     */
    @Override
    protected byte[] engineDoFinal(
            byte[] input,
            int inputOffset,
            int inputLen)
            throws IllegalBlockSizeException, BadPaddingException
    {
        if (input != null)
        {
            buf.write(input, inputOffset, inputLen);
        }

        // If there is no data and no padding or tag is due, return an empty byte array
        if (buf.size() == 0 && !hasFinalOutput())
        {
            // Empty output comes only when nothing is buffered and neither a tag nor a padding
            // block would be produced; for example, decrypting in CBC without padding on no data
            // yields zero bytes.
            return new byte[0];
        }

        return processFinal();
    }

    /**
     * Same flow as the array-returning doFinal, but the result is copied into output at
     * outputOffset and its length is returned.
     */
    @Override
    protected int engineDoFinal(
            byte[] input,
            int inputOffset,
            int inputLen,
            byte[] output,
            int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException
    {
        if (input != null)
        {
            buf.write(input, inputOffset, inputLen);
        }

        // If there is no data and no padding or tag is due, nothing is written
        if (buf.size() == 0 && !hasFinalOutput())
        {
            // Nothing is buffered and no tag or padding block is due, so output stays untouched.
            return 0;
        }

        // processFinal has already emptied both buffers and reset the engine before the copy
        // below.
        byte[] out = processFinal();

        System.arraycopy(out, 0, output, outputOffset, out.length);

        return out.length;
    }

    /**
     * True when doFinal must produce output even with no data: GCM and CCM always run the engine,
     * and padded encryption or wrapping always adds a block, e.g. 16 bytes of PKCS7 padding for
     * empty input with a 16-byte block.
     */
    private boolean hasFinalOutput()
    {
        return "GCM".equals(mode) || "CCM".equals(mode)
                || ((operationMode == Cipher.ENCRYPT_MODE || operationMode == Cipher.WRAP_MODE)
                    && blockCipherPadding != null);
    }

    /**
     * In LMK mode the encoded bytes of a SecretKey are wrapped directly, and an SM2 private key
     * becomes 32-byte X, then 32-byte Y, then the wrapped form of the 32-byte private scalar;
     * other key types are rejected. Without the LMK flag the base class handles wrapping.
     */
    @Override
    protected byte[] engineWrap(Key key) throws InvalidKeyException, IllegalBlockSizeException {
        if(LMKWrap)
        {
            // LMK wrapping is accepted only in GCM mode, so SM4Wrapper, which starts in ECB, needs
            // its mode changed to GCM before wrapping.
            if(!mode.equals("GCM") )
            {
                throw new InvalidKeyException("This mode or padding is not supported");
            }
            byte[] keyBytes;
            byte[] wrappedKeyBytes = {};
            if(key instanceof SecretKey)
            {
                // Only the key bytes are wrapped; the algorithm name is not part of the output, so
                // the unwrap caller must supply it again.
                wrappedKeyBytes = lmkWrapEngine.wrap(key.getEncoded());
            }
            else if(key instanceof JCESM2PrivateKey)
            {
                JCESM2PrivateKey esm2PrivateKey = (JCESM2PrivateKey)key;
                // The private scalar is converted to a fixed 32-byte unsigned form before
                // wrapping, matching the fixed offsets unwrap uses.
                keyBytes = BigIntegerUitl.asUnsigned32ByteArray(esm2PrivateKey.getS());
                wrappedKeyBytes = lmkWrapEngine.wrap(keyBytes);
                // Example: a 48-byte wrapped private value gives a 112-byte result, with the
                // public point in the first 64 bytes.
                byte[] retBytes = new byte[64 + wrappedKeyBytes.length];
                System.arraycopy(BigIntegerUitl.asUnsigned32ByteArray(esm2PrivateKey.getX()), 0, retBytes, 0, 32);
                System.arraycopy(BigIntegerUitl.asUnsigned32ByteArray(esm2PrivateKey.getY()), 0, retBytes, 32, 32);
                System.arraycopy(wrappedKeyBytes, 0, retBytes, 64, wrappedKeyBytes.length);
                return retBytes;
            }
            else
            {
                throw new InvalidKeyException("wrap key is invalid");
            }

            return wrappedKeyBytes;
        }
        return super.engineWrap(key);
    }

    /**
     * Reverses the LMK layout of engineWrap: secret keys are unwrapped whole into a SecretKeySpec
     * under the requested algorithm name, and private keys are split into X, Y and the wrapped
     * private value, then rebuilt as an SM2 key.
     */
    @Override
    protected Key engineUnwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType) throws InvalidKeyException, NoSuchAlgorithmException {
        if(!LMKWrap)
        {
            return super.engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
        }

        if(!mode.equals("GCM"))
        {
            throw new InvalidKeyException("This mode or padding is not supported");
        }

        byte[] wrappedK;
        if(wrappedKeyType == Cipher.SECRET_KEY)
        {
            wrappedK = lmkWrapEngine.unwrap(wrappedKey);
            return new SecretKeySpec(wrappedK, wrappedKeyAlgorithm);
        }
        else if(wrappedKeyType == Cipher.PRIVATE_KEY)
        {
            // Expects the layout engineWrap produces; a blob shorter than 64 bytes makes the third
            // copyOfRange throw IllegalArgumentException, because its start then exceeds its end.
            byte[] xBytes = Arrays.copyOfRange(wrappedKey, 0, 32);
            byte[] yBytes = Arrays.copyOfRange(wrappedKey, 32, 64);
            byte[] keyBytes = Arrays.copyOfRange(wrappedKey, 64,  wrappedKey.length);

            byte[] pribytes = lmkWrapEngine.unwrap(keyBytes);
            try {
                return KeyUtil.getSM2PrivateKey(xBytes,yBytes,pribytes);
            } catch (Exception e)
            {
                // Failures while rebuilding the SM2 key are rethrown unchecked rather than as
                // InvalidKeyException.
                throw new RuntimeException(e);
            }
        }
        else
        {
            // Only SECRET_KEY and PRIVATE_KEY are handled, so PUBLIC_KEY also ends here.
            throw new InvalidKeyException("Unknown key type.");
        }
    }

    /**
     * Read from the engine on each call; it matches the blockSize cached at construction.
     */
    @Override
    protected int engineGetBlockSize()
        {
            return this.cipher.getBlockSize();
        }

        /**
         * The IV comes from the engine, not from the spec given to init.
         */
        @Override
        protected byte[] engineGetIV()
        {
            return this.cipher.getIV();
        }

        /**
         * Estimates the next call's output from buffered plus new input. Padded encryption rounds
         * up to the next whole block and always adds one: 20 bytes with 16-byte blocks gives
         * (20/16+1)*16 = 32, and 32 bytes gives 48. GCM and CCM add the tag when encrypting.
         */
        @Override
        protected int engineGetOutputSize(
                int inputLen)
        {
            if (operationMode == Cipher.ENCRYPT_MODE)
            {
                if (this.mode.equalsIgnoreCase("GCM") || this.mode.equalsIgnoreCase("CCM"))
                {
                    return buf.size() + inputLen + macSize;
                }
                else if (blockCipherPadding == null)
                {
                    return buf.size() + inputLen;
                }
                else
                {
                    int bufSize = buf.size() + inputLen;

                    return (bufSize / blockSize + 1) * blockSize;
                }
            }
            else if (operationMode == Cipher.DECRYPT_MODE)
            {
                if (this.mode.equalsIgnoreCase("GCM") || this.mode.equalsIgnoreCase("CCM"))
                {
                    // Decryption drops the tag, e.g. 48 input bytes with a 16-byte tag give 32.
                    return buf.size() + inputLen - macSize;
                }
                else if (blockCipherPadding == null)
                {
                    return buf.size() + inputLen;
                }
                else
                {
                    // The padding length is known only after decryption, so the full input size
                    // serves as the upper bound.
                    return buf.size() + inputLen;
                }
            }
            // Wrap, unwrap and the uninitialised state (operationMode 0) fall back to the input
            // plus one spare block.
            return buf.size() + inputLen + blockSize;
        }

        @Override
        protected AlgorithmParameters engineGetParameters()
        {
            // Null unless init received AlgorithmParameters; IVs that init generates itself are
            // not reflected here.
            return ivParameters;
        }

        @Override
        protected int engineGetKeySize(Key key)
        {
            // Bit length taken from the encoded form, e.g. a 16-byte key reports 128.
            return key.getEncoded().length * 8;
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.SecureRandom)
         */
        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random)
                throws InvalidKeyException
        {
            // Passes null AlgorithmParameters, so init falls back to its zero or random IV; GCM
            // and CCM then throw IllegalArgumentException because they need a spec, and other
            // parameter errors surface as InvalidKeyException.
            try
            {
                engineInit(opmode, key, (AlgorithmParameters)null, random);
            }
            catch (InvalidAlgorithmParameterException e)
            {
                throw new InvalidKeyException(e);
            }
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.spec.AlgorithmParameterSpec,
         *      java.security.SecureRandom)
         */
        @Override
        protected void engineInit(int operationMode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
        {
            // Steps run in this order: key conversion, IV choice, LMK checks, mode-specific spec
            // parsing, buffer reset, padding defaults and finally engine init; operationMode is
            // stored before the engine init, which may still fail.
            HsmSecretKeySpec keySpec;
            byte[] paramKey;
            byte[] IV = null;
            AEADParameterSpec aeadParams = null;
            HsmBlockCipherParameters params1 = null;

            // Convert the key to an HsmSecretKeySpec or throw InvalidKeyException
            if (key instanceof SecretKey)
            {
                if (key instanceof HsmSecretKeySpec)
                {
                    keySpec = (HsmSecretKeySpec)key;
                }
                else
                {
                    // A plain secret key is wrapped as an HsmSecretKeySpec with index 0 that
                    // carries its raw encoded bytes; HSM keys are used as they are.
                    keySpec = new HsmSecretKeySpec(0, key.getEncoded(), key.getAlgorithm());
                }

            }
            else
            {
                throw new InvalidKeyException("Key must be SecretKey.");
            }

            // An IV from an IvParameterSpec is used as given, with no length check at this point.
            if (params instanceof IvParameterSpec)
            {
                paramKey = ((IvParameterSpec)params).getIV();
                IV = paramKey;
            }
            else
            {
                // Without an IvParameterSpec the IV is a block of zeros, replaced with random
                // bytes only when encrypting or wrapping in CBC, CFB, OFB or CTR; the GCM, CCM,
                // XTS and FPE branches below replace it with the IV from their own spec.
                paramKey = new byte[this.blockSize];
                if ((operationMode == Cipher.ENCRYPT_MODE || operationMode == Cipher.WRAP_MODE)
                        && ("CBC".equals(this.mode) || "CFB".equals(this.mode)
                            || "OFB".equals(this.mode) || "CTR".equals(this.mode)))
                {
                    // Uses the caller's SecureRandom when one is supplied, else a new one.
                    SecureRandom ivRandom = (random != null) ? random : new SecureRandom();
                    ivRandom.nextBytes(paramKey);
                }
                IV = paramKey;
            }
            // The LMK path needs the HSM key object itself, so a plain key, though converted
            // above, is rejected here with IllegalArgumentException rather than
            // InvalidKeyException.
            if(LMKWrap)
            {
                if(params instanceof AEADParameterSpec)
                {
                    // Captured so the LMK engine init gets the AEAD spec; the GCM branch below
                    // assigns it again.
                    aeadParams = (AEADParameterSpec)params;
                }

                if(!(key instanceof HsmSecretKeySpec))
                {
                    throw new IllegalArgumentException("invalid parameters, key cannot cast to HsmSecretKeySpec");
                }
                secretKey = (HsmSecretKeySpec) key;
            }
            // Extract the iv if necessary and build the mode specific parameters or throw InvalidAlgorithmParameterException
            if (this.mode.equalsIgnoreCase("GCM") || this.mode.equalsIgnoreCase("CCM"))
            {
                // GCMParameterSpec is read by reflection; the tag length must be 32 to 128 bits in
                // whole bytes, so 96 bits gives a macSize of 12. The IllegalArgumentException for
                // a bad length is caught below and rethrown as InvalidAlgorithmParameterException
                // with a fixed message.
                if (gcmSpecClass != null && gcmSpecClass.isInstance(params))
                {
                    try
                    {
                        Method tLen = gcmSpecClass.getDeclaredMethod("getTLen");
                        Method iv = gcmSpecClass.getDeclaredMethod("getIV");

                        int macSizeInBits = (Integer)ReflectMonitor.invoke(tLen, params);
                        if (macSizeInBits < 32 || macSizeInBits > 128 || macSizeInBits % 8 != 0)
                        {
                            throw new IllegalArgumentException("Invalid value for MAC size: " + macSizeInBits);
                        }
                        this.macSize = macSizeInBits / 8;
                        IV = (byte[])ReflectMonitor.invoke(iv, params);

                    }
                    catch (Exception e)
                    {
                        throw new InvalidAlgorithmParameterException("Error: HsmBlockCipher...engineInit...Cannot process GCMParameterSpec.");
                    }
                }

                else if (params instanceof AEADParameterSpec)
                {
                    aeadParams = (AEADParameterSpec)params;
                    IV = aeadParams.getNonce();
                    // The AEAD spec gives the tag length in bits, e.g. 128 becomes 16 bytes; this
                    // branch takes the value without a range check.
                    this.macSize = aeadParams.getMacSizeInBits() / 8;
                }
                else if (params instanceof IvParameterSpec)
                {
                    IV = ((IvParameterSpec)params).getIV();
                    // A plain IV in GCM or CCM mode implies a 16-byte tag.
                    this.macSize = 16; // Default tag size of 16 bytes
                }
                else
                {
                    // Any other spec, null included, is rejected with an unchecked
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("invalid parameters passed to GCM");
                }

                // An empty or missing nonce is rejected here, after the chosen spec branch has set
                // IV.
                if (IV == null || IV.length < 1)
                {
                    throw new IllegalArgumentException("IV must be at least 1 byte");
                }
            }
            else if(this.mode.equalsIgnoreCase("XTS"))
            {
                // XTS takes its IV and a second key from the XTS spec; the key given to init
                // becomes the data key.
                if(!(params instanceof HsmXTSAlgorithmParameterSpec))
                {
                    throw new InvalidAlgorithmParameterException("Params must be HsmXTSAlgorithmParameterSpec when mode is XTS");
                }

                HsmXTSAlgorithmParameterSpec xtsAlgorithmParameterSpec = (HsmXTSAlgorithmParameterSpec)params;

                HsmSecretKeySpec dataKey = keySpec;
                HsmSecretKeySpec tweakKey = xtsAlgorithmParameterSpec.getKey();

                // Both keys must be of one kind: an index above zero cannot pair with an index of
                // zero or less, and index 0 cannot pair with a non-zero one. For example, data
                // index 3 with tweak index 0 throws, while 3 with 5, or 0 with 0, passes.
                if((dataKey.getKeyIndex() > 0 && tweakKey.getKeyIndex() <= 0) || (dataKey.getKeyIndex() == 0 && tweakKey.getKeyIndex() != 0))
                {
                    throw new InvalidAlgorithmParameterException("The key must be all external or internal when mode is XTS");
                }

                IV = xtsAlgorithmParameterSpec.getIv();
                keySpec = dataKey;
                params1 = new HsmBlockCipherParameters(IV, keySpec, tweakKey);
            }
            else if(this.mode.equalsIgnoreCase("FPE"))
            {
                // FF1, FF1-CN and FF3 share one spec carrying the IV and the character set; the
                // engine tells them apart by the mode name it received.
                if(!(params instanceof HsmFPEAlgorithmParameterSpec))
                {
                    throw new InvalidAlgorithmParameterException("Params must be HsmFPEAlgorithmParameterSpec when mode is FPE");
                }

                HsmFPEAlgorithmParameterSpec algorithmParameterSpec = (HsmFPEAlgorithmParameterSpec)params;

                IV = algorithmParameterSpec.getIv();
                params1 = new HsmBlockCipherParameters(algorithmParameterSpec.getIv(), algorithmParameterSpec.getCharset(), keySpec);
            }
            else if(this.mode.equalsIgnoreCase("VFPE"))
            {
                // VFPE parameters come from an id, a nonce and a radix; IV is not taken from this
                // spec.
                if(!(params instanceof HsmVFPEAlgorithmParameterSpec))
                {
                    throw new InvalidAlgorithmParameterException("Params must be HsmVFPEAlgorithmParameterSpec when mode is VFPE");
                }

                HsmVFPEAlgorithmParameterSpec algorithmParameterSpec = (HsmVFPEAlgorithmParameterSpec)params;

                params1 = new HsmBlockCipherParameters(algorithmParameterSpec.getId(), algorithmParameterSpec.getNonce(), algorithmParameterSpec.getRadix(),keySpec);
            }

            // ECB, CBC, CTR, CFB, OFB, GCM and CCM all use the plain IV-plus-key parameters.
            if (params1 == null) { params1 = new HsmBlockCipherParameters(IV, keySpec); }

            // Initialize the streams
            buf.reset();
            // Both buffers are cleared, so data from an unfinished earlier operation never reaches
            // the new one.
            assoBuffer.reset();
            // AAD from an AEADParameterSpec is queued first so later updateAAD calls append after
            // it; the LMK path skips this and passes the spec to its own engine instead.
            if (!LMKWrap && aeadParams != null && aeadParams.getAssociatedData() != null)
            {
                byte[] initAAD = aeadParams.getAssociatedData();
                assoBuffer.write(initAAD, 0, initAAD.length);
            }

            // Set the class specific operation mode instance attribute
            this.operationMode = operationMode;

            // Set up default block cipher padding for wrapping, if necessary
            if (this.blockCipherPadding == null && (operationMode == Cipher.WRAP_MODE
                    || operationMode == Cipher.UNWRAP_MODE))
            {
                // Wrap and unwrap get PKCS7 when no padding was chosen, and the flag records that
                // it was installed as a default.
                this.blockCipherPadding = new PKCS7Padding();
                this.wrapDefaultPadding = true;
            }
            else if (this.wrapDefaultPadding && (operationMode == Cipher.ENCRYPT_MODE
                    || operationMode == Cipher.DECRYPT_MODE))
            {
                // A later encrypt or decrypt init on the same instance drops that default again,
                // restoring NoPadding.
                this.blockCipherPadding = null;
                this.wrapDefaultPadding = false;
            }

            // Intialize the cipher
            try
            {
                // Encrypt and wrap share one engine direction, and decrypt and unwrap share the
                // other; the LMK engine receives the AEAD spec and the HSM key, while the block
                // engine receives params1 and the cipherKey flag.
                switch (operationMode)
                {
                    case Cipher.ENCRYPT_MODE:
                    case Cipher.WRAP_MODE:
                        if(this.LMKWrap)
                        {
                            lmkWrapEngine.init(true, aeadParams, secretKey);
                        }
                        else
                        {
                            cipher.init(true, params1, cipherKey);
                        }
                        break;
                    case Cipher.DECRYPT_MODE:
                    case Cipher.UNWRAP_MODE:
                        if(this.LMKWrap)
                        {
                            lmkWrapEngine.init(false, aeadParams, secretKey);
                        }
                        else
                        {
                            cipher.init(false, params1, cipherKey);
                        }
                        break;
                    default:
                        // An unknown opmode is caught below and so surfaces as
                        // InvalidKeyException.
                        throw new InvalidParameterException(
                                "unknown operationMode " + operationMode + " passed");
                }
            }
            catch (final Exception e)
            {
                // Any engine init failure becomes InvalidKeyException with the same message, and
                // getCause is overridden so the original exception stays reachable.
                throw new InvalidKeyException(e.getMessage())
                {
                    @Override
                    public Throwable getCause()
                    {
                        return e;
                    }
                };
            }
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.AlgorithmParameters,
         *      java.security.SecureRandom)
         */
        @Override
        protected void engineInit(
                int opmode,
                Key key,
                AlgorithmParameters params,
                SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException
        {
            // Only an IvParameterSpec is extracted; AlgorithmParameters that cannot produce one
            // fail, and those that can are kept for engineGetParameters.
            AlgorithmParameterSpec paramSpec = null;
            if (params != null)
            {
                try
                {
                    paramSpec = params.getParameterSpec(IvParameterSpec.class);
                    // Stored before the spec-based init runs, so it stays set even if that init
                    // then fails.
                    this.ivParameters = params;
                }
                catch (InvalidParameterSpecException e)
                {
                    throw new InvalidAlgorithmParameterException("AlgorithmParameters get IvParameterSpec error:"+e.getMessage());
                }
            }
            engineInit(opmode, key, paramSpec, random);
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineSetMode(java.lang.String)
         */
        @Override
        protected void engineSetMode(String mode)
                throws NoSuchAlgorithmException
        {
            // Matching ignores case; the upper-cased name, not the normalised one, goes to the
            // engine, which keeps FF1, FF1-CN and FF3 apart even though all three set mode to
            // "FPE".
            String upperCaseMode = Strings.toUpperCase(mode);
            if(upperCaseMode.equalsIgnoreCase("ECB"))
            {
                this.mode = "ECB";
            }
            else if (upperCaseMode.equalsIgnoreCase("CBC"))
            {
                this.mode = "CBC";
            }
            else if (upperCaseMode.equalsIgnoreCase("CTR"))
            {
                this.mode = "CTR";
            }
            else if (upperCaseMode.equalsIgnoreCase("GCM"))
            {
                this.mode = "GCM";
            }
            else if (upperCaseMode.equalsIgnoreCase("CCM"))
            {
                this.mode = "CCM";
            }
            else if (upperCaseMode.equalsIgnoreCase("CFB"))
            {
                this.mode = "CFB";
            }
            else if (upperCaseMode.equalsIgnoreCase("OFB"))
            {
                this.mode = "OFB";
            }
            else if (upperCaseMode.equalsIgnoreCase("XTS"))
            {
                this.mode = "XTS";
            }
            else if (upperCaseMode.equalsIgnoreCase("FPE-FF1")
                    ||upperCaseMode.equalsIgnoreCase("FPE-FF1-CN")
                    ||upperCaseMode.equalsIgnoreCase("FPE-FF3"))
            {
                this.mode = "FPE";
            }
            else if (upperCaseMode.equalsIgnoreCase("VFPE"))
            {
                this.mode = "VFPE";
            }
            else
            {
                // An unknown mode leaves both the current mode and the engine unchanged.
                throw new NoSuchAlgorithmException("can't support mode " + mode);
            }

            this.cipher.setMode(upperCaseMode);
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineSetPadding(java.lang.String)
         */
        @Override
        protected void engineSetPadding(String padding)
                throws NoSuchPaddingException
        {
            // PKCS5 and PKCS7 share one implementation, and BITPADDING and ISO7816-4 share
            // another.
            String paddingName = Strings.toUpperCase(padding);

            if (paddingName.equals("NOPADDING"))
            {
                this.blockCipherPadding = null;
            }
            else if (paddingName.equals("PKCS5PADDING")
                    || paddingName.equals("PKCS7PADDING"))
            {
                this.blockCipherPadding = new PKCS7Padding();
            }
            else if (paddingName.equals("BITPADDING") || paddingName.equals("ISO7816-4"))
            {
                this.blockCipherPadding = new ISO7816d4Padding();
            }
            else
            {
                throw new NoSuchPaddingException("Padding " + padding + " unknown.");
            }

            // GCM, CCM and both FPE forms accept NoPadding only; the check uses the mode set
            // before this call.
            if (!paddingName.equals("NOPADDING"))
            {
                if ("GCM".equals(mode) || "CCM".equals(mode) || "FPE".equals(mode) || "VFPE".equals(mode))
                {
                    throw new NoSuchPaddingException("Only NoPadding can be used with " + mode + " mode.");
                }
            }
        }

        /**
         * AAD is only collected here and reaches the engine in processFinal, in every mode.
         */
        @Override
        protected void engineUpdateAAD(byte[] src, int offset, int len) {
            assoBuffer.write(src, offset, len);
        }

        @Override
        protected void engineUpdateAAD(ByteBuffer src) {
            // Reads from the buffer's backing array between position and limit, without advancing
            // the position.
            final int arrayOffset = src.arrayOffset() + src.position();
            final int arrayLen = src.limit() - src.position();
            engineUpdateAAD(src.array(), arrayOffset, arrayLen);
        }

        /**
         * Buffers the input and returns whatever processUpdate could release, or null when
         * everything stays buffered.
         */
        @Override
        protected byte[] engineUpdate(
                byte[] input,
                int inputOffset,
                int inputLen)
        {
            buf.write(input, inputOffset, inputLen);
            return processUpdate();
        }

        /*
         * (non-Javadoc)
         * @see javax.crypto.CipherSpi#engineUpdate(byte[], int, int, byte[], int)
         */
        @Override
        protected int engineUpdate(
                byte[] input,
                int inputOffset,
                int inputLen,
                byte[] output,
                int outputOffset)
                throws ShortBufferException
        {
            byte[] out = engineUpdate(input, inputOffset, inputLen);

            // A null from engineUpdate means all input was kept for later, so nothing is written.
            if (out != null)
            {
                System.arraycopy(out, 0, output, outputOffset, out.length);
                return out.length;
            }
            else
            {
                return 0;
            }

        }

        /**
         * Pads only when encrypting or wrapping with a padding set; the length rounds up to the
         * next block and always gains at least one byte, e.g. 20 bytes with 16-byte blocks become
         * 32 with 12 bytes of padding, and 32 bytes become 48.
         */
        private byte[] doPadding(byte[] output)
        {
            if ((operationMode == Cipher.ENCRYPT_MODE || operationMode == Cipher.WRAP_MODE)
                    && blockCipherPadding != null)
            {
                byte[] temp = new byte[output.length / blockSize * blockSize + blockSize];
                System.arraycopy(output, 0, temp, 0, output.length);
                blockCipherPadding.addPadding(temp, output.length);
                return temp;
            }

            return output;
        }

        private byte[] doRemovePadding(byte[] output) throws InvalidCipherTextException
        {
            if ((operationMode == Cipher.DECRYPT_MODE || operationMode == Cipher.UNWRAP_MODE)
                    && blockCipherPadding != null)
            {
                // A malformed pad surfaces as InvalidCipherTextException, which processFinal turns
                // into BadPaddingException.
                int padLen = blockCipherPadding.padCount(output);
                return Arrays.copyOf(output, output.length - padLen);
            }

            return output;
        }

        /**
         * When the engine can split its input and more than two blocks are buffered, processes all buffered
         * blocks except the trailing one(s) and keeps the remainder buffered.
         *
         */
        private byte[] processUpdate()
        {
            // Releases data only when more than two blocks are buffered, and keeps between one and
            // two blocks back so the final call still has a whole block to pad or unpad. With
            // 16-byte blocks and 50 bytes buffered, splitIndx is 50/16-1 = 2, so 32 bytes go to
            // the engine and 18 stay; exactly 32 bytes releases nothing.
            int size = buf.size();
            if(cipher.canSplit() && size > blockSize*2)
            {
                byte[] bytes = buf.toByteArray();

                int splitIndx = size/blockSize-1;

                int cutoff = splitIndx * blockSize;
                byte[] out = Arrays.copyOf(bytes, cutoff);
                buf.reset();
                buf.write(bytes, out.length, size-cutoff);
                try {
                    // Engine errors are rethrown unchecked because engineUpdate declares no
                    // checked exceptions.
                    out = cipher.processBlock(out);
                } catch (CryptoException e) {
                    throw new RuntimeCryptoException(e);
                }
                return out;
            }
            return null;
        }

        /**
         * Process the final block with the padding included and return a new byte array. After processing the array is
         * reset and the padding bytes are removed.
         *
         * @throws BadPaddingException
         */
        private byte[] processFinal()
            throws BadPaddingException
        {
            // Any collected AAD, possibly empty, is given to the engine before the data, whatever
            // the mode.
            byte[] aad = assoBuffer.toByteArray();
            assoBuffer.reset();
            cipher.updateAAD(aad);
            // Add padding if needed and return the byte array
            byte[] out = null;
            // Padding is applied to the whole buffered remainder at once, and the buffer is then
            // emptied.
            byte[] bytes = doPadding(buf.toByteArray());
            buf.reset();
            try {
                out = cipher.processBlock(bytes);
            } catch (CryptoException e) {
                throw new RuntimeCryptoException(e);
            }
            // The engine is reset after each final call so the next operation starts from its
            // initial state; padding removal then works on the output already obtained.
            cipher.reset();

            try
            {
                // Remove and padding bytes before returning
                return doRemovePadding(out);
            }
            catch (InvalidCipherTextException e)
            {
                throw new BadPaddingException(e.getMessage());
            }
        }

    /**
     * The flag is read only at init, so changing it affects the next init, not the current
     * operation.
     */
    public boolean isCipherKey() {
        return cipherKey;
    }

    public void setCipherKey(boolean cipherKey) {
        this.cipherKey = cipherKey;
    }

    /**
     * Registers algorithm names and object identifiers with the provider, pointing them at the
     * nested subclasses below or at parameter classes; several names share one class, e.g. DESEDE,
     * DESEDE3, DES3 and 3DES all map to DESede.
     */
    public static class Mappings
            extends SymmetricAlgorithmProvider
        {
        /**
         * Binary name of the outer class; adding "$AES" and the like forms the nested class names
         * handed to the provider.
         */
        private static final String PREFIX = HsmBlockCipher.class.getName();

            public Mappings()
            {
            }

            @Override
            public void configure(ConfigurableProvider provider)
            {
                // AES128 is a second name for the same ECB class; the mapping itself does not
                // check key size.
                provider.addAlgorithmHsm("Cipher.AES", PREFIX + "$AES");
                provider.addAlgorithmHsm("Cipher.AES128", PREFIX + "$AES");
                provider.addAlgorithmHsm("Cipher.AESCBC", PREFIX + "$AESCBC");
                provider.addAlgorithmHsm("Cipher.AESCFB", PREFIX + "$AESCFB");
                provider.addAlgorithmHsm("Cipher.AESOFB", PREFIX + "$AESOFB");
                provider.addAlgorithmHsm("Cipher.AESGCM", PREFIX + "$AESGCM");
                provider.addAlgorithmHsm("Cipher.AESCTR", PREFIX + "$AESCTR");
                // The three AES ECB identifiers and the three CBC identifiers each share one
                // class, whatever the key length.
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes128_ECB, PREFIX + "$AES");
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes192_ECB, PREFIX + "$AES");
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes256_ECB, PREFIX + "$AES");
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes128_CBC, PREFIX + "$AESCBC");
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes192_CBC, PREFIX + "$AESCBC");
                provider.addAlgorithmHsm("Cipher", NISTObjectIdentifiers.id_aes256_CBC, PREFIX + "$AESCBC");
                provider.addAlgorithmHsm("Cipher.SM1", PREFIX + "$SM1");
                provider.addAlgorithmHsm("Cipher", GBObjectIdentifiers.sm1, PREFIX + "$SM1");
                provider.addAlgorithmHsm("Cipher.SM1CBC", PREFIX + "$SM1CBC");
                provider.addAlgorithmHsm("Cipher.SM1CTR", PREFIX + "$SM1CTR");
                provider.addAlgorithmHsm("AlgorithmParameters.SM1", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameters$IVAlgorithmParameters");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameters." + GBObjectIdentifiers.sm1, "SM1");
                provider.addAlgorithmHsm("AlgorithmParameterGenerator.SM1", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameterGenerator$SM1");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameterGenerator." + GBObjectIdentifiers.sm1, "SM1");

                provider.addAlgorithmHsm("Cipher.SM4", PREFIX + "$SM4");
                provider.addAlgorithmHsm("Cipher", GBObjectIdentifiers.sm4, PREFIX + "$SM4");
                provider.addAlgorithmHsm("Cipher.SM4CBC", PREFIX + "$SM4CBC");
                provider.addAlgorithmHsm("Cipher.SM4CTR", PREFIX + "$SM4CTR");
                provider.addAlgorithmHsm("Cipher.SM4CCM", PREFIX + "$SM4CCM");
                provider.addAlgorithmHsm("Cipher.SM4GCM", PREFIX + "$SM4GCM");
                provider.addAlgorithmHsm("Cipher.SM4WithCipherKey", PREFIX + "$SM4WithCipherKey");

                provider.addAlgorithmHsm("Cipher.SM4Wrapper", PREFIX + "$SM4Wrapper");
                provider.addAlgorithmHsm("AlgorithmParameters.SM4", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameters$IVAlgorithmParameters");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameters." + GBObjectIdentifiers.sm4, "SM4");
                provider.addAlgorithmHsm("AlgorithmParameterGenerator.SM4", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameterGenerator$SM4");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameterGenerator." + GBObjectIdentifiers.sm4, "SM4");

                provider.addAlgorithmHsm("Cipher.SM7", PREFIX + "$SM7");
                provider.addAlgorithmHsm("Cipher", GBObjectIdentifiers.sm7, PREFIX + "$SM7");
                provider.addAlgorithmHsm("Cipher.SM7CBC", PREFIX + "$SM7CBC");
                provider.addAlgorithmHsm("Cipher.SM7CTR", PREFIX + "$SM7CTR");
                provider.addAlgorithmHsm("AlgorithmParameters.SM7", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameters$IVAlgorithmParameters");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameters." + GBObjectIdentifiers.sm7, "SM7");
                provider.addAlgorithmHsm("AlgorithmParameterGenerator.SM7", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameterGenerator$SM7");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameterGenerator." + GBObjectIdentifiers.sm7, "SM7");

                provider.addAlgorithmHsm("Cipher.SSF33", PREFIX + "$SSF33");
                // SSF33's identifier is registered as an alias of the SSF33 name, unlike SM1, SM4
                // and SM7, whose identifiers point straight at a class.
                provider.addAlgorithmHsm("Alg.Alias.Cipher." + GBObjectIdentifiers.ssf33, "SSF33");
                provider.addAlgorithmHsm("Cipher.SSF33CBC", PREFIX + "$SSF33CBC");
                provider.addAlgorithmHsm("AlgorithmParameters.SSF33", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameters$IVAlgorithmParameters");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameters." + GBObjectIdentifiers.ssf33, "SSF33");
                provider.addAlgorithmHsm("AlgorithmParameterGenerator.SSF33", "com.quatetix.jcajce.provider.symmetric.HsmAlgorithmParameterGenerator$SSF33");
                provider.addAlgorithmHsm("Alg.Alias.AlgorithmParameterGenerator." + GBObjectIdentifiers.ssf33, "SSF33");

                provider.addAlgorithmHsm("Cipher.DESEDE", PREFIX + "$DESede");
                provider.addAlgorithmHsm("Cipher.DESEDE3", PREFIX + "$DESede");
                provider.addAlgorithmHsm("Cipher.DES3", PREFIX + "$DESede");
                provider.addAlgorithmHsm("Cipher.3DES", PREFIX + "$DESede");

                // Triple DES CBC is reachable by the PKCS identifier and by several name
                // spellings, in both DESede and DESEDE case.
                provider.addAlgorithmHsm("Cipher." + PKCSObjectIdentifiers.des_EDE3_CBC, PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.3DES/CBC/", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.3DESCBC", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.3DESCFB", PREFIX + "$DESedeCFB");
                provider.addAlgorithmHsm("Cipher.3DESOFB", PREFIX + "$DESedeOFB");

                provider.addAlgorithmHsm("Cipher.DESede/CBC/", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.DESedeCBC", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.DESedeCFB", PREFIX + "$DESedeCFB");
                provider.addAlgorithmHsm("Cipher.DESedeOFB", PREFIX + "$DESedeOFB");

                provider.addAlgorithmHsm("Cipher.DESEDE/CBC/", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.DESEDECBC", PREFIX + "$DESedeCBC");
                provider.addAlgorithmHsm("Cipher.DESEDECFB", PREFIX + "$DESedeCFB");
                provider.addAlgorithmHsm("Cipher.DESEDEOFB", PREFIX + "$DESedeOFB");
            }
        }

    /**
     * Each subclass below fixes the engine algorithm, starts with NoPadding and picks one mode;
     * both can still be changed later through engineSetMode and engineSetPadding.
     */
    public static class DESedeOFB extends HsmBlockCipher {
        public DESedeOFB()
        {
            super(new HsmNoneEngine("3DES"), "NoPadding", "OFB");
        }
    }

    public static class DESedeCFB extends HsmBlockCipher {
        public DESedeCFB()
        {
            super(new HsmNoneEngine("3DES"), "NoPadding", "CFB");
        }
    }

    public static class DESedeCBC extends HsmBlockCipher {
        public DESedeCBC()
        {
            super(new HsmNoneEngine("3DES"), "NoPadding", "CBC");
        }
    }

    public static class DESede extends HsmBlockCipher {
        public DESede()
        {
            super(new HsmNoneEngine("3DES"), "NoPadding", "ECB");
        }
    }

    public static class AESCTR extends HsmBlockCipher {
        public AESCTR()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "CTR");
        }
    }

    public static class AESGCM extends HsmBlockCipher {
        public AESGCM()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "GCM");
        }
    }
    public static class AESOFB extends HsmBlockCipher {
        public AESOFB()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "OFB");
        }
    }
    public static class AESCFB extends HsmBlockCipher {
        public AESCFB()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "CFB");
        }
    }
    public static class AESCBC extends HsmBlockCipher {
        public AESCBC()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "CBC");
        }
    }
    public static class AES extends HsmBlockCipher {
        public AES()
        {
            super(new HsmNoneEngine("AES"), "NoPadding", "ECB");
        }
    }
    public static class SSF33CBC extends HsmBlockCipher {
        public SSF33CBC()
        {
            super(new HsmNoneEngine("SSF33"), "NoPadding", "CBC");
        }
    }

    public static class SSF33 extends HsmBlockCipher {
        public SSF33()
        {
            super(new HsmNoneEngine("SSF33"), "NoPadding", "ECB");
        }
    }

    public static class SM7CTR extends HsmBlockCipher {
        public SM7CTR()
        {
            super(new HsmNoneEngine("SM7"), "NoPadding", "CTR");
        }
    }

    public static class SM7CBC extends HsmBlockCipher {
        public SM7CBC()
        {
            super(new HsmNoneEngine("SM7"), "NoPadding", "CBC");
        }
    }

    public static class SM7 extends HsmBlockCipher {
        public SM7()
        {
            super(new HsmNoneEngine("SM7"), "NoPadding", "ECB");
        }
    }

    public static class SM4CCM extends HsmBlockCipher {
        public SM4CCM()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "CCM");
        }
    }

    public static class SM4CTR extends HsmBlockCipher {
        public SM4CTR()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "CTR");
        }
    }

    public static class SM4WithCipherKey extends HsmBlockCipher {
        /**
         * Same as SM4GCM but with cipherKey set, which init forwards to the engine.
         */
        public SM4WithCipherKey()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "GCM", true);
        }
    }

    public static class SM4GCM extends HsmBlockCipher {
        public SM4GCM()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "GCM");
        }
    }

    public static class SM4CBC extends HsmBlockCipher {
        public SM4CBC()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "CBC");
        }

    }

    public static class SM4Wrapper extends HsmBlockCipher {
        /**
         * Turns on the LMK wrap path with a fresh LMKWrapEngine; since LMK wrap and unwrap demand
         * GCM, the ECB mode given here must be changed before use.
         */
        public SM4Wrapper()
        {
            super(new LMKWrapEngine(), new HsmNoneEngine("SM4"), "NoPadding", "ECB",false,true);
        }
    }

    public static class SM4 extends HsmBlockCipher {
        public SM4()
        {
            super(new HsmNoneEngine("SM4"), "NoPadding", "ECB");
        }

    }

    public static class SM1CTR extends HsmBlockCipher {
        public SM1CTR()
        {
            super(new HsmNoneEngine("SM1"), "NoPadding", "CTR");
        }
    }

    public static class SM1CBC extends HsmBlockCipher {
        public SM1CBC()
        {
            super(new HsmNoneEngine("SM1"), "NoPadding", "CBC");
        }

    }

    public static class SM1 extends HsmBlockCipher
        {
            public SM1()
            {
                super(new HsmNoneEngine("SM1"), "NoPadding", "ECB");
            }

    }

}
