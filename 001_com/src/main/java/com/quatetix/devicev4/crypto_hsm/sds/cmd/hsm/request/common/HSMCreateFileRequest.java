/*
 * Builds a request carrying a maximum length, a permission flag and a zero-terminated file name.
 * The constructor counts them and encode writes them in the order maxLength, permissionFlag, name.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Creating a File in Secure Storage
 */
public class HSMCreateFileRequest extends Request {
    private byte[] fileName;
    private int maxLength;
    private int permissionFlag = 0;

    public HSMCreateFileRequest(int maxLength, int permissionFlag, byte[] fileName) {
        super(4194305);
        this.maxLength = maxLength;
        this.permissionFlag = permissionFlag;
        // one extra zero byte terminates the name
        this.fileName = new byte[fileName.length + 1];
        // Because the name is copied, later edits to the caller's array leave this request
        // unchanged.
        System.arraycopy(fileName, 0, this.fileName, 0, fileName.length);

        calcAddInt();
        calcAddInt();
        calcAddBytes(this.fileName);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(maxLength);
        writeInt(permissionFlag);
        writeBytes(fileName);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> maxLength=" + maxLength);
        logger.fine("=> permissionFlag=" + Integer.toHexString(permissionFlag));
        logger.fine("=> fileName=" + BytesUtil.bytes2hex(fileName));
    }
}
