/*
 * Carries the inputs of an ECDSA signing request (key index, mode, key path, hash and PIN) and
 * writes them after the superclass part. The constructor sizes the body with calcAdd calls that
 * mirror the write calls in encode, one per field and in the same order. recordLog prints every
 * field except the PIN.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCBipECDSASignRequest extends Request {

    private int keyIndex;
    private int mode;
    private byte[] keyPath;
    private byte[] hash;
    private byte[] pin;

    public BCBipECDSASignRequest(int keyIndex, int mode, byte[] keyPath, byte[] hash, byte[] pin) {
        super(0x80083);

        this.keyIndex = keyIndex;
        this.mode = mode;
        this.keyPath = keyPath;
        this.hash = hash;
        this.pin = pin;

        // The two calcAddInt calls cover keyIndex and mode, and the three byte arrays follow in
        // the order encode writes them.
        calcAddInt();
        calcAddInt();
        calcAddBytes(keyPath);
        calcAddBytes(hash);
        calcAddBytes(pin);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(mode);
        writeBytes(keyPath);
        writeBytes(hash);
        writeBytes(pin);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> mode=" + mode);
        logger.fine("=> keyPath=" + BytesUtil.bytes2hex(keyPath));
        logger.fine("=> hash=" + BytesUtil.bytes2hex(hash));
        logger.fine("=> pin=******");
    }
}
