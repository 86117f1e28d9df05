/*
 * Fixes the command to 0xA00009 and sends iv and data without associated data or a MAC.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

public class LabelDecryptRequest extends LabelCipherRequest {
    public LabelDecryptRequest(byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data) {
        super(0xA00009, keyLabel, keyIndex, algType, iv, data);
    }
}
