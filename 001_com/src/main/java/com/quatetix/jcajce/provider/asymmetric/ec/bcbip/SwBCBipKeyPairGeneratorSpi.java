/*
 * Builds BIP key pairs by asking the HSM for a public key derived from a stored key index, a path
 * and a chain value. initialize must run first: it checks and stores the spec that generateKeyPair
 * reads. generateKeyPair fetches the encoded public key from the device, checks its length against
 * the struct chosen by the chain value, decodes it, and wraps it in key objects for the algorithm
 * name given by the chosen subclass. The private key object holds only the index, path and chain;
 * the device keeps the key itself.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bcbip;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey_Bip;
import com.quatetix.util.Arrays;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Name :SwBCBipKeyPairGeneratorSpi.java <br>
 * Description: KeyPairGenerator for BC-BIP Algorithm
 */

public abstract class SwBCBipKeyPairGeneratorSpi extends KeyPairGenerator
{
    /**
     * Stays null until initialize succeeds.
     */
    private SwBCBipAlgorithmParameterSpec params;

    protected SwBCBipKeyPairGeneratorSpi(String pAlgo)
    {
        super(pAlgo);
    }

    public KeyPair generateKeyPair()
    {
        ISDSCrypto device;
        try
        {
            device = SwxaDeviceFactory.getInstance();
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }

        byte[] result;
        try
        {
            // The path is sent as UTF-8 bytes along with the index and chain value.
            result = device.getECDSAPublicKey_BC_Bip_Ex(this.params.getHsmKeyParameter().getsIndex(),
                    this.params.getChain(), this.params.getKeyPath().getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            throw new RuntimeCryptoException("Get publicKey error", e);
        }

        ECDSArefPublicKey pub;

        // A chain value of 4 or more is decoded with the Bip struct layout, and anything lower
        // with the plain ECDSA layout; the device reply must be exactly the chosen struct's size.
        if(this.params.getChain() >= 4 ){
            pub = new ECDSArefPublicKey_Bip();
        }else{
            pub = new ECDSArefPublicKey();
        }


        if (result.length != pub.size())
        {
            throw new RuntimeCryptoException(
                    "Hsm return PublicKey data error , length is not " + pub.size() + ", but is " + result.length);

        }

        try
        {
            pub.decode(result);
        }
        catch (CryptoException e)
        {
            throw new RuntimeCryptoException("Hsm return PublicKey data error", e);
        }

        // The name passed to the constructor, set by the nested subclass, decides which key types
        // are built.
        if ("ECDSABip".equals(this.getAlgorithm()))
        {
            return new KeyPair(new SwBCBipJCEECPublicKey(this.params, pub.getX(), pub.getY()),
                    new SwBCBipJCEECPrivateKey("ECDSA-BC-BIP", this.params));
        }
        else
        {
            int lenght = pub.getX().length;
            // The key is the trailing getBits()/8 bytes of x; for example, if x is 64 bytes and
            // getBits returns 256, offset is 64 - 32 = 32 and bytes 32 to 63 are kept.
            int offset = lenght - (pub.getBits() / 8);
            byte[] ed25519PublicKey = Arrays.copyOfRange(pub.getX(), offset, lenght);
            return new KeyPair(new SwBCBipJCEECPublicKey(this.params, ed25519PublicKey),
                    new SwBCBipJCEECPrivateKey("ED25519-BC-BIP", this.params));
        }

    }

    /**
     * The random source is ignored, because the device derives the key.
     */
    public void initialize(AlgorithmParameterSpec pParams, SecureRandom pRandom)
            throws InvalidAlgorithmParameterException
    {
        initialize(pParams);
    }

    public void initialize(AlgorithmParameterSpec pParams)
            throws InvalidAlgorithmParameterException
    {
        if (!(pParams instanceof SwBCBipAlgorithmParameterSpec))
        {
            throw new InvalidAlgorithmParameterException(
                    "The params must be SwBCBipAlgorithmParameterSpec");
        }
        this.params = (SwBCBipAlgorithmParameterSpec) pParams;
        int pKeyIndex = this.params.getHsmKeyParameter().getsIndex();
        String pKeyPath = this.params.getKeyPath();
        // Index 0 and 20000000 are both accepted; only values outside 0 to 20000000 are refused.
        if (pKeyIndex < 0 || pKeyIndex > 20000000)
        {
            throw new InvalidAlgorithmParameterException(
                    "The keyIndex should be between 1 and 20000000");
        }

        // The limits apply to the trimmed path, but the path is sent to the device as stored,
        // untrimmed.
        if (null == pKeyPath || pKeyPath.trim().length() == 0 || pKeyPath.trim().length() > 512)
        {
            throw new InvalidAlgorithmParameterException(
                    "The length of keyPath should be between 1 and 512");
        }

        // Only these chain values are refused for each algorithm: ECDSABip refuses 3, Ed25519Bip
        // refuses 1 and 2, and any other value passes here.
        if ("ECDSABip".equals(this.getAlgorithm()) && this.params.getChain() == 3)
        {
            throw new InvalidAlgorithmParameterException(
                    "ECDSABip's chain can not be 3");
        }

        if ("Ed25519Bip".equals(this.getAlgorithm()) && (this.params.getChain() == 1 || this.params.getChain() == 2))
        {
            throw new InvalidAlgorithmParameterException(
                    "Ed25519Bip's chain can not be 1 or 2");
        }
    }

    /**
     * A plain key size cannot name an HSM key, so only the spec-based forms work.
     */
    public void initialize(int pStrength, SecureRandom pRandom)
    {
        throw new RuntimeCryptoException(
                "Please call the initialize(AlgorithmParameterSpec params) method");
    }

    public void initialize(int pStrength)
    {
        throw new RuntimeCryptoException(
                "Please call the initialize(AlgorithmParameterSpec params) method");
    }

    /**
     * The name given here is the one the algorithm checks in this class compare against.
     */
    public static class ECDSABip extends SwBCBipKeyPairGeneratorSpi
    {
        public ECDSABip()
        {
            super("ECDSABip");
        }
    }

    public static class Ed25519Bip extends SwBCBipKeyPairGeneratorSpi
    {
        public Ed25519Bip()
        {
            super("Ed25519Bip");
        }
    }

}
