// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_EXP_SM9_PAIRG
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

import java.util.logging.Logger;

public class SM9ExportMasterPairGRequest extends Request {

    private int masterKeyIndex;
    private int keyType;

    public SM9ExportMasterPairGRequest(int masterKeyIndex, int keyType) {
        super(0x5000D);
        this.masterKeyIndex = masterKeyIndex;
        this.keyType = keyType;
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(masterKeyIndex);
        writeInt(keyType);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> masterKeyIndex=" + masterKeyIndex);
        logger.fine("=> keyType=" + keyType);
    }
}
