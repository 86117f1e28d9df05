/*
 * Signs and verifies SM2 in software through SM2Soft, and serves as the base class of
 * SM2HsmSigner. init stores the key and must come before the other calls. sign turns the 64-byte
 * raw output of SM2Soft into a DER-encoded SM2SignStructure of r and s. verify reverses this,
 * rebuilding raw r||s and an x||y public key before calling SM2Soft. Only keys with index 0 can
 * sign.
 */
package com.quatetix.crypto.signers;

import com.quatetix.asn1.pkcs.SM2SignStructure;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.engines.SM2Soft;
import com.quatetix.crypto.params.ParametersWithRandom;
import com.quatetix.crypto.params.SM2KeyParameters;
import com.quatetix.crypto.params.SM2PrivateKeyParameters;
import com.quatetix.util.BigIntegerUitl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * SM2签名
 */
public class SM2Signer {

    /**
     * Fixed size that the block-size methods report for signatures.
     */
    private static final int SIGNATURE_LENGTH = 247;

    /**
     * Set by init and read by subclasses; null until init runs.
     */
    protected SM2KeyParameters key;
    protected boolean forSign;

    public void init(boolean forSign, CipherParameters param) {
        if (param instanceof ParametersWithRandom) {
            key = (SM2KeyParameters) ((ParametersWithRandom) param).getParameters();
        } else {
            key = (SM2KeyParameters) param;
        }
        // A key is refused only when both index and type are non-zero. For example, index 3 with
        // type 0 passes here, but sign still rejects it because its index is non-zero.
        if (key.getKeyIndex() != 0 && key.getKeyType() != 0) {
            throw new InvalidParameterException("not support internal key");
        }

        this.forSign = forSign;
    }

    /**
     * For signing, the size comes from the key length, so 256 bits gives 32 bytes. For verifying,
     * it is the fixed signature length.
     */
    public int getInputBlockSize() {
        if (forSign) {
            int digestByteLength = key.getBits() / 8;
            return digestByteLength;
        } else {
            // for verify
            return SIGNATURE_LENGTH;
        }
    }

    public int getOutputBlockSize() {
        if (forSign) {
            return SIGNATURE_LENGTH;
        } else {
            // for verify
            return 1;
        }
    }

    public byte[] sign(byte[] data, int offset, int len) {

        byte[] cipher;
        SM2KeyParameters localKey = key;
        if (localKey == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        SM2PrivateKeyParameters privateLocalKey;
        // Throws ClassCastException when init was given public parameters.
        privateLocalKey = (SM2PrivateKeyParameters) localKey;
        if (privateLocalKey.getKeyIndex() != 0) {
            throw new RuntimeCryptoException("Unsupport internal operation");
        }
        // The range is copied as is and handed to SM2Soft.sign, with no further processing here.
        byte[] digest = new byte[len];
        System.arraycopy(data, offset, digest, 0, len);
        SM2Soft sm2 = new SM2Soft();

        byte[] privateKeyBytes = BigIntegerUitl.asUnsigned32ByteArray(
                privateLocalKey.getD());
        byte[] sign;
        try {
            sign = sm2.sign(privateKeyBytes, digest);
        } catch (Exception e) {
            throw new RuntimeCryptoException("SM2 sign error ", e);
        }
        // r is read from the first 32 bytes and s from the next 32. Both are non-negative, so a
        // leading byte of 0x80 or above does not make them negative.
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(sign, 0, 32));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(sign, 32, 64));
        SM2SignStructure signStruct = new SM2SignStructure(r, s);

        try {
            cipher = signStruct.getEncoded("DER");
        } catch (IOException e) {
            throw new RuntimeCryptoException("SM2 sign struct der encode error ", e);
        }

        return cipher;
    }

    public boolean verify(byte[] data, int offset, int len, byte[] signed,
                          int signedOff, int signedLength) {
        SM2KeyParameters localKey = key;
        if (localKey == null) {
            throw new IllegalStateException("SM2 sign engine not initialised");
        }
        byte[] digest = new byte[len];
        System.arraycopy(data, offset, digest, 0, len);
        byte[] signature = new byte[signedLength];
        System.arraycopy(signed, signedOff, signature, 0, signedLength);
        SM2Soft sm2 = new SM2Soft();
        SM2SignStructure signStruct = SM2SignStructure.getInstance(signature);
        // r and s are each padded to 32 bytes and joined into the 64-byte r||s layout that sign
        // splits apart.
        byte[] sign = new byte[64];
        byte[] rBytes = BigIntegerUitl.asUnsigned32ByteArray(
                signStruct.getR());
        byte[] sBytes = BigIntegerUitl.asUnsigned32ByteArray(
                signStruct.getS());

        System.arraycopy(rBytes, 0, sign, 0, 32);
        System.arraycopy(sBytes, 0, sign, 32, 32);

        byte[] xBytes = BigIntegerUitl.asUnsigned32ByteArray(
                localKey.getX());
        byte[] yBytes = BigIntegerUitl.asUnsigned32ByteArray(
                localKey.getY());

        // The public key goes to SM2Soft as 64 bytes, x then y, with no prefix byte.
        byte[] publicKey = new byte[64];
        System.arraycopy(xBytes, 0, publicKey, 0, 32);
        System.arraycopy(yBytes, 0, publicKey, 32, 32);
        try {
            return sm2.verify(publicKey, digest, sign);
        } catch (Exception e) {
            throw new RuntimeCryptoException("SM2 verify error ", e);
        }
    }

}
