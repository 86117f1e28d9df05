package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

/**
 * 根据内部密钥索引导出公钥
 * Requst:  <br/>
 * |- int keyIndex <br/>
 * |- int keyType <br/>
 */
public class ExportPublicKeyRequest extends Request {
    /**
     * 密钥索引
     */
    private int keyIndex;
    /**
     * 密钥类型取值:
     * 1：RSA密钥
     * 2：RSA临时密钥
     * 4：ECC密钥
     * 8：国密密钥
     * 16：ECC临时密钥
     * 32：国密临时密钥
     */
    private int keyType;

    /**
     * @param keyIndex 密钥索引
     * @param keyType  值:
     *                 1：RSA密钥
     *                 2：RSA临时密钥
     *                 4：ECC密钥
     *                 8：国密密钥
     *                 16：ECC临时密钥
     *                 32：国密临时密钥
     */
    public ExportPublicKeyRequest(int keyIndex, int keyType) {
        // Command 0x40001; the body is two ints, so the total is 12 + 8 = 20 bytes.
        super(0x40001);
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        // One calcAddInt per int that encode writes.
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        // Field order is fixed by the protocol: index, then type.
        writeInt(keyIndex);
        writeInt(keyType);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyType=" + Integer.toHexString(keyType));
    }
}
