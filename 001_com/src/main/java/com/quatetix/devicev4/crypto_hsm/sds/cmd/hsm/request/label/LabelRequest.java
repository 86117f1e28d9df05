/*
 * Forms the common head of each request in this package: the key label and key index, written
 * after the part that Request writes. The constructor registers both with calcAddBytes and
 * calcAddInt. Each subclass here calls super.encode and super.recordLog first, so these two fields
 * precede its own.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class LabelRequest extends Request {
    private byte[] keyLabel;
    private int keyIndex;

    public LabelRequest(int cmd, byte[] keyLabel, int keyIndex) {
        super(cmd);
        this.keyLabel = keyLabel;
        this.keyIndex = keyIndex;
        calcAddBytes(keyLabel);
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(keyLabel);
        writeInt(keyIndex);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyLabel=" + BytesUtil.bytes2hex(keyLabel));
        logger.fine("=> keyIndex=" + keyIndex);
    }
}
