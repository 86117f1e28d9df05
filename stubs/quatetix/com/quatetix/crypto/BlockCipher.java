// Stand-in for the crypto SDK's block cipher interface (com.quatetix.crypto, missing from the tree), laid
// out like the BouncyCastle lightweight API's BlockCipher.
package com.quatetix.crypto;

public interface BlockCipher {

    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    String getAlgorithmName();

    int getBlockSize();

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();
}
