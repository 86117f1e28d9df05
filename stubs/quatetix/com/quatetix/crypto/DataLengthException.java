// Stand-in for the crypto SDK's data length failure (com.quatetix.crypto, missing from the tree), laid
// out like the BouncyCastle lightweight API's.
package com.quatetix.crypto;

public class DataLengthException extends RuntimeCryptoException {

    public DataLengthException() {
    }

    public DataLengthException(String message) {
        super(message);
    }
}
