// Stand-in for the VPN SDK's IllegalParamsException (com.quatetix SDK class missing from the tree).
package com.quatetix.swvpn.exception;

public class IllegalParamsException extends Exception {

    public IllegalParamsException() {
    }

    public IllegalParamsException(String message) {
        super(message);
    }
}
