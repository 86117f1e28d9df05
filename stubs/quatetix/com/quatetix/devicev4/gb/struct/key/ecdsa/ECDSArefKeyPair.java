// Stand-in for the crypto SDK's ECDSA key pair (com.quatetix.devicev4.gb.struct.key.ecdsa, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.ecdsa;

public class ECDSArefKeyPair {
    private ECDSArefPublicKey publicKey;
    private ECDSArefPrivateKey privateKey;

    public ECDSArefKeyPair(ECDSArefPublicKey publicKey, ECDSArefPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public ECDSArefPublicKey getPublicKey() {
        return publicKey;
    }

    public ECDSArefPrivateKey getPrivateKey() {
        return privateKey;
    }
}
