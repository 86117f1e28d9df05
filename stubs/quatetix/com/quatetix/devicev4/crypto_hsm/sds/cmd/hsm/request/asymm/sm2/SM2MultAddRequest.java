// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_MULT_ADD
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM2MultAddRequest extends Request {

    private int keyIndex;
    private byte[] priD;
    private byte[] pubMa;
    private byte[] pubMadd;

    public SM2MultAddRequest(int keyIndex, byte[] priD, byte[] pubMa, byte[] pubMadd) {
        super(0x40017);
        this.keyIndex = keyIndex;
        this.priD = priD;
        this.pubMa = pubMa;
        this.pubMadd = pubMadd;
        calcAddInt();
        calcAddBytes(priD);
        calcAddBytes(pubMa);
        calcAddBytes(pubMadd);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeBytes(priD);
        writeBytes(pubMa);
        writeBytes(pubMadd);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> priD.length=" + (priD == null ? 0 : priD.length));
        logger.fine("=> pubMa=" + BytesUtil.bytes2hex(pubMa));
        logger.fine("=> pubMadd=" + BytesUtil.bytes2hex(pubMadd));
    }
}
