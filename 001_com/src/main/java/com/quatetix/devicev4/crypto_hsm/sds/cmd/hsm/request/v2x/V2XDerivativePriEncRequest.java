/*
 * Builds a derivative request of type 0x80053; idA, flag and keyIndex become data2, firstInt and
 * secondInt.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XDerivativePriEncRequest extends V2XDerivativeRequest {
    public V2XDerivativePriEncRequest(byte[] data1, byte[] idA, int flag, int keyIndex) {
        super(0x80053, data1, idA, flag, keyIndex);
    }
}
