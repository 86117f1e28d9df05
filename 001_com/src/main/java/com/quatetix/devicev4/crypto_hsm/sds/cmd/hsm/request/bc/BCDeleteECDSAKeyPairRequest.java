/*
 * Requests deletion of an ECDSA key pair identified by key usage and index, authorised with a PIN.
 * Sizing in the constructor follows encode's order: keyUsage, keyIndex, then the PIN bytes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BCDeleteECDSAKeyPairRequest extends Request {

    private int keyUsage;
    private int keyIndex;
    private byte[] pin;

    public BCDeleteECDSAKeyPairRequest(int keyUsage, int keyIndex, byte[] pin) {
        super(0x80089);

        this.keyUsage = keyUsage;
        this.keyIndex = keyIndex;
        this.pin = pin;

        calcAddInt();
        calcAddInt();
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyUsage);
        writeInt(keyIndex);
        writeBytes(pin);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        // keyUsage is logged in hex while keyIndex is logged in decimal. The PIN always appears as
        // a fixed mask, so neither its content nor its length reaches the log.
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> pin=******");
    }
}
