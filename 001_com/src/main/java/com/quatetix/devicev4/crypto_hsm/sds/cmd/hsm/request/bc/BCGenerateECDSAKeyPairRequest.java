/*
 * Requests generation of an ECDSA key pair at a given index, described by key usage, key size and
 * curve type and protected by a PIN. The constructor counts four ints and the PIN bytes, matching
 * encode's order: keyUsage, keySize, keyIndex, curveType, pin.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BCGenerateECDSAKeyPairRequest extends Request {

    private int keyUsage;
    private int keySize;
    private int keyIndex;
    private int curveType;
    private byte[] pin;

    public BCGenerateECDSAKeyPairRequest(int keyUsage, int keySize, int keyIndex, int curveType, byte[] pin) {
        super(0x80087);

        this.keyUsage = keyUsage;
        this.keySize = keySize;
        this.keyIndex = keyIndex;
        this.curveType = curveType;
        this.pin = pin;

        // Here keyIndex is the third of the four ints, after keyUsage and keySize. Sizing and
        // encode must keep the same sequence.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyUsage);
        writeInt(keySize);
        writeInt(keyIndex);
        writeInt(curveType);
        writeBytes(pin);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> keySize=" + keySize);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> curveType=" + curveType);
        logger.fine("=> pin=******");
    }
}
