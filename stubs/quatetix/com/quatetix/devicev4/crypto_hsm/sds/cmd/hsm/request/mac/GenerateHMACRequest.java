// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac, missing from the tree): command SWC_GENERATE_HMAC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class GenerateHMACRequest extends Request {

    private int algID;
    private int keyIndex;
    private byte[] key;
    private byte[] data;

    public GenerateHMACRequest(int algID, int keyIndex, byte[] key, byte[] data) {
        super(0x800013);
        this.algID = algID;
        this.keyIndex = keyIndex;
        this.key = key;
        this.data = data;
        calcAddInt();
        calcAddInt();
        calcAddBytes(key);
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(algID);
        writeInt(keyIndex);
        writeBytes(key);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algID=" + algID);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> key.length=" + (key == null ? 0 : key.length));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
