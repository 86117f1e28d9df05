/*
 * Builds a public-key lookup request like the plain variant, but with an extra int, mod, sent
 * between the key index and the key path. The constructor's two calcAddInt calls and one
 * calcAddBytes call mirror encode's writes in the same order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bc;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BCBipGetECDSAPubKeyRequestEx extends Request {

    private int keyIndex;
    private int mod;
    private byte[] keyPath;

    public BCBipGetECDSAPubKeyRequestEx(int keyIndex, int mod, byte[] keyPath) {
        super(0x8008C);

        this.keyIndex = keyIndex;
        this.mod = mod;
        this.keyPath = keyPath;

        // The first call covers keyIndex and the second covers mod.
        calcAddInt();
        calcAddInt();
        calcAddBytes(keyPath);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyIndex);
        writeInt(mod);
        writeBytes(keyPath);
    }
    
    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> mod=" + mod);
        logger.fine("=> keyPath=" + BytesUtil.bytes2hex(keyPath));
    }
}
