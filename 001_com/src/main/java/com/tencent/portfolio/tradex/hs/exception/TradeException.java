/*
 * Checked exception type that adds no state, offering the standard constructors that pass message
 * and cause straight to Exception.
 */
package com.tencent.portfolio.tradex.hs.exception;

public class TradeException extends Exception {
    public TradeException() {
    }

    public TradeException(String message) {
        super(message);
    }

    public TradeException(String message, Throwable cause) {
        super(message, cause);
    }

    public TradeException(Throwable cause) {
        super(cause);
    }
}
