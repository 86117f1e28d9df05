/*
 * Make-full request of type 0x80054 that sends k, then pub, as its two arrays.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

public class V2XMakeFullPubKeyRequest  extends V2XMakeFullRequest {
    public V2XMakeFullPubKeyRequest(byte[] k, byte[] pub) {
        super(0x80054, k, pub);
    }
}
