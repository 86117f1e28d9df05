/*
 * Stores a raw key under a label and index with command 0xA00006. The key bytes are registered
 * once in the constructor and written once in encode, and the log shows only a mask.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import java.util.logging.Logger;

public class LabelImportKeyRequest extends LabelRequest {
    private byte[] key;

    public LabelImportKeyRequest(byte[] keyLabel, int keyIndex, byte[] key) {
        super(0xA00006, keyLabel, keyIndex);

        this.key = key;
        calcAddBytes(key);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(key);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> key=******");
    }
}
