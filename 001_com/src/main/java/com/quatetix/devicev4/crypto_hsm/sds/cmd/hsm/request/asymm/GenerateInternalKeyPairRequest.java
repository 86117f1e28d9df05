package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

/**
 * 在内部指定索引处生成非对称密钥（密钥对）
 * Requst: <br/>
 * |- integer algType <br/>
 * |- integer keyBits <br/>
 * |- integer keyIndex <br/>
 */
public class GenerateInternalKeyPairRequest extends Request {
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
     * 密钥索引
     */
    private int keyIndex;

    /**
     * @param algType  算法类型:
     *                 1：RSA 算法
     *                 4：ECC 算法
     *                 8：国密算法
     * @param keyBits  密钥长度
     * @param keyIndex 密钥索引
     */
    public GenerateInternalKeyPairRequest(int algType, int keyBits, int keyIndex) {
        // Command 0x4000E; three ints give a total of 12 + 12 = 24 bytes.
        super(0x4000E);
        this.algType = algType;
        this.keyBits = keyBits;
        this.keyIndex = keyIndex;
        // Three additions, one for each of algType, keyBits and keyIndex written in encode.
        calcAddInt();
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        // The order algType, keyBits, keyIndex must match the documented layout.
        writeInt(algType);
        writeInt(keyBits);
        writeInt(keyIndex);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algType=" + Integer.toHexString(algType));
        logger.fine("=> keyBits=" + keyBits);
        logger.fine("=> keyIndex=" + keyIndex);
    }
}
