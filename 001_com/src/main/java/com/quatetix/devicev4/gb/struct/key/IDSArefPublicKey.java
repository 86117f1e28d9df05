/*
 * Accessors for a public key record: bit length, G, P, Q and public value.
 */
package com.quatetix.devicev4.gb.struct.key;

public interface IDSArefPublicKey extends IKeyPair {

    int getBits();

    byte[] getG();

    byte[] getP();

    byte[] getQ();

    byte[] getPubkey();

}
