/*
 * Performs DSA signing and verification on a hardware security module obtained in init, which
 * stores the key and device handle that later calls need. generateSignature gives the raw message
 * and key to the device and returns the signature as an {r, s} pair. verifySignature rebuilds the
 * device's signature record from r and s, sized by the key's bit length, and returns the device's
 * verdict. With key index 0 the helpers pack p, q, g and the key value into device key records,
 * choosing the Ex form above 2048 bits and the Lite form otherwise. Any other index uses a key
 * stored in the device. Device errors are logged at INFO and rethrown as RuntimeCryptoException.
 */
package com.quatetix.crypto.signers;

import com.quatetix.asn1.pkcs.DSASignStructure;
import com.quatetix.asn1.pkcs.DSAStructureUtil;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import com.quatetix.crypto.params.DSAPrivateKeyParameters;
import com.quatetix.crypto.params.DSAPublicKeyParameters;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPrivateKeyEx;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPrivateKeyLite;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPublicKeyEx;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.PrintUtil;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.util.BigIntegerUitl;
import com.quatetix.util.encoders.Hex;

import java.math.BigInteger;

/**
 * DSA signer whose signing and verification are performed by the HSM.
 */
public class DSAHsmSigner extends DSASigner {
    /**
     * Set by init; every device call in this class goes through it.
     */
    private ISDSCrypto device;
    /**
     * Set by init and read by both signature methods and by the two helpers, which take p, q, g
     * and the bit length from it.
     */
    protected DSAKeyParameters key;
    private Logger logger = CryptoLogger.logger;

