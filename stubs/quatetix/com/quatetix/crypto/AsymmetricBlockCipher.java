// Stand-in for the crypto SDK's asymmetric cipher interface (com.quatetix.crypto, missing from the tree),
// laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto;

public interface AsymmetricBlockCipher {

    void init(boolean forEncryption, CipherParameters param);

    int getInputBlockSize();

    int getOutputBlockSize();

    byte[] processBlock(byte[] in, int inOff, int len) throws InvalidCipherTextException;
}
