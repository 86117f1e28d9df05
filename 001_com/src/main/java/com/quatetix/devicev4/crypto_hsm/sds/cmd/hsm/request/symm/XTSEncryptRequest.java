/*
 * Fixes the command code of the shared XTSRequest layout to 0x100009, and all other arguments pass
 * straight through to it.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class XTSEncryptRequest extends XTSRequest {

    public XTSEncryptRequest(int algoType, int keyIndex1, byte[] key1,
                             int keyIndex2, byte[] key2, byte[] iv, byte[] dataInput) {
        super(0x100009, algoType, keyIndex1, key1, keyIndex2, key2, iv, dataInput);
    }
}