    /**
     * initialise the signer for signature generation or signature verification.
     * 
     * @param forSigning true if we are generating a signature, false otherwise.
     * @param parameters parameters for signature generation/verification. If the parameters are for generation they
     *            should be a ParametersWithRandom, a DSAPrivateKeyParameters object contain the DSA private key.
     */
    public void init(boolean forSigning, CipherParameters parameters) {
        // The random source in a ParametersWithRandom is discarded, since the device generates the
        // signature.
        if (parameters instanceof ParametersWithRandom) {
            key = (DSAKeyParameters) ((ParametersWithRandom) parameters).getParameters();
        } else {
            key = (DSAKeyParameters) parameters;
        }
        // A factory failure is wrapped as RuntimeCryptoException.
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    /**
     * generate a signature for the given message using the key we were initialised with.
     * 
     * @param message the message that will be verified later.
     * @return 包含 r, s 的数组
     */
    public BigInteger[] generateSignature(byte[] message) {
        // Guards against use before init.
        if (this.key == null) {
            throw new IllegalStateException("DSA sign engine not initialised");
        }
        // Key index 0 means an external key built from the parameters; any other value, with
        // keyType, names a key held in the device.
        int keyIndex = this.key.getKeyIndex();
        int keyType = this.key.getKeyType();
        String hsmIP = this.key.getHsmIP();
        DSArefSignature dsaSignature = null;
        if (keyIndex == 0) {
            // The external route needs DSAPrivateKeyParameters; with any other key type the cast
            // throws ClassCastException.
            IDSArefPrivateKey extPriv = getIDSARefPrivateKey((DSAPrivateKeyParameters) this.key);
            try {
                // The message is passed to the device as given; no hashing is done in this class.
                dsaSignature = device.dsaSign(extPriv, message, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "DSASign error");
                    logger.log(Level.INFO, "data input:\n" + PrintUtil.toHexString(message));
                }
                throw new RuntimeCryptoException("External DSA private key signature error", e);
            }
        } else {
            try {
                dsaSignature = device.dsaSign(keyIndex, keyType, message, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "DSASign error");
                    logger.log(Level.INFO, "key Index:\n" + keyIndex);
                    logger.log(Level.INFO, "data input:\n" + PrintUtil.toHexString(message));
                }
                throw new RuntimeCryptoException("Internal DSA private key signature error", e);
            }
        }
        // The device signature record is converted to an ASN.1 structure so that r and s can be
        // returned as BigIntegers.
        DSASignStructure derSignStruct = DSAStructureUtil.convert(dsaSignature);
        return new BigInteger[] { derSignStruct.getR(), derSignStruct.getS() };
    }

    /**
     * return true if the value r and s represent a DSA signature for the passed in message using the key we were
     * initialised with.
     * 
     * @param message the message that was supposed to have been signed.
     * @param r the signature value
     * @param s the signature parameter
     */
    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        if (this.key == null) {
            throw new IllegalStateException("DSA sign engine not initialised");
        }
        int keyIndex = this.key.getKeyIndex();
        int keyType = this.key.getKeyType();
        String hsmIP = this.key.getHsmIP();
        DSArefSignature dsaSignature = null;
        try {
            // r and s are packed into a device record sized by key.getBits(); if that fails, the
            // message is logged and the error is wrapped.
            DSASignStructure derSignStruct = new DSASignStructure(r, s);
            dsaSignature = DSAStructureUtil.convert(key.getBits(), derSignStruct);
        } catch (Exception e) {
            logger.log(Level.INFO, "DSA signed data:" + Hex.toHexString(message));
            throw new RuntimeCryptoException("DSA signature structure error", e);
        }
        if (keyIndex == 0) {
            // The external route needs DSAPublicKeyParameters; with a private key the cast throws
            // ClassCastException.
            IDSArefPublicKey extPub = getIDSArefPublicKey((DSAPublicKeyParameters) this.key);
            try {
                return device.dsaVerify(extPub, message, dsaSignature, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "DSAVerify error", e);
                    logger.log(Level.INFO, "publicKey:\n" + extPub.toString());
                    logger.log(Level.INFO, "signature:\n" + dsaSignature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(message));
                }
                throw new RuntimeCryptoException("External DSA public key verification error", e);
            }
        } else {
            try {
                // The device's boolean is returned unchanged, so false means the device rejected
                // the signature; exceptions are rethrown instead.
                return device.dsaVerify(keyIndex, keyType, message, dsaSignature, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "DSAVerify error", e);
                    logger.log(Level.INFO, "keyIndex:\n" + keyIndex);
                    logger.log(Level.INFO, "signature:\n" + dsaSignature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(message));
                }
                throw new RuntimeCryptoException("Internal DSA public key verification error", e);
            }
        }
    }

    /**
     * Builds the device public-key record, taking the bit length and Y from extPub but p, q and g
     * from the key field. The values use BigInteger.toByteArray, which is two's-complement and may
     * carry a leading zero sign byte. The test is strictly greater than 2048, so a 3072-bit key
     * gets the Ex form and a 2048-bit key gets the Lite form.
     */
    private IDSArefPublicKey getIDSArefPublicKey(DSAPublicKeyParameters extPub) {
        IDSArefPublicKey sdsaRefPublicKey = null;
        int keyLen = extPub.getBits();
        byte[] publicKey = extPub.getY().toByteArray();
        byte[] p = key.getParameters().getP().toByteArray();
        byte[] q = key.getParameters().getQ().toByteArray();
        byte[] g = key.getParameters().getG().toByteArray();
        if (keyLen > 2048) {
            sdsaRefPublicKey = new DSArefPublicKeyEx(keyLen, p, q, g, publicKey);

        } else {

            sdsaRefPublicKey = new DSArefPublicKeyLite(keyLen, p, q, g, publicKey);
        }

        return sdsaRefPublicKey;
    }

    /**
     * Builds the device private-key record: x goes through asUnsigned32ByteArray, and p, q and g
     * through toByteArray. The cert argument is a zero-filled buffer of 512 bytes for the Ex form
     * or 256 bytes for the Lite form. For example, a 1024-bit key yields a Lite record with a
     * 256-byte buffer.
     */
    public IDSArefPrivateKey getIDSARefPrivateKey(DSAPrivateKeyParameters extPriv) {
        IDSArefPrivateKey extKey;
        DSAParameters pram = key.getParameters();
        int keyLen = key.getBits();
        byte[] p = pram.getP().toByteArray();
        byte[] q = pram.getQ().toByteArray();
        byte[] g = pram.getG().toByteArray();

        byte[] privateKey = BigIntegerUitl.asUnsigned32ByteArray(extPriv.getX());
        if (keyLen > 2048) {
            byte[] cert = new byte[512];
            extKey = new DSArefPrivateKeyEx(keyLen, p, q, g, cert, privateKey);
        } else {
            byte[] cert = new byte[256];
            extKey = new DSArefPrivateKeyLite(keyLen, p, q, g, cert, privateKey);
        }

        return extKey;

    }

}
