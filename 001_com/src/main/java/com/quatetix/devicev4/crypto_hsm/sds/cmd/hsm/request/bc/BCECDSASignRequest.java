/*
 * Builds an ECDSA signing request that sends the private key bytes with the call, together with
 * key index, key usage, mode, hash and PIN. encode writes four ints and then three byte arrays
 * after the superclass part, and the constructor sizes the same sequence. recordLog masks both the
 * private key and the PIN.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCECDSASignRequest extends Request {

    private int keyIndex;
    private int keyUsage;
    /**
     * flag is not a constructor parameter and stays 0. It is still written between keyUsage and
     * mode, so the four calcAddInt calls include it.
     */
    private int flag = 0;
    private int mode;
    private byte[] privateKey;
    private byte[] hash;
    private byte[] pin;

    public BCECDSASignRequest
            (int keyIndex, int keyUsage, int mode, byte[] privateKey, byte[] hash, byte[] pin) {
        super(0x80081);

        this.keyIndex = keyIndex;
        this.keyUsage = keyUsage;
        this.mode = mode;
        this.privateKey = privateKey;
        this.hash = hash;
        this.pin = pin;

        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(privateKey);
        calcAddBytes(hash);
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(keyUsage);
        writeInt(flag);
        writeInt(mode);
        writeBytes(privateKey);
        writeBytes(hash);
        writeBytes(pin);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> flag=" + flag);
        logger.fine("=> mode=" + mode);
        logger.fine("=> privateKey=******");
        logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
        logger.fine("=> pin=******");
    }
}
