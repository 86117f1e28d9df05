// Stand-in for the crypto SDK's unchecked network failure (com.quatetix.net, missing from the tree).
package com.quatetix.net;

public class NetRuntimeException extends RuntimeException {

    public NetRuntimeException(String message) {
        super(message);
    }
}
