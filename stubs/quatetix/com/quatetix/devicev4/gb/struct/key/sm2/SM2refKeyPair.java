// Stand-in for the crypto SDK's SM2 key pair (com.quatetix.devicev4.gb.struct.key.sm2, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.sm2;

public class SM2refKeyPair {
    private SM2refPublicKey publicKey;
    private SM2refPrivateKey privateKey;

    public SM2refKeyPair(SM2refPublicKey publicKey, SM2refPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public SM2refPublicKey getPublicKey() {
        return publicKey;
    }

    public SM2refPrivateKey getPrivateKey() {
        return privateKey;
    }
}
