// Stand-in for the VPN SDK's UninitException (com.quatetix SDK class missing from the tree).
package com.quatetix.swvpn.exception;

public class UninitException extends Exception {

    public UninitException() {
    }

    public UninitException(String message) {
        super(message);
    }
}
