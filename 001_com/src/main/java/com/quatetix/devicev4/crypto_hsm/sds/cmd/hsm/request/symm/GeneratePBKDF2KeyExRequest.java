/*
 * Extends GeneratePBKDF2KeyRequest by replacing its command code with 0x200012 and appending
 * keyIndex as one more int.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import java.util.logging.Logger;

public class GeneratePBKDF2KeyExRequest extends GeneratePBKDF2KeyRequest {
    private int keyIndex;

    public GeneratePBKDF2KeyExRequest(int algoType, int iterationCount,
                                    int keyBits, byte[] salt,byte[] password, int keyIndex){
        super(algoType, iterationCount, keyBits, salt, password);
        // This is assigned after super returns, so this value is the one left in nCommand.
        this.nCommand = 0x200012;

        this.keyIndex = keyIndex;
        calcAddInt();
    }


    public void encode(){
        super.encode();
        // keyIndex comes after everything the superclass writes.
        writeInt(keyIndex);
    }

    public void recordLog(Logger logger){
        super.recordLog(logger);
        logger.fine("=> keyIndex="+keyIndex);
    }
}
