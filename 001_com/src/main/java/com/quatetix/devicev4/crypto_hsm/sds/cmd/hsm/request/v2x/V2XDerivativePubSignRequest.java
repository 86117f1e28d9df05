/*
 * Derivative request with request type 0x80050; the arguments are forwarded unchanged in the
 * encoded order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XDerivativePubSignRequest extends V2XDerivativeRequest {
    public V2XDerivativePubSignRequest(byte[] data1, byte[] idA, int flag, int keyIndex) {
        super(0x80050, data1, idA, flag, keyIndex);
    }
}
