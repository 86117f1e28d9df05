/*
 * Builds a public-key lookup request from a key index and a key path. The constructor sizes the
 * body as one int plus the path bytes, in the order encode writes them after the superclass part,
 * and recordLog prints both fields with the path in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCBipGetECDSAPubKeyRequest extends Request {

    private int keyIndex;
    private byte[] keyPath;

    public BCBipGetECDSAPubKeyRequest(int keyIndex, byte[] keyPath) {
        super(0x80085);

        this.keyIndex = keyIndex;
        this.keyPath = keyPath;

        calcAddInt();
        calcAddBytes(keyPath);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeBytes(keyPath);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyPath=" + BytesUtil.bytes2hex(keyPath));
    }
}
