// Stand-in for the crypto SDK's cipher parameter marker (com.quatetix.crypto, missing from the tree), laid
// out like the BouncyCastle lightweight API's, which it extends so the SDK's parameters can go to it.
package com.quatetix.crypto;

public interface CipherParameters extends org.bouncycastle.crypto.CipherParameters {
}
