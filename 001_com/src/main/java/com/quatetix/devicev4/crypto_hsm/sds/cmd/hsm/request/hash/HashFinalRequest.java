/*
 * Builds a request from a hash algorithm value and a hash handle byte array. The constructor
 * counts them and encode writes them in that order after the superclass part.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Final Cryptographic Hash Operation
 */
public class HashFinalRequest extends Request {

    /**
     * This field is a boxed Integer, unlike the int used in the other hash requests. The
     * constructor only accepts an int, so the field is never null and unboxing in encode and
     * recordLog cannot throw.
     */
    private Integer hashAlg;
    private byte[] hashHandle;

    public HashFinalRequest(
            int hashAlg,
            byte[] hashHandle) {
        super(2097155);
        this.hashAlg = hashAlg;
        this.hashHandle = hashHandle;

        calcAddInt();
        calcAddBytes(hashHandle);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeBytes(hashHandle);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> hashHandle=" + BytesUtil.bytes2hex(hashHandle));
    }
}
