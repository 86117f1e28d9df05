/*
 * Fixes the command to 0xA0000B, so LabelCipherRequest treats the last 16 bytes of data as the
 * MAC.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

public class LabelDecryptAdditionalRequest extends LabelCipherRequest {
    public LabelDecryptAdditionalRequest(byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data, byte[] additionalData) {
        super(0xA0000B, keyLabel, keyIndex, algType, iv, data, additionalData);
    }
}
