/*
 * Signs and verifies 32-byte digests through the HSM with BIP-derived keys, choosing the signing
 * mode by an integer chosen by each subclass. Three subclasses fix the mode at 1, 2 or 3, and
 * BCCustomizedBip starts unset and takes it from setParameter("chain", Integer). Init checks the
 * key's chain against that mode and clears the buffer, update collects the digest bytes, and sign
 * or verify sends the index, path and digest to the device, then empties the buffer. Each init
 * keeps one key and clears the other, so one instance either signs or verifies at a time.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bcbip;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * Name :SwBCBipSignatureSpi.java <br>
 * Description: Signature for ECDSA-BC-BIP Algorithm
 */

public class SwBCBipSignatureSpi extends SignatureSpi
{

    /**
     * -1 means unset; init refuses keys until a mode is set.
     */
    private int mod = -1;

    private SwBCBipJCEECPrivateKey privateKey;
    private SwBCBipJCEECPublicKey publicKey;

    /**
     * Collects the bytes passed to update; sign and verify need exactly 32 of them in total.
     */
    private ByteArrayOutputStream outputStream;

    public SwBCBipSignatureSpi(int pMod)
    {
        this.outputStream = new ByteArrayOutputStream();
        this.mod = pMod;
    }

    /**
     * Called only by BCCustomizedBip when its chain parameter is set.
     */
    protected void setMod(int pMod)
    {
        this.mod = pMod;
    }

    @Override
    protected Object engineGetParameter(String pParam) throws InvalidParameterException
    {
        throw new UnsupportedOperationException("engineGetParameter unsupported");
    }

    @Override
    protected void engineSetParameter(String pParam, Object pObject) throws InvalidParameterException
    {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }

    @Override
    protected void engineInitSign(PrivateKey pPrivateKey) throws InvalidKeyException
    {
        if (null == pPrivateKey)
        {
            throw new InvalidKeyException("Key is null.");
        }
        if (!(pPrivateKey instanceof SwBCBipJCEECPrivateKey))
        {
            throw new InvalidKeyException("Key should be instanceof SwBCBipJCEECPrivateKey");
        }
        if (this.mod == -1)
        {
            throw new InvalidKeyException("Please SetParameter first");
        }
        this.privateKey = (SwBCBipJCEECPrivateKey) pPrivateKey;
        this.checkKeyMatchMod(this.privateKey.getMod());
        // The public key is cleared so that a later verify call fails until verify is initialised
        // again.
        this.publicKey = null;
        this.outputStream.reset();
    }

    @Override
    protected void engineInitVerify(PublicKey pPublicKey) throws InvalidKeyException
    {
        if (null == pPublicKey)
        {
            throw new InvalidKeyException("Key is null.");
        }
        if (!(pPublicKey instanceof SwBCBipJCEECPublicKey))
        {
            throw new InvalidKeyException("Key should be instanceof SwBCBipJCEECPublicKey");
        }
        if (this.mod == -1)
        {
            throw new InvalidKeyException("Please SetParameter first");
        }
        this.publicKey = (SwBCBipJCEECPublicKey) pPublicKey;
        this.checkKeyMatchMod(this.publicKey.getMod());
        // The private key is cleared so that a later sign call fails until sign is initialised
        // again.
        this.privateKey = null;
        this.outputStream.reset();
    }

    @Override
    protected void engineUpdate(byte pByte) throws SignatureException
    {
        this.outputStream.write(pByte);
    }

    @Override
    protected void engineUpdate(byte[] pArray, int pStart, int pLen) throws SignatureException
    {
        this.outputStream.write(pArray, pStart, pLen);
    }

