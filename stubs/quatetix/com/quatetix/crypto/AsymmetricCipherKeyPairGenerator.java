// Stand-in for the crypto SDK's key pair generator interface (com.quatetix.crypto, missing from the
// tree), laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto;

public interface AsymmetricCipherKeyPairGenerator {

    void init(KeyGenerationParameters param);

    AsymmetricCipherKeyPair generateKeyPair();
}
