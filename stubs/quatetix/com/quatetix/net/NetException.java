// Stand-in for the crypto SDK's device connection error (com.quatetix SDK class missing from the
// tree).
package com.quatetix.net;

public class NetException extends Exception {

    public NetException(String message) {
        super(message);
    }

    public NetException(Throwable cause) {
        super(cause);
    }

    public NetException(String message, Throwable cause) {
        super(message, cause);
    }
}
