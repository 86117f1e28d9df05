/*
 * Holds an ECDSA verification request made of a key index, a mode, a key path, the hash and the
 * signature bytes to check. The constructor sizes the body with one calcAdd call per field, in the
 * same order encode writes them after the superclass part. Unlike the signing request it carries
 * no PIN, so recordLog prints every field, with the signature in hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCBipECDSAVerifyRequest extends Request {

    private int keyIndex;
    private int mode;
    private byte[] keyPath;
    private byte[] hash;
    private byte[] signData;

    public BCBipECDSAVerifyRequest(int keyIndex, int mode, byte[] keyPath, byte[] hash, byte[] signData) {
        super(0x80084);

        this.keyIndex = keyIndex;
        this.mode = mode;
        this.keyPath = keyPath;
        this.hash = hash;
        this.signData = signData;

        // Sizing follows encode's order: two ints, then keyPath, hash and signData.
        calcAddInt();
        calcAddInt();
        calcAddBytes(keyPath);
        calcAddBytes(hash);
        calcAddBytes(signData);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(mode);
        writeBytes(keyPath);
        writeBytes(hash);
        writeBytes(signData);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> mode=" + mode);
        logger.fine("=> keyPath=" + BytesUtil.bytes2hex(keyPath));
        logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
        logger.fine("=> signData=" + BytesUtil.bytes2hex(signData));
    }
}
