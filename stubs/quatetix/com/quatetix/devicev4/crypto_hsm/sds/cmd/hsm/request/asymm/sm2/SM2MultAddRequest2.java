// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_MULT_ADD2
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM2MultAddRequest2 extends Request {

    private byte[] key1;
    private byte[] key2;
    private byte[] key3;
    private byte[] key4;
    private byte[] key5;

    public SM2MultAddRequest2(byte[] key1, byte[] key2, byte[] key3, byte[] key4, byte[] key5) {
        super(0x40020);
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        calcAddBytes(key1);
        calcAddBytes(key2);
        calcAddBytes(key3);
        calcAddBytes(key4);
        calcAddBytes(key5);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(key1);
        writeBytes(key2);
        writeBytes(key3);
        writeBytes(key4);
        writeBytes(key5);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> key1=" + BytesUtil.bytes2hex(key1));
        logger.fine("=> key2=" + BytesUtil.bytes2hex(key2));
        logger.fine("=> key3=" + BytesUtil.bytes2hex(key3));
        logger.fine("=> key4=" + BytesUtil.bytes2hex(key4));
        logger.fine("=> key5=" + BytesUtil.bytes2hex(key5));
    }
}
