// Stand-in for the crypto SDK's raw key pair (com.quatetix.devicev4.gb.struct.key, missing from the tree):
// the two byte strings a key generation returns, in the order the device gave them.
package com.quatetix.devicev4.gb.struct.key;

public class ByteKeyPair {
    private byte[] pubKeyData;
    private byte[] priKeyData;

    public ByteKeyPair(byte[] pubKeyData, byte[] priKeyData) {
        this.pubKeyData = pubKeyData;
        this.priKeyData = priKeyData;
    }

    public byte[] getPubKeyData() {
        return pubKeyData;
    }

    public byte[] getPriKeyData() {
        return priKeyData;
    }
}
