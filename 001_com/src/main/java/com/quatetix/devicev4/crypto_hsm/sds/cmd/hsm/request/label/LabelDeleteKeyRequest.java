/*
 * Fixes the command to 0xA00007 and sends only the label and index from LabelRequest.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

public class LabelDeleteKeyRequest extends LabelRequest {
    public LabelDeleteKeyRequest(byte[] keyLabel, int keyIndex) {
        super(0xA00007, keyLabel, keyIndex);
    }
}
