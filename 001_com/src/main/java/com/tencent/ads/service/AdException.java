package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * Ends an ad load with the error code that explains why no ad is played.
 */
public class AdException extends RuntimeException {

    private static final long serialVersionUID = -2046473524457453613L;
    private final ErrorCode errorCode;

    public AdException(ErrorCode errorCode) {
        super(errorCode == null ? null : errorCode.toString());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
