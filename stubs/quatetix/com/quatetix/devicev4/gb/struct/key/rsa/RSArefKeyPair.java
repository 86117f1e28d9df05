// Stand-in for the crypto SDK's RSA key pair (com.quatetix.devicev4.gb.struct.key.rsa, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.rsa;

import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;

public class RSArefKeyPair {
    private IRSArefPublicKey publicKey;
    private IRSArefPrivateKey privateKey;

    public RSArefKeyPair(IRSArefPublicKey publicKey, IRSArefPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public IRSArefPublicKey getPublicKey() {
        return publicKey;
    }

    public IRSArefPrivateKey getPrivateKey() {
        return privateKey;
    }
}
