// Stand-in for the crypto SDK's string helpers (com.quatetix SDK class missing from the tree), laid
// out like BouncyCastle's and handing on to it.
package com.quatetix.util;

public final class Strings {

    public static String toUpperCase(String s) {
        return org.bouncycastle.util.Strings.toUpperCase(s);
    }

    public static String lineSeparator() {
        return org.bouncycastle.util.Strings.lineSeparator();
    }
}
