/*
 * Builds a request of four integers for generating an encryption key pair under a KEK: key
 * algorithm type, key size in bits, KEK index and KEK algorithm. The constructor registers four
 * ints, and encode writes them in the same order after the base fields.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class BJCAGenerateEncKeyPairWithKEKRequest extends Request {

    private int algType;
    private int keyBits;
    private int kekIndex;
    private int kekAlg;

    public BJCAGenerateEncKeyPairWithKEKRequest(
        int algType,
        int keyBits,
        int kekIndex,
        int kekAlg
    ) {
        super(262177);

        this.algType = algType;
        this.keyBits = keyBits;
        this.kekIndex = kekIndex;
        this.kekAlg = kekAlg;

        // The four calcAddInt calls match the four writeInt calls in encode, one per field.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();

        writeInt(algType);
        writeInt(keyBits);
        writeInt(kekIndex);
        writeInt(kekAlg);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        // The algorithm values go out in hex, and the bit count and index in decimal.
        logger.fine("=> algType=" + Integer.toHexString(algType));
        logger.fine("=> keyBits=" + keyBits);
        logger.fine("=> kekIndex=" + kekIndex);
        logger.fine("=> kekAlg=" + Integer.toHexString(kekAlg));
    }
}
