/*
 * Requests generation of a key at an index with a given size under a PIN, with no key usage or
 * curve fields. The constructor sizes two ints and the PIN bytes in encode's order, and recordLog
 * masks the PIN.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BCGenerateKeyRequest extends Request {

    private int keyIndex;
    private int keySize;
    private byte[] pin;

    public BCGenerateKeyRequest(int keyIndex, int keySize, byte[] pin) {
        super(0x80086);

        this.keyIndex = keyIndex;
        this.keySize = keySize;
        this.pin = pin;

        calcAddInt();
        calcAddInt();
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(keySize);
        writeBytes(pin);
    }
    
        
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keySize=" + keySize);
        logger.fine("=> pin=******");
    }
}
