// Stand-in for the crypto SDK's bad-ciphertext failure (com.quatetix.crypto, missing from the tree), laid
// out like the BouncyCastle lightweight API's.
package com.quatetix.crypto;

public class InvalidCipherTextException extends CryptoException {

    public InvalidCipherTextException() {
    }

    public InvalidCipherTextException(String message) {
        super(message);
    }

    public InvalidCipherTextException(String message, Throwable cause) {
        super(message, cause);
    }
}
