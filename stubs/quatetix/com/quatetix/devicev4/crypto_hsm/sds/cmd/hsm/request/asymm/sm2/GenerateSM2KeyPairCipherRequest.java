// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_GEN_KEY_PAIR_ENC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

import java.util.logging.Logger;

public class GenerateSM2KeyPairCipherRequest extends Request {

    private int keyType;
    private int keyBits;

    public GenerateSM2KeyPairCipherRequest(int keyType, int keyBits) {
        super(0x80044);
        this.keyType = keyType;
        this.keyBits = keyBits;
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyType);
        writeInt(keyBits);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + keyType);
        logger.fine("=> keyBits=" + keyBits);
    }
}
