/*
 * Checked exception for trade errors; each constructor passes its message and cause straight to
 * Exception.
 */
package com.tencent.portfolio.tradex.exception;

public class TradeException extends Exception {

    public TradeException() {
        super();
    }

    public TradeException(String detailMessage) {
        super(detailMessage);
    }

    public TradeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public TradeException(Throwable throwable) {
        super(throwable);
    }
}
