// Stand-in for the crypto SDK's socket failure (com.quatetix.net, missing from the tree).
package com.quatetix.net;

public class SocketException extends NetException {

    public SocketException(String message) {
        super(message);
    }

    public SocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
