// Stand-in for the crypto SDK's checked crypto failure (com.quatetix.crypto, missing from the tree), laid
// out like the BouncyCastle lightweight API's CryptoException.
package com.quatetix.crypto;

public class CryptoException extends Exception {

    public CryptoException() {
    }

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
