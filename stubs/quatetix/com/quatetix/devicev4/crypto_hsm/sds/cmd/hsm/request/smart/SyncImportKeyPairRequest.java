// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart, missing from the tree): command SWC_IMP_KEY_PAIR_SYNC
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.smart;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SyncImportKeyPairRequest extends Request {

    private int keyAlg;
    private int bits;
    private int keyIndex;
    private byte[] publicKey;
    private byte[] privateKey;

    public SyncImportKeyPairRequest(int keyAlg, int bits, int keyIndex, byte[] publicKey, byte[] privateKey) {
        super(0x80065);
        this.keyAlg = keyAlg;
        this.bits = bits;
        this.keyIndex = keyIndex;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(publicKey);
        calcAddBytes(privateKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyAlg);
        writeInt(bits);
        writeInt(keyIndex);
        writeBytes(publicKey);
        writeBytes(privateKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyAlg=" + keyAlg);
        logger.fine("=> bits=" + bits);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
        logger.fine("=> privateKey.length=" + (privateKey == null ? 0 : privateKey.length));
    }
}
