/*
 * Requests deletion of the key at an index under a PIN, with no key usage field, unlike the ECDSA
 * pair deletion. The constructor sizes one int and the PIN bytes in encode's order, and recordLog
 * masks the PIN.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BCDeleteKeyRequest extends Request {

    private int keyIndex;
    private byte[] pin;

    public BCDeleteKeyRequest(int keyIndex, byte[] pin) {
        super(0x80088);

        this.keyIndex = keyIndex;
        this.pin = pin;

        calcAddInt();
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeBytes(pin);
    }
    
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> pin=******");
    }
}
