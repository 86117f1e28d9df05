/*
 * Sends the command 0x040011 with a key index and a key length as two ints. The constructor counts
 * both, and encode writes keyIndex before keyLength, the same order recordLog uses.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class GenerateKeyRequest extends Request {

    private int keyIndex;
    private int keyLength;

    public GenerateKeyRequest(int keyIndex, int keyLength){
        super(0x040011);
        this.keyIndex = keyIndex;
        this.keyLength = keyLength;

        calcAddInt();
        calcAddInt();
    }

    public void encode(){
        super.encode();
        writeInt(keyIndex);
        writeInt(keyLength);
    }


    public void recordLog(Logger logger){
        super.recordLog(logger);
        logger.fine("=> keyIndex="+keyIndex);
        logger.fine("=> keyLength="+keyLength);

    }
}
