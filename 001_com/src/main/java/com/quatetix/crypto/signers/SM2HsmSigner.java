/*
 * Performs SM2 signing and verification on a hardware security module obtained from
 * SwxaDeviceFactory, choosing how the key is addressed from the key parameters. init stores the
 * key and fetches the device, so it must run before sign or verify, which reject a null key. sign
 * routes to a label-based, an internal-index or an external-private-key device call and re-encodes
 * the device signature as DER. verify decodes a DER signature into the device structure and
 * dispatches on the key index in the same way. Device failures are logged at INFO with the input
 * in hex and rethrown as RuntimeCryptoException.
 */
package com.quatetix.crypto.signers;

import com.quatetix.asn1.pkcs.SM2SignStructure;
import com.quatetix.asn1.pkcs.SM2StructureUtil;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.util.BigIntegerUitl;
import com.quatetix.util.encoders.Hex;

import java.io.IOException;
import java.util.Arrays;

/**
 * SM2加密机签名
 */
public class SM2HsmSigner extends SM2Signer {
    private Logger logger = CryptoLogger.logger;
    /**
     * Set by init; null until init has been called.
     */
    private ISDSCrypto device = null;

    /**
     * Unlike SM2Signer.init, this accepts keys with any non-zero index and type, because such keys
     * are used on the device. A ParametersWithRandom wrapper is unwrapped and its random source is
     * not kept.
     */
    @Override
    public void init(boolean forSign, CipherParameters param) {
        if (param instanceof ParametersWithRandom) {
            key = (SM2KeyParameters) ((ParametersWithRandom) param)
                    .getParameters();
        } else {
            key = (SM2KeyParameters) param;
        }
        this.forSign = forSign;
        // The device is looked up after the key is stored, and a lookup failure is wrapped in
        // RuntimeCryptoException.
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    /**
     * Returns a DER-encoded SM2 signature of data[offset, offset+len). The key must be
     * SM2PrivateKeyParameters, or the cast below throws ClassCastException. A non-null label takes
     * precedence over the key index. Otherwise index 0 sends the private scalar d to the device,
     * and any other index names a device key together with keyType.
     */
    @Override
    public byte[] sign(byte[] data, int offset, int len) {
        if (key == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        byte[] cipher;
        // Only the requested range reaches the device; for example, offset 4 and len 32 give a
        // 32-byte array starting at data[4].
        data = Arrays.copyOfRange(data, offset, offset + len);
        SM2refSignature signature = null;
        SM2PrivateKeyParameters localKey = (SM2PrivateKeyParameters) key;
        // Index, type and HSM address are read up front, but the label path uses none of them.
        int keyIndex = localKey.getKeyIndex();
        int keyType = localKey.getKeyType();
        String hsmIP = localKey.getHsmIP();
        if (localKey.getLabel() != null) {//支持标签
            try {
                signature = device.sm2Sign(localKey.getLabel(), data);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Sign error");
                    logger.log(Level.INFO, "key label:\n" + localKey.getLabel());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(data));
                }
                throw new RuntimeCryptoException("Internal SM2 label private key signature error", e);
            }
        } else {
            if (keyIndex == 0) {//外部私钥
                // d is written as an unsigned 32-byte array before it is wrapped in
                // SM2refPrivateKey.
                byte[] privateKeyBytes = BigIntegerUitl.asUnsigned32ByteArray(
                        localKey.getD());
                SM2refPrivateKey privateKey = new SM2refPrivateKey(privateKeyBytes);
                try {
                    signature = device.sm2Sign(privateKey, data, hsmIP);
                } catch (Exception e) {
                    if (logger.isLoggable(Level.INFO)) {
                        logger.log(Level.INFO, "sm2Sign error");
                        logger.log(Level.INFO, "data input:\n" + Hex.toHexString(data));
                    }
                    throw new RuntimeCryptoException("External SM2 private key signature error", e);
                }
            } else {//内部私钥
                try {
                    signature = device.sm2Sign(keyIndex, keyType, data, hsmIP);
                } catch (Exception e) {
                    if (logger.isLoggable(Level.INFO)) {
                        logger.log(Level.INFO, "sm2Sign error");
                        logger.log(Level.INFO, "key Index:\n" + keyIndex);
                        logger.log(Level.INFO, "data input:\n" + Hex.toHexString(data));
                    }
                    throw new RuntimeCryptoException("Internal SM2 private key signature error", e);
                }
            }
        }

        // The device signature is converted to SM2SignStructure, so callers get the same DER form
        // that SM2Signer.sign produces and that verify parses.
        SM2SignStructure signStruct = SM2StructureUtil.convert(signature);
        try {
            cipher = signStruct.getEncoded("DER");
        } catch (IOException e) {
            throw new RuntimeCryptoException("Construct SM2 ciphertext structure error", e);
        }
        return cipher;
    }

    /**
     * Verifies a DER-encoded signature. The given range of the signed array is parsed.
     */
    @Override
    public boolean verify(byte[] data, int offset, int len, byte[] signed,
                          int signedOff, int signedLength) {
        // Unlike sign, this does not cast the key to private parameters; the external path only
        // reads getX and getY.
        if (key == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        SM2refSignature signature;
        // Both ranges are copied out first, so the parser and the device see exactly the given
        // slices.
        data = Arrays.copyOfRange(data, offset, offset + len);
        signed = Arrays.copyOfRange(signed, signedOff, signedOff + signedLength);
        SM2KeyParameters localKey = key;
        boolean verifyResult;
        int keyIndex = localKey.getKeyIndex();
        int keyType = localKey.getKeyType();
        String hsmIP = localKey.getHsmIP();
        try {
            // Malformed DER fails here, before any device call. Unlike the device error paths,
            // this log call is not guarded by isLoggable.
            signature = SM2StructureUtil.convert(SM2SignStructure.getInstance(signed));
        } catch (Exception e) {
            logger.log(Level.INFO, "SM2 signed data:" + Hex.toHexString(signed), e);
            throw new RuntimeCryptoException("SM2 signature structure error", e);
        }
        // Index 0 verifies with the public point carried in the parameters, each coordinate padded
        // to 32 bytes. Any other index verifies with the key stored on the device under that index
        // and type.
        if (keyIndex == 0) {//外部公钥验签
            byte[] xBytes = BigIntegerUitl.asUnsigned32ByteArray(localKey.getX());
            byte[] yBytes = BigIntegerUitl.asUnsigned32ByteArray(localKey.getY());
            SM2refPublicKey publicKey = new SM2refPublicKey(xBytes, yBytes);
            try {
                verifyResult = device.sm2Verify(publicKey, data, signature, hsmIP);

            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Verify error", e);
                    logger.log(Level.INFO, "publicKey:\n" + publicKey.toString());
                    logger.log(Level.INFO, "signature:\n" + signature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(data));
                }
                throw new RuntimeCryptoException("External SM2 public key verification error", e);
            }
        }
        //内部公钥验签
        else {
            try {
                verifyResult = device.sm2Verify(keyIndex, keyType, data, signature, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Verify error", e);
                    logger.log(Level.INFO, "keyIndex:\n" + keyIndex);
                    logger.log(Level.INFO, "signature:\n" + signature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(data));
                }
                throw new RuntimeCryptoException("Internal SM2 public key verification error", e);
            }
        }
        // False means the device rejected the signature, while device errors surface as exceptions
        // instead.
        return verifyResult;
    }
}
