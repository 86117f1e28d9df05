/*
 * Holds the shared field layout for its subclasses, which differ only in command code. The
 * constructor derives a type flag and then registers four ints and four byte fields. encode writes
 * them in the same grouping: all the ints first, then key1, key2, iv and dataInput. recordLog
 * prints them in that order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class XTSRequest extends Request {
    private int algoType;
    /**
     * This flag is set from key1 alone: 0 when key1 is given and 1 when key1 is null. key2 does
     * not affect it.
     */
    private int type;
    private int keyIndex1;
    private byte[] key1;
    private int keyIndex2;
    private byte[] key2;
    private byte[] iv;
    private byte[] dataInput;

    public XTSRequest(int cmdCode, int algoType, int keyIndex1, byte[] key1, int keyIndex2, byte[] key2, byte[] iv, byte[] dataInput) {
        super(cmdCode);
        this.algoType = algoType;
        this.type = 0;
        if (key1 == null) {
            this.type = 1;
        }

        this.keyIndex1 = keyIndex1;
        this.key1 = key1;
        this.keyIndex2 = keyIndex2;
        this.key2 = key2;
        this.iv = iv;
        this.dataInput = dataInput;

        // The ints are registered before all the byte fields because encode writes keyIndex1 and
        // keyIndex2 ahead of key1 and key2. This differs from the parameter list, where each index
        // sits next to its key.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(key1);
        calcAddBytes(key2);
        calcAddBytes(iv);
        calcAddBytes(dataInput);
    }

    public void encode() {
        super.encode();
        writeInt(algoType);
        writeInt(type);
        writeInt(keyIndex1);
        writeInt(keyIndex2);
        writeBytes(key1);
        writeBytes(key2);
        writeBytes(iv);
        writeBytes(dataInput);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algoType=" + Integer.toHexString(algoType));
        logger.fine("=> type=" + Integer.toHexString(type));
        logger.fine("=> keyIndex1=" + keyIndex1);
        // Both keys are logged only by length, and a null key prints as null.
        logger.fine("=> key1=" + (key1 == null ? "null" : "<" + key1.length + " bytes>"));
        logger.fine("=> keyIndex2=" + keyIndex2);
        logger.fine("=> key2=" + (key2 == null ? "null" : "<" + key2.length + " bytes>"));
        logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
        logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
    }
}
