/*
 * Holds a result code and a message. The one-argument constructor uses the code's decimal text as
 * the message, so 408 gives "408".
 */
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STResult {

    public int code;
    public String message;

    public STResult(int code) {
        this(code, String.valueOf(code));
    }

    public STResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public native String toString();

}
