/*
 * Uses the same derivative request layout with request type 0x80052; the arguments pass through in
 * the encoded order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XDerivativePriSignRequest extends V2XDerivativeRequest {
    public V2XDerivativePriSignRequest(byte[] data1, byte[] idA, int flag, int keyIndex) {
        super(0x80052, data1, idA, flag, keyIndex);
    }
}
