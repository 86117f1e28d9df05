package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

/**
 * 生成能用于导出给外部系统使用的非对称密钥（密钥对）
 * Requst: <br/>
 * |- integer algType <br/>
 * |- integer keyBits <br/>
 */
public class GenerateExternalKeyPairRequest extends Request {
    /**
     * 算法类型
     * 1：RSA 算法
     * 4：ECC 算法
     * 8：国密算法
     */
    private int algType;
    /**
     * 密钥长度
     */
    private int keyBits;

    /**
     * @param algType 算法类型: 1：RSA 算法 4：ECC 算法 8：国密算法
     * @param keyBits 密钥长度
     */
    public GenerateExternalKeyPairRequest(int algType, int keyBits) {
        // Command 0x40002; the total is 12 + 8 = 20 bytes.
        super(0x40002);
        this.algType = algType;
        this.keyBits = keyBits;
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        // The algorithm precedes the key length on the wire.
        writeInt(algType);
        writeInt(keyBits);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algType=" + Integer.toHexString(algType));
        logger.fine("=> keyBits=" + keyBits);
    }
}
