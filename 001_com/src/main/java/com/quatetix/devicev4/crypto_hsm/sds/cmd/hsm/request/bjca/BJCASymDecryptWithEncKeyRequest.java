/*
 * Reuses the encrypt request's field layout, encoding and logging unchanged and differs only in
 * the command code. The constructor passes every argument to the parent in order and then replaces
 * nCommand.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

public class BJCASymDecryptWithEncKeyRequest extends BJCASymEncryptWithEncKeyRequest {

    private int alg;
    private int paddingType;
    private byte[] iv;
    private int kekAlg;
    private int kekIndex;
    private byte[] data;
    private byte[] encKey;

    public BJCASymDecryptWithEncKeyRequest(
        int alg,
        byte[] encKey,
        int paddingType,
        byte[] iv,
        int kekAlg,
        int kekIndex,
        byte[] data
    ) {
        super(alg, encKey, paddingType, iv, kekAlg, kekIndex, data);
        // This is assigned after super, so it overrides the code that the parent constructor set.
        nCommand = 262181;
    }
}
