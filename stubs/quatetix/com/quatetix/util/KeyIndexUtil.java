// Stand-in for the crypto SDK's HSM key index packing (com.quatetix.util, missing from the tree). A key
// number has two HSM slots, as AbstractCrypto.getKeyNum lays them out: the signing key (type 1) in the odd
// slot 2n - 1, the encryption key (type 2) in the even slot 2n.
package com.quatetix.util;

import com.quatetix.crypto.CryptoException;

public class KeyIndexUtil {

    public static class KeyIndexStruct {
        public int keyIndex;
        public int keyType;
    }

    /** Splits an HSM slot into key number and key type (1 sign, 2 encrypt). */
    public static KeyIndexStruct parse2KeyIndex(int exIndex) throws CryptoException {
        if (exIndex <= 0) {
            throw new CryptoException("Invalid HSM key index " + exIndex);
        }
        KeyIndexStruct s = new KeyIndexStruct();
        s.keyIndex = (exIndex + 1) / 2;
        s.keyType = (exIndex % 2 == 1) ? 1 : 2;
        return s;
    }

    /** Packs key number and key type (1 sign, 2 encrypt) into the HSM slot. */
    public static int parse2ExIndex(KeyIndexStruct s) throws CryptoException {
        if (s.keyIndex <= 0 || (s.keyType != 1 && s.keyType != 2)) {
            throw new CryptoException("Invalid key index " + s.keyIndex + " or key type " + s.keyType);
        }
        return s.keyType == 1 ? 2 * s.keyIndex - 1 : 2 * s.keyIndex;
    }
}
