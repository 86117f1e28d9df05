/*
 * Accessors for a public key record: bit length, E and M.
 */
package com.quatetix.devicev4.gb.struct.key;

public interface IRSArefPublicKey extends IKeyPair {

    int getBits();

    byte[] getE();

    byte[] getM();

}
