/*
 * Fixes the command code of the shared XTSRequest layout to 0x10000A, and all other arguments pass
 * straight through to it.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class XTSDecryptRequest extends XTSRequest {

    public XTSDecryptRequest(int algoType, int keyIndex1, byte[] key1,
                             int keyIndex2, byte[] key2, byte[] iv, byte[] dataInput) {
        super(0x10000A, algoType, keyIndex1, key1, keyIndex2, key2, iv, dataInput);
    }

}
