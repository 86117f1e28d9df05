/*
 * Fixes the command code of the shared VFPERequest layout to 0x60005 and passes every other
 * argument through unchanged.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

public class VFPEEncryptRequest extends VFPERequest {

    public VFPEEncryptRequest(int algoType, int keyIndex, byte[] key,
                              int id, byte[] nonce, int radix, byte[] dataInput) {
        super(0x60005, algoType, keyIndex, key, id, nonce, radix, dataInput);
    }

}