    @Override
    protected byte[] engineSign() throws SignatureException
    {

        if (this.privateKey == null)
        {
            throw new IllegalStateException("ECDSA sign engine not initialised");
        }
        byte[] digest = this.outputStream.toByteArray();
        // The buffer is emptied before the length check, so a call with the wrong length still
        // discards the data.
        this.outputStream.reset();
        if (digest.length != 32)
        {
            throw new SignatureException("The length of data should be 32");
        }
        ISDSCrypto device;
        try
        {
            device = SwxaDeviceFactory.getInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
        // PIN and index come from the parent key class; the PIN is sent as UTF-8.
        String pin = this.privateKey.getPin();
        int keyIndex = this.privateKey.getKeyIndex();
        String keyPath = this.privateKey.getKeyPath();
        try
        {
            return device.ecdsaSign_BC_Bip(keyIndex, keyPath.getBytes("UTF-8"), mod, pin.getBytes("UTF-8"), digest);
        }
        catch (Exception e)
        {
            throw new SignatureException("Fail to sign ", e);
        }


    }

    @Override
    protected boolean engineVerify(byte[] pSig) throws SignatureException
    {

        if (this.publicKey == null)
        {
            throw new IllegalStateException("ECDSA sign engine not initialised");
        }
        byte[] digest = this.outputStream.toByteArray();
        this.outputStream.reset();
        if (digest.length != 32)
        {
            throw new SignatureException("The length of data should be 32");
        }
        if (null == pSig)
        {
            throw new SignatureException("The signature data should not be null");
        }

        // Lengths are checked only for the fixed modes: mode 1 needs 65 bytes, modes 2 and 3 need
        // 64, and other modes go to the device unchecked.
        if (this.mod == 1 && pSig.length != 65)
        {
            throw new SignatureException("The length of signature data should not be 65");
        }
        if ((this.mod == 2 || this.mod == 3) && pSig.length != 64)
        {
            throw new SignatureException("The length of signature data should not be 64");
        }

        ISDSCrypto device;
        try
        {
            device = SwxaDeviceFactory.getInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
        int keyIndex = this.publicKey.getKeyIndex();
        String keyPath = this.publicKey.getKeyPath();
        try
        {
            return device.ecdsaVerify_BC_Bip(keyIndex, keyPath.getBytes("UTF-8"),
                    this.mod, digest, pSig);
        }
        catch (Exception e)
        {
            throw new SignatureException("Fail to Verify ", e);
        }
    }

    /**
     * Mode 2 also accepts keys whose chain is 1; for example, mode 2 with a chain 1 key passes,
     * while mode 1 with a chain 2 key is refused. Every other pair must match exactly.
     */
    private void checkKeyMatchMod(int pMod) throws InvalidKeyException
    {
        if (this.mod == 2 && pMod == 1)
        {
            return;
        }
        if (this.mod != pMod)
        {
            throw new InvalidKeyException("The key's mod should be equals signature's mod");
        }
    }

    /**
     * Mode 1, the mode whose signatures must be 65 bytes.
     */
    public static class ECDSAEthereumBip extends SwBCBipSignatureSpi
    {

        public ECDSAEthereumBip()
        {
            super(1);
        }
    }

    /**
     * Mode 2, which also accepts keys of chain 1.
     */
    public static class ECDSABitcoinBip extends SwBCBipSignatureSpi
    {

        public ECDSABitcoinBip()
        {
            super(2);
        }
    }

    /**
     * Mode 3, with 64-byte signatures.
     */
    public static class Ed25519SolanaBip extends SwBCBipSignatureSpi
    {

        public Ed25519SolanaBip()
        {
            super(3);
        }
    }

    /**
     * Starts with mode -1, so setParameter must run before initSign or initVerify; the key check
     * is done only at init.
     */
    public static class BCCustomizedBip extends SwBCBipSignatureSpi
    {

        public BCCustomizedBip()
        {
            super(-1);
        }

        @Override
        public void engineSetParameter(String pParams, Object pObject) throws InvalidParameterException
        {
            // The name is matched ignoring case, so "Chain" or "CHAIN" is also accepted.
            if (!pParams.equalsIgnoreCase("chain"))
            {
                throw new InvalidParameterException("the param should be 'chain'");
            }
            // The value must be exactly an Integer; other number types are refused.
            if (!pObject.getClass().equals(Integer.class))
            {
                throw new InvalidParameterException("the value should be 'Integer'");
            }
            this.setMod((Integer) pObject);

        }
    }
}
