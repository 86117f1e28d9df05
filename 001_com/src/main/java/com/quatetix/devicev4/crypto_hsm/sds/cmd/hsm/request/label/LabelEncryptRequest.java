/*
 * Fixes the command to 0xA00008 and sends iv and data after the label and index.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

public class LabelEncryptRequest extends LabelCipherRequest {
    public LabelEncryptRequest(byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data) {
        super(0xA00008, keyLabel, keyIndex, algType, iv, data);
    }
}
