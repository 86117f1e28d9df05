/*
 * Builds a request under command code 0x40012 that pairs a key index with raw key bytes, written
 * as an int and then a byte field.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class ImportKeyRequest extends Request {

    private int keyIndex;

    private byte[] key;

    public ImportKeyRequest(int keyIndex, byte[] key) {
        super(0x40012);
        this.keyIndex = keyIndex;
        this.key = key;

        calcAddInt();
        calcAddBytes(key);
    }

    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeBytes(key);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        // The key material is reduced to its length in the log, and a null key prints as null.
        logger.fine("=> key=" + (key == null ? "null" : "<" + key.length + " bytes>"));
    }
}
