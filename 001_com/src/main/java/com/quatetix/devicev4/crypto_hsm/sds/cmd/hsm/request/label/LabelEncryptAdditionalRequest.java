/*
 * Fixes the command to 0xA0000A. Associated data is appended, but because the command is not
 * 0xA0000B no MAC is split off.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

public class LabelEncryptAdditionalRequest extends LabelCipherRequest {
    public LabelEncryptAdditionalRequest(byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data, byte[] additionalData) {
        super(0xA0000A, keyLabel, keyIndex, algType, iv, data, additionalData);
    }
}
