// Stand-in for the crypto SDK's block padding interface (com.quatetix.crypto.paddings, missing from the tree),
// laid out like the BouncyCastle lightweight API's.
package com.quatetix.crypto.paddings;

import com.quatetix.crypto.InvalidCipherTextException;

import java.security.SecureRandom;

public interface BlockCipherPadding {
    void init(SecureRandom random) throws IllegalArgumentException;

    String getPaddingName();

    /** Pads the block from inOff to its end; returns the number of pad bytes added. */
    int addPadding(byte[] in, int inOff);

    /** The number of pad bytes at the end of the block. */
    int padCount(byte[] in) throws InvalidCipherTextException;
}
