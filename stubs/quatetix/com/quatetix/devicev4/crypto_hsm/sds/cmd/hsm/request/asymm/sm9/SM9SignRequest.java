// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_SM9_SIGN
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM9SignRequest extends Request {

    private int userKeyIndex;
    private byte[] userPrivateKey;
    private byte[] masterPublicKey;
    private byte[] pairG;
    private byte[] data;

    public SM9SignRequest(int userKeyIndex, byte[] userPrivateKey, byte[] masterPublicKey, byte[] pairG, byte[] data) {
        super(0x50005);
        this.userKeyIndex = userKeyIndex;
        this.userPrivateKey = userPrivateKey;
        this.masterPublicKey = masterPublicKey;
        this.pairG = pairG;
        this.data = data;
        calcAddInt();
        calcAddBytes(userPrivateKey);
        calcAddBytes(masterPublicKey);
        calcAddBytes(pairG);
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(userKeyIndex);
        writeBytes(userPrivateKey);
        writeBytes(masterPublicKey);
        writeBytes(pairG);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> userKeyIndex=" + userKeyIndex);
        logger.fine("=> userPrivateKey.length=" + (userPrivateKey == null ? 0 : userPrivateKey.length));
        logger.fine("=> masterPublicKey=" + BytesUtil.bytes2hex(masterPublicKey));
        logger.fine("=> pairG=" + BytesUtil.bytes2hex(pairG));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
