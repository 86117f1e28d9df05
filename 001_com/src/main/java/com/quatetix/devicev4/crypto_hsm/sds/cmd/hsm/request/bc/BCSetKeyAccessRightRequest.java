/*
 * Changes the PIN guarding a key identified by key usage and index, sending the current PIN
 * followed by the new one. The constructor sizes two ints and both PINs in the same order encode
 * writes them after the superclass part.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BCSetKeyAccessRightRequest extends Request {

    private int keyUsage;
    private int keyIndex;
    private byte[] pinOld;
    private byte[] pinNew;

    public BCSetKeyAccessRightRequest(int keyUsage, int keyIndex, byte[] pinOld, byte[] pinNew) {
        super(0x8008A);

        this.keyUsage = keyUsage;
        this.keyIndex = keyIndex;
        this.pinOld = pinOld;
        this.pinNew = pinNew;

        calcAddInt();
        calcAddInt();
        // The old PIN is sized and written before the new one. Swapping them in only one of the
        // two places would make the sizing and encode sequences disagree.
        calcAddBytes(pinOld);
        calcAddBytes(pinNew);
    }

    @Override
    public void encode() {
        super.encode();

        writeInt(keyUsage);
        writeInt(keyIndex);
        writeBytes(pinOld);
        writeBytes(pinNew);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> pinOld=******");
        logger.fine("=> pinNew=******");
    }
}
