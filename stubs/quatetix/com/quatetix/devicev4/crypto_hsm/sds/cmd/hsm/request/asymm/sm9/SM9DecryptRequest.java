// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_SM9_DEC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM9DecryptRequest extends Request {

    private byte[] userId;
    private int userKeyIndex;
    private byte[] userPrivateKey;
    private byte[] cipher;
    private int encMode;

    public SM9DecryptRequest(byte[] userId, int userKeyIndex, byte[] userPrivateKey, byte[] cipher, int encMode) {
        super(0x50008);
        this.userId = userId;
        this.userKeyIndex = userKeyIndex;
        this.userPrivateKey = userPrivateKey;
        this.cipher = cipher;
        this.encMode = encMode;
        calcAddBytes(userId);
        calcAddInt();
        calcAddBytes(userPrivateKey);
        calcAddBytes(cipher);
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(userId);
        writeInt(userKeyIndex);
        writeBytes(userPrivateKey);
        writeBytes(cipher);
        writeInt(encMode);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
        logger.fine("=> userKeyIndex=" + userKeyIndex);
        logger.fine("=> userPrivateKey.length=" + (userPrivateKey == null ? 0 : userPrivateKey.length));
        logger.fine("=> cipher=" + BytesUtil.bytes2hex(cipher));
        logger.fine("=> encMode=" + encMode);
    }
}
