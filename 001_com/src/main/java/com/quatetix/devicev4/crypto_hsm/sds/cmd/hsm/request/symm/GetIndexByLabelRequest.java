/*
 * Builds a request under command code 0x40036 that carries a key type and a key label, encoded as
 * one int followed by one byte field.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class GetIndexByLabelRequest extends Request {
    private int nKeyType;
    private byte[] pbKeyLabel;

    public GetIndexByLabelRequest(int nKeyType, byte[] pbKeyLabel) {
        super(0x40036);
        this.nKeyType = nKeyType;
        this.pbKeyLabel = pbKeyLabel;

        // One int for nKeyType and then the label bytes, matching the two writes in encode. Adding
        // a field means adding both a calcAdd call here and a write there.
        calcAddInt();
        calcAddBytes(pbKeyLabel);
    }

    public void encode() {
        super.encode();
        writeInt(nKeyType);
        writeBytes(pbKeyLabel);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> nKeyType=" + nKeyType);
        logger.fine("=> pbKeyLabel=" + BytesUtil.bytes2hex(pbKeyLabel));
    }
}
