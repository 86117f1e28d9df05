// Stand-in for the crypto SDK's MAC interface (com.quatetix.crypto, missing from the tree), laid out like
// the BouncyCastle lightweight API's Mac.
package com.quatetix.crypto;

public interface Mac {

    void init(CipherParameters params) throws IllegalArgumentException;

    String getAlgorithmName();

    int getMacSize();

    void update(byte in) throws IllegalStateException;

    void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException;

    int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();
}
