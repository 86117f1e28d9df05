/*
 * Builds a request whose only field is a zero-terminated copy of the file name, counted in the
 * constructor and written by encode.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Deleting a File from Secure Storage
 */
public class HSMDeleteFileRequest extends Request {

    private byte[] fileName;

    public HSMDeleteFileRequest(byte[] fileName) {
        super(4194308);
        // one extra zero byte terminates the name
        this.fileName = new byte[fileName.length + 1];
        System.arraycopy(fileName, 0, this.fileName, 0, fileName.length);

        // The padded copy, not the caller's array, is both counted and written, so the count and
        // the encoded bytes each include the trailing 0 byte.
        calcAddBytes(this.fileName);
    }

    @Override
    public void encode() {
        super.encode();
        writeBytes(fileName);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> fileName=" + BytesUtil.bytes2hex(fileName));
    }
}
