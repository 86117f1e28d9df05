// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9, missing from the tree): command SWC_GEN_SM9_KEY_USER
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm9;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM9GenerateUserPrivateKeyRequest extends Request {

    private int keyType;
    private int masterKeyIndex;
    private byte[] masterKey;
    private byte hid;
    private byte[] userId;

    public SM9GenerateUserPrivateKeyRequest(int keyType, int masterKeyIndex, byte[] masterKey, byte hid, byte[] userId) {
        super(0x50004);
        this.keyType = keyType;
        this.masterKeyIndex = masterKeyIndex;
        this.masterKey = masterKey;
        this.hid = hid;
        this.userId = userId;
        calcAddInt();
        calcAddInt();
        calcAddBytes(masterKey);
        calcAddByte();
        calcAddBytes(userId);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyType);
        writeInt(masterKeyIndex);
        writeBytes(masterKey);
        writeByte(hid);
        writeBytes(userId);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + keyType);
        logger.fine("=> masterKeyIndex=" + masterKeyIndex);
        logger.fine("=> masterKey.length=" + (masterKey == null ? 0 : masterKey.length));
        logger.fine("=> hid=" + hid);
        logger.fine("=> userId=" + BytesUtil.bytes2hex(userId));
    }
}
