// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac, missing from the tree): command SWC_GMAC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.mac;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class GenerateGMACRequest extends Request {

    private int algID;
    private int keyIndex;
    private byte[] key;
    private byte[] iv;
    private byte[] aad;

    public GenerateGMACRequest(int algID, int keyIndex, byte[] key, byte[] iv, byte[] aad) {
        super(0x100012);
        this.algID = algID;
        this.keyIndex = keyIndex;
        this.key = key;
        this.iv = iv;
        this.aad = aad;
        calcAddInt();
        calcAddInt();
        calcAddBytes(key);
        calcAddBytes(iv);
        calcAddBytes(aad);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(algID);
        writeInt(keyIndex);
        writeBytes(key);
        writeBytes(iv);
        writeBytes(aad);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algID=" + algID);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> key.length=" + (key == null ? 0 : key.length));
        logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
        logger.fine("=> aad=" + BytesUtil.bytes2hex(aad));
    }
}
