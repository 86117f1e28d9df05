// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.random, missing from the tree): command SWC_GEN_RANDOM
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.random;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

import java.util.logging.Logger;

public class RandomRequest extends Request {

    private int length;

    public RandomRequest(int length) {
        super(0x20002);
        this.length = length;
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(length);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> length=" + length);
    }
}
