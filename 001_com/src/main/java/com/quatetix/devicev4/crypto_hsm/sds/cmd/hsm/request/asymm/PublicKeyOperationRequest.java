/*
 * Builds a public-key operation request for a caller-supplied command number. Its body is three
 * ints (keyIndex, keyUsage, PKCS1Flag) followed by a length-prefixed publicKey and data. The
 * layout mirrors the private-key request, so sizing and encoding follow the same field order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * 国密SM2公钥运算
 * RSA\ECC公钥运算
 * Requst: <br/>
 * |- integer keyIndex <br/>
 * |- integer keyUsage <br/>
 * |- integer PKCS1Flag <br/>
 * |- Bytes publicKey <br/>
 * |- Bytes data <br/>
 */
public class PublicKeyOperationRequest extends Request {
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
     * PKCS1格式标志,0 不使用PKCS1格式 ;非0 使用PKCS1格式
     */
    private int PKCS1Flag = 0;
    /**
     * 公钥数据
     */
    private byte[] publicKey;
    /**
     * 需要处理的数据
     */
    private byte[] data;

    public PublicKeyOperationRequest(int cmd, int keyIndex, int keyUsage, byte[] publicKey, byte[] data) {
        // cmd becomes nCommand unchanged; this class does not restrict which command numbers are
        // used.
        super(cmd);
        this.keyIndex = keyIndex;
        this.keyUsage = keyUsage;
        this.publicKey = publicKey;
        this.data = data;
        // The three ints cover keyIndex, keyUsage and PKCS1Flag; a 65-byte public key with 16
        // bytes of data gives 12 + 12 + 69 + 20 = 113.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(publicKey);
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(keyUsage);
        // PKCS1Flag keeps its initial 0 because nothing in this class assigns it.
        writeInt(PKCS1Flag);
        writeBytes(publicKey);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyUsage=" + Integer.toHexString(keyUsage));
        logger.fine("=> PKCS1Flag=" + PKCS1Flag);
        // Both the public key and the data are logged in full as hex at FINE level.
        logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
