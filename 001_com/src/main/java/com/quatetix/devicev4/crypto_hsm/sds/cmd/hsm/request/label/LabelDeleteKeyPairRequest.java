/*
 * Builds a delete request for a label and index using command 0xA00003. It appends one keyType
 * integer after the LabelRequest fields, registered with calcAddInt to match the writeInt in
 * encode.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import java.util.logging.Logger;

public class LabelDeleteKeyPairRequest extends LabelRequest {
    private int keyType;

    public LabelDeleteKeyPairRequest(byte[] keyLabel, int keyIndex, int keyType) {
        super(0xA00003, keyLabel, keyIndex);

        this.keyType = keyType;
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyType);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + Integer.toHexString(keyType));
    }
}
