/*
 * Builds a request of three integers, an algorithm, a KEK index and a key size in bits, under its
 * own command code. encode writes them in constructor order after the base encode.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BJCAGenerateSymEncKeyRequest extends Request {

    private int alg;
    private int kekIndex;
    private int keyBits;

    public BJCAGenerateSymEncKeyRequest(int alg, int kekIndex, int keyBits) {
        super(262179);

        this.alg = alg;
        this.kekIndex = kekIndex;
        this.keyBits = keyBits;

        // There is one calcAddInt per field, matching the three writeInt calls in encode.
        calcAddInt();
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();

        writeInt(alg);
        writeInt(kekIndex);
        writeInt(keyBits);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        // alg is printed in hex, and kekIndex and keyBits in decimal.
        logger.fine("=> hashAlg=" + Integer.toHexString(alg));
        logger.fine("=> iterationCount=" + kekIndex);
        logger.fine("=> keyBits=" + keyBits);
    }
}
