/*
 * Builds request 0x8004B, whose body is two length-prefixed byte buffers, lmkPrivateKey then
 * sm2Enveloped. The constructor sizes the message, and encode writes the fields in the same order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.ali;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * 将SM2数字信封转换为LMK保护 <br/>
 * 报文格式为 : <br/>
 * Request <br/>
 * |- Byte_Buffer lmkPrivateKey <br/>
 * |- Byte_Buffer sm2Enveloped <br/>
 */
public class SM2EnvelopedToLMK extends Request {
    /**
     * LMK ▪ Private_Key
     */
    private byte[] lmkPrivateKey;
    /**
     * SM2_Enveloped
     */
    private byte[] sm2Enveloped;

    /**
     * @param lmkPrivateKey LMK ▪ Private_Key
     * @param sm2Enveloped  SM2_Enveloped
     */
    public SM2EnvelopedToLMK(byte[] lmkPrivateKey, byte[] sm2Enveloped) {
        super(0x8004B);

        this.lmkPrivateKey = lmkPrivateKey;
        this.sm2Enveloped = sm2Enveloped;

        // Each buffer adds 4 plus its length; a 32-byte key and a 100-byte envelope give 12 + 36 +
        // 104 = 152, and a null buffer still takes 4 bytes for its zero length.
        calcAddBytes(lmkPrivateKey);
        calcAddBytes(sm2Enveloped);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(lmkPrivateKey);
        writeBytes(sm2Enveloped);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        // Both buffers are logged in full as hex at FINE level.
        logger.fine("=> lmkPrivateKey=" + BytesUtil.bytes2hex(lmkPrivateKey));
        logger.fine("=> sm2Enveloped=" + BytesUtil.bytes2hex(sm2Enveloped));
    }
}
