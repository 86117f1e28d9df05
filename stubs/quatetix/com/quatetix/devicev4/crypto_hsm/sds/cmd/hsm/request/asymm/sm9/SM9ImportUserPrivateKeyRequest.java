// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_IMP_SM9_USER_KEY
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM9ImportUserPrivateKeyRequest extends Request {

    private int masterKeyIndex;
    private int keyType;
    private byte[] privateKey;

    public SM9ImportUserPrivateKeyRequest(int masterKeyIndex, int keyType, byte[] privateKey) {
        super(0x5000E);
        this.masterKeyIndex = masterKeyIndex;
        this.keyType = keyType;
        this.privateKey = privateKey;
        calcAddInt();
        calcAddInt();
        calcAddBytes(privateKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(masterKeyIndex);
        writeInt(keyType);
        writeBytes(privateKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> masterKeyIndex=" + masterKeyIndex);
        logger.fine("=> keyType=" + keyType);
        logger.fine("=> privateKey.length=" + (privateKey == null ? 0 : privateKey.length));
    }
}
