/*
 * Accessors for a private key record: bit length, G, P, Q, public and private values.
 */
package com.quatetix.devicev4.gb.struct.key;

public interface IDSArefPrivateKey extends IKeyPair {

    int getBits();

    byte[] getG();

    byte[] getP();

    byte[] getQ();

    byte[] getPubkey();

    byte[] getPrivkey();

}
