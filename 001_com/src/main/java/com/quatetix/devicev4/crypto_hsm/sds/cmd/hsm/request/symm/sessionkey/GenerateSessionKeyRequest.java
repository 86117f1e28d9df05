/*
 * Builds a request under command code 0x40003 with a public key type, a public key index and a key
 * length.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class GenerateSessionKeyRequest extends Request {

    private int pubKeyType;
    private int pubKeyIndex;
    private int keyLength;

    public GenerateSessionKeyRequest(int pubKeyType, int pubKeyIndex, int keyLength) {
        super(0x40003);
        this.pubKeyType = pubKeyType;
        this.pubKeyIndex = pubKeyIndex;
        this.keyLength = keyLength;
        // Four ints are registered although only three fields exist, because encode writes a
        // fourth int that is always 0.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
    }

    public void encode() {
        super.encode();
        writeInt(pubKeyType);
        writeInt(pubKeyIndex);
        writeInt(keyLength);
        // The fourth int is a constant 0. It is not stored as a field and is not logged.
        writeInt(0);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> pubKeyType=" + pubKeyType);
        logger.fine("=> pubKeyIndex=" + pubKeyIndex);
        logger.fine("=> keyLength=" + keyLength);
    }

}
