// Stand-in for the crypto SDK's ISO7816d4Padding (com.quatetix.crypto.paddings, missing from the tree): BouncyCastle's,
// its failures given as the SDK's InvalidCipherTextException.
package com.quatetix.crypto.paddings;

import com.quatetix.crypto.InvalidCipherTextException;

import java.security.SecureRandom;

public class ISO7816d4Padding implements BlockCipherPadding {
    private final org.bouncycastle.crypto.paddings.ISO7816d4Padding padding = new org.bouncycastle.crypto.paddings.ISO7816d4Padding();

    public void init(SecureRandom random) throws IllegalArgumentException {
        padding.init(random);
    }

    public String getPaddingName() {
        return padding.getPaddingName();
    }

    public int addPadding(byte[] in, int inOff) {
        return padding.addPadding(in, inOff);
    }

    public int padCount(byte[] in) throws InvalidCipherTextException {
        try {
            return padding.padCount(in);
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            throw new InvalidCipherTextException(e.getMessage(), e);
        }
    }
}
