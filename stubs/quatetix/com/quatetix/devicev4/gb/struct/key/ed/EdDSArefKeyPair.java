// Stand-in for the crypto SDK's EdDSA key pair (com.quatetix.devicev4.gb.struct.key.ed, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.ed;

public class EdDSArefKeyPair {
    private EdDSArefPublicKey publicKey;
    private EdDSArefPrivateKey privateKey;

    public EdDSArefKeyPair(EdDSArefPublicKey publicKey, EdDSArefPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public EdDSArefPublicKey getPublicKey() {
        return publicKey;
    }

    public EdDSArefPrivateKey getPrivateKey() {
        return privateKey;
    }
}
