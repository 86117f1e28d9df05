/*
 * Creates and checks SM2 signatures by handing the work to a hardware security module fetched from
 * SwxaDeviceFactory during init, so init must run before sign or verify. The key parameters decide
 * the route: key index 0 sends the key material itself to the device, and any other index names a
 * key held inside the device, together with its key type. Every device call also carries the key's
 * HSM address. sign turns the device's signature record into DER bytes, and verify parses DER
 * bytes back into that record before asking the device. Device failures are logged at INFO and
 * rethrown as RuntimeCryptoException.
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
 * 加密机密钥SM2数字签名
 */
public class CipherSM2HsmSigner extends SM2Signer {

    /**
     * Shared CryptoLogger instance; the isLoggable checks below mean the hex dumps are only built
     * when INFO output is enabled.
     */
    private Logger logger = CryptoLogger.logger;
    // 加密机接口
    private ISDSCrypto device = null;

    /**
     * Accepts SM2KeyParameters either bare or wrapped in ParametersWithRandom; the random source
     * is dropped because the device does the signing. Any other parameter type fails with
     * ClassCastException.
     */
    public void init(boolean forSigning, CipherParameters param) {
        if (param instanceof ParametersWithRandom) {
            key = (SM2KeyParameters) ((ParametersWithRandom) param).getParameters();
        } else {
            key = (SM2KeyParameters) param;
        }
        this.forSign = forSigning;
        try {
            // The device handle is fetched again on each init, and a factory failure becomes a
            // RuntimeCryptoException.
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    /**
     * Signs in[off, off+len). Returns the signature as DER bytes.
     */
    public byte[] sign(byte[] in, int off, int len) {
        // Guards against use before init.
        if (key == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        in = Arrays.copyOfRange(in, off, off + len);
        // The input slice was copied first, so the device gets exactly len bytes: off 4 and len 10
        // give in[4..13]. Signing needs the private-key subclass, so a public key here throws
        // ClassCastException.
        SM2PrivateKeyParameters signKey = (SM2PrivateKeyParameters) key;
        int keyIndex = signKey.getKeyIndex();
        int keyType = signKey.getKeyType();
        String hsmIP = signKey.getHsmIP();
        SM2refSignature sm2Signature = null;
        // Index 0 means the private value d is passed to the device; keyType is ignored on this
        // route.
        if (keyIndex == 0) {
            // 外部私钥
            byte[] sm2refPrivateKeyByte = BigIntegerUitl.asUnsigned32ByteArray(signKey.getD());
            SM2refPrivateKey sm2refPrivateKey = new SM2refPrivateKey(sm2refPrivateKeyByte);
            try {
                // 131328 为算法标识
                sm2Signature = device
                        .SM2SignWithCipherKey(0, 131328, sm2refPrivateKey.encode(), in, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Sign error");
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(in));
                }
                throw new RuntimeCryptoException("External SM2 private key signature error", e);
            }
        } else {
            // 内部私钥
            try {
                // A non-zero index selects a key stored in the device by index and type.
                sm2Signature = device.sm2Sign(keyIndex, keyType, in, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Sign error");
                    logger.log(Level.INFO, "key Index:\n" + keyIndex);
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(in));
                }
                throw new RuntimeCryptoException("Internal SM2 private key signature error", e);
            }
        }
        // The device signature record is mapped to an ASN.1 structure and DER-encoded; an encoding
        // IOException is wrapped.
        SM2SignStructure sm2SignStructure = SM2StructureUtil.convert(sm2Signature);
        try {
            byte[] sm2SignStructureByte = sm2SignStructure.getEncoded("DER");
            return sm2SignStructureByte;
        } catch (IOException e) {
            throw new RuntimeCryptoException("Construct SM2 ciphertext structure error", e);
        }
    }

    /**
     * Like sign, verification uses the given ranges of message and signature. HSM failures are
     * rethrown rather than returned as false, so false means only that the device rejected the
     * signature.
     */
    public boolean verify(byte[] message, int off, int len, byte[] signature, int sigOff, int sigLen) {
        if (this.key == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        // Both ranges are copied so that only the requested bytes reach the parser and the device.
        message = Arrays.copyOfRange(message, off, off + len);
        signature = Arrays.copyOfRange(signature, sigOff, sigOff + sigLen);
        // Only the base SM2KeyParameters is needed here, because verification reads X and Y or the
        // index from it.
        SM2KeyParameters verifyKey = (SM2KeyParameters) this.key;
        int keyIndex = verifyKey.getKeyIndex();
        int keyType = verifyKey.getKeyType();
        String hsmIP = verifyKey.getHsmIP();
        SM2refSignature sm2Signature = null;
        // A malformed DER signature, or one that cannot be converted, is reported as a structure
        // error before the device is contacted.
        try {
            SM2SignStructure sm2SignStructure = SM2SignStructure.getInstance(signature);
            SM2refSignature sm2refSignature = SM2StructureUtil.convert(sm2SignStructure);
            sm2Signature = sm2refSignature;
        } catch (Exception e) {
            logger.log(Level.INFO, "SM2 signed data:" + Hex.toHexString(signature), e);
            throw new RuntimeCryptoException("SM2 signature structure error", e);
        }
        if (keyIndex == 0) {
            // 外部公钥
            byte[] xCoodinateByte = BigIntegerUitl.asUnsigned32ByteArray(verifyKey.getX());
            byte[] yCoodinateByte = BigIntegerUitl.asUnsigned32ByteArray(verifyKey.getY());
            SM2refPublicKey sm2refPublicKey = new SM2refPublicKey(xCoodinateByte, yCoodinateByte);
            try {
                // The device's boolean is returned unchanged.
                return device.sm2Verify(sm2refPublicKey, message, sm2Signature, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Verify error", e);
                    logger.log(Level.INFO, "publicKey:\n" + sm2refPublicKey.toString());
                    logger.log(Level.INFO, "signature:\n" + sm2Signature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(message));
                }
                throw new RuntimeCryptoException("External SM2 public key verification error", e);
            }
        } else {
            // 内部密钥
            try {
                // Internal route: the device checks the signature against its stored key chosen by
                // index and type.
                return device.sm2Verify(keyIndex, keyType, message, sm2Signature, hsmIP);
            } catch (Exception e) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, "sm2Verify error", e);
                    logger.log(Level.INFO, "keyIndex:\n" + keyIndex);
                    logger.log(Level.INFO, "signature:\n" + sm2Signature.toString());
                    logger.log(Level.INFO, "data input:\n" + Hex.toHexString(message));
                }
                throw new RuntimeCryptoException("Internal SM2 public key verification error", e);
            }
        }
    }

}
