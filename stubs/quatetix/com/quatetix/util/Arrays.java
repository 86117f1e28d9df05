// Stand-in for the crypto SDK's array helpers (com.quatetix SDK class missing from the tree), laid
// out like BouncyCastle's and handing on to it.
package com.quatetix.util;

public final class Arrays {

    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return org.bouncycastle.util.Arrays.copyOfRange(data, from, to);
    }
}
