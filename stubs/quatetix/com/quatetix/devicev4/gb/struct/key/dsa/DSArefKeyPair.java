// Stand-in for the crypto SDK's DSA key pair (com.quatetix.devicev4.gb.struct.key.dsa, missing from the tree).
package com.quatetix.devicev4.gb.struct.key.dsa;

import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;

public class DSArefKeyPair {
    private IDSArefPublicKey publicKey;
    private IDSArefPrivateKey privateKey;

    public DSArefKeyPair(IDSArefPublicKey publicKey, IDSArefPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public IDSArefPublicKey getPublicKey() {
        return publicKey;
    }

    public IDSArefPrivateKey getPrivateKey() {
        return privateKey;
    }
}
