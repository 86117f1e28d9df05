/*
 * Builds a private-key operation request whose command number is supplied by the caller, so one
 * class serves several operations. The body is three ints (keyIndex, keyUsage, PKCS1Flag) followed
 * by a length-prefixed privateKey and data. The constructor's size calculation follows the same
 * field order that encode writes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * 国密SM2私钥运算RSA\ECC私钥运算
 * Requst: <br/>
 * |- integer keyIndex <br/>
 * |- integer keyUsage <br/>
 * |- integer PKCS1Flag <br/>
 * |- Bytes privateKey <br/>
 * |- Bytes data <br/>
 */
public class PrivateKeyOperationRequest extends Request {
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
    private int keyUsage;
    /**
     * PKCS1格式标志,0不使用PKCS1格式
     */
    private int PKCS1Flag = 0;
    /**
     * 私钥数据
     */
    private byte[] privateKey;
    /**
     * 需要处理的数据
     */
    private byte[] data;

    public PrivateKeyOperationRequest(int cmd, int keyIndex, int keyUsage, byte[] privateKey, byte[] data) {
        // cmd is passed straight through as nCommand with no check on its value.
        super(cmd);
        this.keyIndex = keyIndex;
        this.keyUsage = keyUsage;
        this.privateKey = privateKey;
        this.data = data;
        // One calcAddInt each for keyIndex, keyUsage and PKCS1Flag; a 32-byte key with 32-byte
        // data gives 12 + 12 + 36 + 36 = 96, and with both null it is 12 + 12 + 4 + 4 = 32.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(privateKey);
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(keyUsage);
        // PKCS1Flag is never assigned in this class, so it is always written as 0.
        writeInt(PKCS1Flag);
        writeBytes(privateKey);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> PKCS1Flag=" + PKCS1Flag);
        // 私钥不写入日志，只记录长度
        logger.fine("=> privateKey.length=" + (privateKey == null ? 0 : privateKey.length));
        // The data buffer is logged in full as hex, while the key above appears only by its
        // length.
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
