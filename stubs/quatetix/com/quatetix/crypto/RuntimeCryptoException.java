// Stand-in for the crypto SDK's RuntimeCryptoException (com.quatetix SDK class missing from the
// tree), laid out like BouncyCastle's and handing on to it, with a cause kept.
package com.quatetix.crypto;

public class RuntimeCryptoException extends org.bouncycastle.crypto.RuntimeCryptoException {

    public RuntimeCryptoException() {
    }

    public RuntimeCryptoException(String message) {
        super(message);
    }

    public RuntimeCryptoException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public RuntimeCryptoException(Throwable cause) {
        super(cause == null ? null : cause.toString());
        initCause(cause);
    }
}
