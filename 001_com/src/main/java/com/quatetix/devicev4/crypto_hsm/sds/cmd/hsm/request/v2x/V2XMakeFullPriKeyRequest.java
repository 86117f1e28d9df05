/*
 * Make-full request of type 0x80055 that sends k, then d.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XMakeFullPriKeyRequest  extends V2XMakeFullRequest {
    public V2XMakeFullPriKeyRequest(byte[] k, byte[] d) {
        super(0x80055, k, d);
    }
}
