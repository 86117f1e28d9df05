/*
 * Adapts the JCA SignatureSpi contract to an HSM device's ecdsaSign_BC and ecdsaVerify_BC calls,
 * with a signature mode chosen by each nested subclass or, for BCCustomSignature, by the "chain"
 * parameter. An init call records one key and clears the other three key fields, update calls
 * buffer bytes, and sign or verify drains that buffer as a 32-byte value. BCEC keys are sent to
 * the device by index, type and PIN, while Sw keys are sent as raw curve values. The mode must not
 * be -1 when an init call finishes.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bc;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.jcajce.provider.asymmetric.ec.SwJCEECPrivateKey;
import com.quatetix.jcajce.provider.asymmetric.ec.SwJCEECPublicKey;
import com.quatetix.jcajce.provider.asymmetric.ec.bcbip.SwBCBipJCEECPrivateKey;
import com.quatetix.jcajce.provider.asymmetric.ec.bcbip.SwBCBipJCEECPublicKey;
import org.bouncycastle.math.ec.ECPoint;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * BCECSignatureSpi is a blueprint for EC Engine.
 *
 */
public class BCECSignatureSpi
extends SignatureSpi
{
    /**
     * At most one of these four fields is set after a successful init, and its type decides which
     * device call sign or verify makes.
     */
    private BCECJCEECPrivateKey bcECJCEECPrivateKey;
    private BCECJCEECPublicKey bcECJCEECPublicKey;
    private SwJCEECPrivateKey swJCEECPrivateKey;
    private SwJCEECPublicKey swJCEECPublicKey;

    /**
     * The device calls receive this value unchanged; verify expects a 65-byte signature for mode 1
     * and a 64-byte signature for modes 2 and 3, and no length check is made for other values.
     */
    private int mod = -1;                     // signature mod
    /**
     * Holds every byte passed to update since the last init, sign or verify.
     */
    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    /**
     * Appears only in the sign-side "not initialised" message.
     */
    private String algorithm;

    /**
     * BCECSignatureSpi Constructor.
     * @param algorithm algorithm name used in error messages
     * @param mod signature mod, -1 if it has to be set later
     */
    public BCECSignatureSpi(String algorithm, int mod)
    {
        this.mod = mod;
        this.algorithm = algorithm;
    }

    /**
     * set mod
     * @param mod signature mod
     */
    protected void setMod(int mod)
    {
        this.mod = mod;
    }

    @Override
    protected Object engineGetParameter(String params)
            throws InvalidParameterException
    {
        throw new UnsupportedOperationException("engineGetParameter unsupported");
    }

    @Override
    protected void engineSetParameter(String param, Object value)
            throws InvalidParameterException
    {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException
    {
        // A null key is rejected before any field is touched, so the state from an earlier init is
        // kept.
        if (privateKey == null)
        {
            throw new InvalidKeyException("Key is null.");
        }

        // Clearing all four fields stops a key from an earlier init, sign-side or verify-side,
        // from deciding which branch sign or verify takes.
        bcECJCEECPrivateKey = null;
        bcECJCEECPublicKey = null;
        swJCEECPrivateKey = null;
        swJCEECPublicKey = null;

        // A SwBCBipJCEECPrivateKey never takes this branch; it is accepted only if it also passes
        // the SwJCEECPrivateKey check below.
        if (privateKey instanceof BCECJCEECPrivateKey && !(privateKey instanceof SwBCBipJCEECPrivateKey))
        {
            bcECJCEECPrivateKey = (BCECJCEECPrivateKey) privateKey;
        }
        else if (privateKey instanceof SwJCEECPrivateKey)
        {
            swJCEECPrivateKey = (SwJCEECPrivateKey) privateKey;
            // A nonzero index is refused, so every Sw key reaching engineSign is used through its
            // D value and not a device-held key slot.
            if (swJCEECPrivateKey.getKeyIndex() != 0)
            {
                throw new InvalidKeyException("Only support external key");
            }
        }
        else
        {
            throw new InvalidKeyException("Key should be instanceof BCECJCEECPrivateKey or SwJCEECPrivateKey");
        }

        // The mode check runs after the key is stored, so BCCustomSignature needs
        // setParameter("chain", ...) called before initSign or initVerify.
        if (mod == -1)
        {
            throw new InvalidKeyException("Please SetParameter first");
        }

        // Drops bytes left from a sign or verify that was started and never finished.
        outputStream.reset();

        return;
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey)
            throws InvalidKeyException
    {
        if (publicKey == null)
        {
            throw new InvalidKeyException("Key is null.");
        }

        bcECJCEECPrivateKey = null;
        bcECJCEECPublicKey = null;
        swJCEECPrivateKey = null;
        swJCEECPublicKey = null;

        if (publicKey instanceof BCECJCEECPublicKey && !(publicKey instanceof SwBCBipJCEECPublicKey))
        {
            bcECJCEECPublicKey = (BCECJCEECPublicKey) publicKey;
        }
        else if (publicKey instanceof SwJCEECPublicKey)
        {
            // Sw public keys have no key-index check, since verify always sends their point
            // coordinates.
            swJCEECPublicKey = (SwJCEECPublicKey) publicKey;
        }
        else
        {
            throw new InvalidKeyException("Key should be instanceof BCECJCEECPrivateKey or SwJCEECPrivateKey");
        }

        if (mod == -1)
        {
            throw new InvalidKeyException("Please SetParameter first");
        }

        outputStream.reset();

        return;
    }

    @Override
    protected void engineUpdate(byte bt) throws SignatureException
    {
        // Bytes are only buffered here; no device work happens until sign or verify.
        outputStream.write(bt);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len)
            throws SignatureException
    {
        outputStream.write(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException
    {
        // Either private-key field is enough, because init leaves exactly one set.
        if (bcECJCEECPrivateKey == null && swJCEECPrivateKey == null)
        {
            throw new IllegalStateException(algorithm + " sign engine not initialised");
        }

        byte[] signature = null;

        byte[] msg = outputStream.toByteArray();
        // The buffer is emptied before the length check, so a failed call still starts the next
        // one with no data.
        outputStream.reset();

        // All updated bytes together must come to exactly 32, for example one update of a 32-byte
        // digest; 31 or 33 bytes fail here.
        if (msg.length != 32)
        {
            throw new SignatureException("The length of data should be 32");
        }

        ISDSCrypto device = null;

        try
        {
            // A failure to get the device is raised unchecked as RuntimeCryptoException, not as
            // SignatureException.
            device = SwxaDeviceFactory.getInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }

        if (bcECJCEECPrivateKey != null)
        {
            // The PIN is sent as UTF-8 bytes along with the key index and type, so the device
            // signs with its stored key.
            String pincode = bcECJCEECPrivateKey.getPin();
            int keyindex = bcECJCEECPrivateKey.getKeyIndex();
            int authtype = bcECJCEECPrivateKey.getKeyType();

            try
            {
                signature = device.ecdsaSign_BC(keyindex, authtype, mod,
                                pincode.getBytes("UTF-8"), msg);
            }
            catch (Exception e)
            {
                throw new SignatureException("Fail to sign ", e);
            }

            return signature;
        }

        // BigInteger.toByteArray gives a minimal two's-complement array, so a 256-bit D with its
        // top bit set becomes 33 bytes with a leading zero; that array is passed as it is.
        byte[] d = swJCEECPrivateKey.getD().toByteArray();
        ECDSArefPrivateKey ecdsarefPrivateKey = new ECDSArefPrivateKey(swJCEECPrivateKey.getBits(),
                        swJCEECPrivateKey.getCurveType(), d);

        try
        {
            signature = device.ecdsaSign_BC(ecdsarefPrivateKey, mod, msg);
        }
        catch (Exception e)
        {
            throw new SignatureException("Fail to sign ", e);
        }

        return signature;
    }


    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException
    {
        if (bcECJCEECPublicKey == null && swJCEECPublicKey == null)
        {
            throw new IllegalStateException("ECDSA sign engine not initialised");
        }

        // As in engineSign, the whole buffer is read as the 32-byte value and the buffer is
        // cleared before any check.
        byte[] digest = outputStream.toByteArray();
        outputStream.reset();

        if (digest.length != 32)
        {
            throw new SignatureException("The length of data should be 32");
        }

        if (sigBytes == null)
        {
            throw new SignatureException("The signature data should not be null");
        }

        // For mode 1 a 65-byte signature continues past this check; 64 bytes would throw.
        if ((mod == 1) && (sigBytes.length != 65))
        {
            throw new SignatureException("The length of signature data should not be 65");
        }

        // Modes 2 and 3 both need 64 bytes, so a 65-byte signature is refused for them.
        if (((mod == 2) || (mod == 3)) && (sigBytes.length != 64))
        {
            throw new SignatureException("The length of signature data should not be 64");
        }

        ISDSCrypto device = null;

        try
        {
            device = SwxaDeviceFactory.getInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }

        // Only the index and key type are sent, so the device verifies against its stored public
        // key.
        if (bcECJCEECPublicKey != null)
        {
            int keyindex = bcECJCEECPublicKey.getKeyIndex();
            int authtype = bcECJCEECPublicKey.getKeyType();

            try
            {
                return device.ecdsaVerify_BC(keyindex, authtype, mod,
                                digest, sigBytes);
            }
            catch (Exception e)
            {
                throw new SignatureException("Fail to Verify ", e);
            }
        }

        ECPoint ecPoint = swJCEECPublicKey.getQ();
        // Each coordinate goes through BigInteger.toByteArray, so its length can differ from the
        // field size, for example 33 bytes when the top bit is set.
        byte[] p07x = ecPoint.getAffineXCoord().toBigInteger().toByteArray();
        byte[] p07y = ecPoint.getAffineYCoord().toBigInteger().toByteArray();
        ECDSArefPublicKey ecdsaPublicKey = new ECDSArefPublicKey(swJCEECPublicKey.getBits(),
                        swJCEECPublicKey.getCurveType(), p07x, p07y);

        try
        {
            return device.ecdsaVerify_BC(ecdsaPublicKey, mod, digest, sigBytes);
        }
        catch (Exception e)
        {
            // Device errors on this path are raised as RuntimeCryptoException, not the
            // SignatureException used on the index-key path.
            throw new RuntimeCryptoException("Fail to Verify", e);
        }
    }

    /**
     * ECDSAEthereum
     */
    public static class ECDSAEthereum
    extends BCECSignatureSpi
    {
        public ECDSAEthereum()
        {
            // Mode 1, which needs a 65-byte signature in verify.
            super("ECDSAEthereum", 1);
        }
    }

    /**
     * ECDSABitcoin
     */
    public static class ECDSABitcoin
    extends BCECSignatureSpi
    {
        public ECDSABitcoin()
        {
            // Mode 2, which needs a 64-byte signature in verify.
            super("ECDSAEthereum", 2);
        }
    }

    /**
     * Ed25519Solana
     */
    public static class Ed25519Solana
    extends BCECSignatureSpi
    {
        public Ed25519Solana()
        {
            // Mode 3, which needs a 64-byte signature in verify.
            super("ECDSAEthereum", 3);
        }
    }

    /**
     * BCCustomSignature
     */
    public static class BCCustomSignature
    extends BCECSignatureSpi
    {
        public BCCustomSignature()
        {
            // -1 makes both init methods throw until engineSetParameter has set a mode.
            super("BCCustomSignature", -1);
        }

        @Override
        public void engineSetParameter(String param, Object value) throws InvalidParameterException
        {
            // The name is compared without regard to case, so "Chain" also works; a null param or
            // value throws NullPointerException instead of InvalidParameterException.
            if (!param.equalsIgnoreCase("chain"))
            {
                throw new InvalidParameterException("the param should be 'chain'");
            }
            else if (!value.getClass().equals(Integer.class))
            {
                throw new InvalidParameterException("the value should be 'Integer'");
            }

            // Any Integer is accepted, for example 2 chooses the same mode as ECDSABitcoin; it
            // takes effect at the next init, since the init methods read mod.
            setMod(((Integer) value).intValue());
        }
    }
}
