/*
 * Builds a request under command code 0x4000A whose whole body is a key handle.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm.sessionkey;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class DestroySessionKeyRequest extends Request {

    private byte[] keyHandle;

    public DestroySessionKeyRequest(byte[] keyHandle) {
        super(0x4000A);
        this.keyHandle = keyHandle;
        // The handle uses the NoLength variant here and also in encode, so the two calls stay
        // paired. Changing one without the other would break that pairing.
        calcAddBytesNoLength(keyHandle);
    }

    public void encode() {
        super.encode();
        writeBytesNoLength(keyHandle);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyHandle=" + BytesUtil.bytes2hex(keyHandle));
    }
}
