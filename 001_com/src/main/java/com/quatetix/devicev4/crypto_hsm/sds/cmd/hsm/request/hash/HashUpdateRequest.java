/*
 * Builds a request from a hash algorithm value, input data and a hash handle. The constructor
 * counts them and encode writes them in that order after the superclass part.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Update Cryptographic Hash Operation
 */
public class HashUpdateRequest extends Request {

    private int hashAlg;
    private byte[] dataInput;
    private byte[] hashHandle;

    public HashUpdateRequest(
            int hashAlg,
            byte[] dataInput,
            byte[] hashHandle) {
        super(2097154);
        this.hashAlg = hashAlg;
        this.dataInput = dataInput;
        // Both arrays are kept by reference, not copied, so changes the caller makes to them
        // before encode are what gets sent.
        this.hashHandle = hashHandle;

        calcAddInt();
        // Data precedes the handle here, while HashFinalRequest sends only the handle after the
        // algorithm value.
        calcAddBytes(dataInput);
        calcAddBytes(hashHandle);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeBytes(dataInput);
        writeBytes(hashHandle);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
        logger.fine("=> hashHandle=" + BytesUtil.bytes2hex(hashHandle));
    }
}
