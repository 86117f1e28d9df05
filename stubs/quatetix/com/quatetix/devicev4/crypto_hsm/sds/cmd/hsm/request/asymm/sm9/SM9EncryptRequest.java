// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_SM9_ENC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM9EncryptRequest extends Request {

    private byte hid;
    private byte[] userId;
    private byte[] masterPublicKey;
    private byte[] pairG;
    private byte[] data;
    private int encMode;

    public SM9EncryptRequest(byte hid, byte[] userId, byte[] masterPublicKey, byte[] pairG, byte[] data, int encMode) {
        super(0x50007);
        this.hid = hid;
        this.userId = userId;
        this.masterPublicKey = masterPublicKey;
        this.pairG = pairG;
        this.data = data;
        this.encMode = encMode;
        calcAddByte();
        calcAddBytes(userId);
        calcAddBytes(masterPublicKey);
        calcAddBytes(pairG);
        calcAddBytes(data);
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeByte(hid);
        writeBytes(userId);
        writeBytes(masterPublicKey);
        writeBytes(pairG);
        writeBytes(data);
        writeInt(encMode);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hid=" + hid);
        logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
        logger.fine("=> masterPublicKey=" + BytesUtil.bytes2hex(masterPublicKey));
        logger.fine("=> pairG=" + BytesUtil.bytes2hex(pairG));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
        logger.fine("=> encMode=" + encMode);
    }
}
