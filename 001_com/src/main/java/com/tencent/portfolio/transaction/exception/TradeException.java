/*
 * Checked exception for trade operations; its four constructors pass any message and cause
 * straight to Exception.
 */
package com.tencent.portfolio.transaction.exception;

public class TradeException extends Exception {

	public TradeException() {
		super();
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
