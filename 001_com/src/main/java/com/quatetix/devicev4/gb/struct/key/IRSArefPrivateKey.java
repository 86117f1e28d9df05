/*
 * Accessors for a private key record's bit length, E, M, D, primes, prime exponents and
 * coefficient.
 */
package com.quatetix.devicev4.gb.struct.key;

public interface IRSArefPrivateKey extends IKeyPair {

    int getBits();

    byte[] getE();

    byte[] getM();

    byte[] getD();

    byte[] getPrime1();

    byte[] getPrime2();

    byte[] getPexp1();

    byte[] getPexp2();

    byte[] getCoef();

}
