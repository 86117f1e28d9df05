// Stand-in for the crypto SDK's ECC key pair (com.quatetix.devicev4.gb.struct.key.changhongecdsa, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.changhongecdsa;

public class ECCrefKeyPair {
    private ECCrefPublicKey publicKey;
    private ECCrefPrivateKey privateKey;

    public ECCrefKeyPair(ECCrefPublicKey publicKey, ECCrefPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public ECCrefPublicKey getPublicKey() {
        return publicKey;
    }

    public ECCrefPrivateKey getPrivateKey() {
        return privateKey;
    }
}
