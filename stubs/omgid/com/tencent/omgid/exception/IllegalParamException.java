// Stand-in for the OMGID SDK's error type (com.tencent.omgid.exception.IllegalParamException): an error
// code, a message and the cause it wraps. Unchecked: the SDK throws it from methods that do not declare it.
package com.tencent.omgid.exception;

public class IllegalParamException extends RuntimeException {
    private final int errorCode;
    private Throwable sourceThrowable;

    public IllegalParamException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getSourceThrowable() {
        return sourceThrowable;
    }

    public void setSourceThrowable(Throwable sourceThrowable) {
        this.sourceThrowable = sourceThrowable;
    }
}
