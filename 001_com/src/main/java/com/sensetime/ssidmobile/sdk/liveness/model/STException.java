/*
 * Unchecked exception that carries an integer result code with its message. The two constructors
 * differ only in argument order.
 */
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STException extends RuntimeException {

    private final int code;

    public STException(int code, String message) {
        super(message);
        this.code = code;
    }

    public STException(String message, int code) {
        super(message);
        this.code = code;
    }

    public native int getCode();

}
