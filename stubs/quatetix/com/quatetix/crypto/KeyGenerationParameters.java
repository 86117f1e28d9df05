// Stand-in for the crypto SDK's key generation parameters (com.quatetix.crypto, missing from the tree),
// laid out like the BouncyCastle lightweight API's: a random source and a strength in bits.
package com.quatetix.crypto;

import java.security.SecureRandom;

public class KeyGenerationParameters {
    private SecureRandom random;
    private int strength;

    public KeyGenerationParameters(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public int getStrength() {
        return strength;
    }
}
