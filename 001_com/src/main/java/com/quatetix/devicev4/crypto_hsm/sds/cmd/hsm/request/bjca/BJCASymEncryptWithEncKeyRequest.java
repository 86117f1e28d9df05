/*
 * Builds a symmetric encryption request that uses a key passed in encrypted form, and is the
 * parent of the decrypt request. Its fields are interleaved: algorithm, encrypted key, padding
 * type, IV, KEK algorithm, KEK index, then data. The constructor registers them, encode writes
 * them in that order and recordLog prints them.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BJCASymEncryptWithEncKeyRequest extends Request {

    private int alg;
    private byte[] encKey;
    private int paddingType;
    private byte[] iv;
    private int kekAlg;
    private int kekIndex;
    private byte[] data;

    public BJCASymEncryptWithEncKeyRequest(
        int alg,
        byte[] encKey,
        int paddingType,
        byte[] iv,
        int kekAlg,
        int kekIndex,
        byte[] data
    ) {
        super(262180);
        this.alg = alg;
        this.encKey = encKey;
        this.paddingType = paddingType;
        this.iv = iv;
        this.kekAlg = kekAlg;
        this.kekIndex = kekIndex;
        this.data = data;

        // The calc calls mix int and bytes exactly as encode does (int, bytes, int, bytes, int,
        // int, bytes), so a subclass inherits a matching pair.
        calcAddInt();
        calcAddBytes(encKey);
        calcAddInt();
        calcAddBytes(iv);
        calcAddInt();
        calcAddInt();
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        // The base output comes first, followed by the seven fields.
        super.encode();

        writeInt(alg);
        writeBytes(encKey);
        writeInt(paddingType);
        writeBytes(iv);
        writeInt(kekAlg);
        writeInt(kekIndex);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        // alg and kekAlg print in hex, paddingType and kekIndex in decimal, and the byte arrays as
        // hex.
        logger.fine("=> alg=" + Integer.toHexString(alg));
        logger.fine("=> password=" + BytesUtil.bytes2hex(encKey));
        logger.fine("=> paddingType=" + paddingType);
        logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
        logger.fine("=> kekAlg=" + Integer.toHexString(kekAlg));
        logger.fine("=> kekIndex=" + kekIndex);
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
