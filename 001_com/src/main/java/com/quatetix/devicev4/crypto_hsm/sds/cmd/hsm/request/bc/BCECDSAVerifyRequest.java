/*
 * Builds an ECDSA verification request carrying the public key, hash and signature bytes together
 * with key index, key usage and mode. The constructor sizes four ints and three byte arrays, the
 * same sequence encode writes after the superclass part. There are no masked fields, so recordLog
 * prints every value, with the arrays in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCECDSAVerifyRequest extends Request {

    private int keyIndex;
    private int keyUsage;
    /**
     * flag is always 0 and cannot be set. It fills the third int slot, between keyUsage and mode,
     * and one of the four calcAddInt calls counts it.
     */
    private int flag = 0;
    private int mode;
    private byte[] publicKey;
    private byte[] hash;
    private byte[] signData;

    public BCECDSAVerifyRequest
            (int keyIndex, int keyUsage, int mode, byte[] publicKey, byte[] hash, byte[] signData) {
        super(0x80082);

        this.keyIndex = keyIndex;
        this.keyUsage = keyUsage;
        this.mode = mode;
        this.publicKey = publicKey;
        this.hash = hash;
        this.signData = signData;

        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(publicKey);
        calcAddBytes(hash);
        calcAddBytes(signData);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(keyUsage);
        writeInt(flag);
        writeInt(mode);
        writeBytes(publicKey);
        writeBytes(hash);
        writeBytes(signData);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> flag=" + flag);
        logger.fine("=> mode=" + mode);
        logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
        logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
        logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
    }
}
