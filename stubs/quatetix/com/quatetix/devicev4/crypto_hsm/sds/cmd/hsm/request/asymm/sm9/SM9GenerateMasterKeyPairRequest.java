// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_GEN_SM9_KEY_MASTER
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

import java.util.logging.Logger;

public class SM9GenerateMasterKeyPairRequest extends Request {

    private int keyType;
    private int spec;

    public SM9GenerateMasterKeyPairRequest(int keyType, int spec) {
        super(0x5000B);
        this.keyType = keyType;
        this.spec = spec;
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyType);
        writeInt(spec);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + keyType);
        logger.fine("=> spec=" + spec);
    }
}
