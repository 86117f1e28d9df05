/*
 * Builds a request under command code 0x40004 that carries a private key type, a private key index
 * and a key cipher. These are written as two ints followed by one byte field.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class ImportSessionKeyRequest extends Request {
    private int priKeyType;
    private int priKeyIndex;
    private byte[] keyCipher;

    public ImportSessionKeyRequest(int priKeyType, int priKeyIndex, byte[] keyCipher) {
        super(0x40004);
        this.priKeyType = priKeyType;
        this.priKeyIndex = priKeyIndex;
        this.keyCipher = keyCipher;
        // There are two int calls and one byte call, in the same order that encode writes
        // priKeyType, priKeyIndex and keyCipher.
        calcAddInt();
        calcAddInt();
        calcAddBytes(keyCipher);
    }

    public void encode() {
        super.encode();
        writeInt(priKeyType);
        writeInt(priKeyIndex);
        writeBytes(keyCipher);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        // The key type is logged in hex with a 0x prefix, and the cipher bytes are logged in full
        // through bytes2hex.
        logger.fine("=> priKeyType=0x" + Integer.toHexString(priKeyType));
        logger.fine("=> priKeyIndex=" + priKeyIndex);
        logger.fine("=> keyCipher=" + BytesUtil.bytes2hex(keyCipher));
    }
}
