// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart, missing from the tree): command SWC_IMP_KEK
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SyncImportKEKRequest extends Request {

    private int kekFlag;
    private byte[] kek;

    public SyncImportKEKRequest(int kekFlag, byte[] kek) {
        super(0x40012);
        this.kekFlag = kekFlag;
        this.kek = kek;
        calcAddInt();
        calcAddBytes(kek);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(kekFlag);
        writeBytes(kek);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> kekFlag=" + kekFlag);
        logger.fine("=> kek.length=" + (kek == null ? 0 : kek.length));
    }
}
