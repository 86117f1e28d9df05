/*
 * Unchecked counterpart of CryptoException for failures that callers need not declare. Each
 * constructor delegates to the matching RuntimeException one, including the form that sets
 * suppression and whether the stack trace is writable.
 */
package com.quatetix.devicev4.api;

/**
 * 产品SDK自定义异常运行时类
 * 
 */
public class CryptoRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 3420977158440146769L;

	public CryptoRuntimeException() {
		super();
	}

	public CryptoRuntimeException(String message) {
		super(message);
	}

	public CryptoRuntimeException(Throwable cause) {
		super(cause);
	}

	public CryptoRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public CryptoRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
