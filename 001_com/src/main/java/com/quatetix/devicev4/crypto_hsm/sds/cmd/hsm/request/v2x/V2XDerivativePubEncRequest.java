/*
 * Derivative request with request type 0x80051; only the type code differs from the sibling
 * derivative requests.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XDerivativePubEncRequest extends V2XDerivativeRequest {
    public V2XDerivativePubEncRequest(byte[] data1, byte[] idA, int flag, int keyIndex) {
        super(0x80051, data1, idA, flag, keyIndex);
    }
}
