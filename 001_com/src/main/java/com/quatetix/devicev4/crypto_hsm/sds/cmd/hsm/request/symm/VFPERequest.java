/*
 * Holds the shared field layout for its two subclasses, which differ only in command code. The
 * constructor derives a type flag from whether key bytes are supplied and registers each field
 * with calcAdd calls. encode then writes the same eight fields in the same order after the base
 * header. recordLog follows that order but shows the key only by its length.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class VFPERequest extends Request {

    private int algoType;
    /**
     * This flag is 0 when key bytes are passed and 1 when key is null. It is derived here rather
     * than taken as a constructor argument.
     */
    private int type;
    private int keyIndex;
    private byte[] key;
    private int id;
    private byte[] nonce;
    private int radix;
    private byte[] dataInput;

    public VFPERequest(int cmdCode, int algoType, int keyIndex,
                       byte[] key, int id, byte[] nonce, int radix, byte[] dataInput) {
        super(cmdCode);

        this.algoType = algoType;
        type = 0;
        if (key == null) {
            type = 1;
        }
        this.keyIndex = keyIndex;
        this.key = key;
        this.id = id;
        this.nonce = nonce;
        this.radix = radix;
        this.dataInput = dataInput;
        // The pattern is int, int, int, bytes, int, bytes, int, bytes. It matches encode's writes
        // of algoType, type, keyIndex, key, id, nonce, radix and dataInput, and any change to one
        // list must be made in the other.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(key);
        calcAddInt();
        calcAddBytes(nonce);
        calcAddInt();
        calcAddBytes(dataInput);
    }

    public void encode() {
        super.encode();
        writeInt(algoType);
        writeInt(type);
        writeInt(keyIndex);
        writeBytes(key);
        writeInt(id);
        writeBytes(nonce);
        writeInt(radix);
        writeBytes(dataInput);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algoType=" + Integer.toHexString(algoType));
        logger.fine("=> type=" + Integer.toHexString(type));
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> key=" + (key == null ? "null" : "<" + key.length + " bytes>"));
        logger.fine("=> id=" + id);
        logger.fine("=> nonce=" + BytesUtil.bytes2hex(nonce));
        logger.fine("=> radix=" + radix);
        logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
    }
}
