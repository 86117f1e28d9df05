// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_VERIFY
// (GBCMDConst_SWC); only the command code differs from the other public-key commands, the signature follows.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.PublicKeyOperationRequest;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM2VerifyRequest extends PublicKeyOperationRequest {

    private byte[] signData;

    public SM2VerifyRequest(int keyIndex, int keyUsage, byte[] publicKey, byte[] hash, byte[] signData) {
        super(0x80004, keyIndex, keyUsage, publicKey, hash);
        this.signData = signData;
        calcAddBytes(signData);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(signData);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
    }
}
