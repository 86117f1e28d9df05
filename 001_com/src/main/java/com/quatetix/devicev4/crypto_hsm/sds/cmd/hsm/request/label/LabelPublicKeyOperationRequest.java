/*
 * Requests an operation with the public key held under a label and index, using command 0xA00004.
 * It sends keyType and then data. The constructor's calcAddInt and calcAddBytes match the writeInt
 * and writeBytes in encode, and recordLog prints data in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class LabelPublicKeyOperationRequest extends LabelRequest {
    private int keyType;
    private byte[] data;

    public LabelPublicKeyOperationRequest(byte[] keyLabel, int keyIndex, int keyType, byte[] data) {
        super(0xA00004, keyLabel, keyIndex);

        this.keyType = keyType;
        this.data = data;

        calcAddInt();
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();

        writeInt(keyType);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + Integer.toHexString(keyType));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
