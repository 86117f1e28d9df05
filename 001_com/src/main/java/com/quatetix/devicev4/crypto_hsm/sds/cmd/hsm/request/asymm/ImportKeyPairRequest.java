package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * 导入一对非对称密钥到密码卡内部
 * Requst: <br/>
 * |- integer algType <br/>
 * |- integer keySize <br/>
 * |- integer keyIndex <br/>
 * |- Bytes publicKey <br/>
 * |- Bytes privateKey <br/>
 */
public class ImportKeyPairRequest extends Request {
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
    private int keySize;
    /**
     * 密钥索引
     */
    private int keyIndex;
    /**
     * 公钥
     */
    private byte[] publicKey;
    /**
     * 私钥
     */
    private byte[] privateKey;

    /**
     * @param algType    算法类型
     * @param keySize    密钥长度
     * @param keyIndex   密钥索引
     * @param publicKey  公钥
     * @param privateKey 私钥
     */
    public ImportKeyPairRequest(int algType, int keySize, int keyIndex, byte[] publicKey, byte[] privateKey) {
        // Command 0x4000F.
        super(0x4000F);
        this.algType = algType;
        this.keySize = keySize;
        this.keyIndex = keyIndex;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        // Size example: a 64-byte public key and a 32-byte private key give 12 + 12 + (4 + 64) +
        // (4 + 32) = 128 bytes.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        // A null key still costs a 4-byte length prefix and is sent as length 0.
        calcAddBytes(publicKey);
        calcAddBytes(privateKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(algType);
        writeInt(keySize);
        writeInt(keyIndex);
        // The public key is sent before the private key; both carry length prefixes.
        writeBytes(publicKey);
        writeBytes(privateKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algType=" + Integer.toHexString(algType));
        logger.fine("=> keySize=" + keySize);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
        // 私钥不写入日志，只记录长度
        logger.fine("=> privateKey.length=" + (privateKey == null ? 0 : privateKey.length));
    }
}
