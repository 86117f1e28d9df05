/*
 * Checked exception used across the SDK API; each constructor passes its message and cause to
 * Exception unchanged.
 */
package com.quatetix.devicev4.api;

/**
 * 产品SDK自定义异常类
 * 
 */
public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException() {

	}

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}

	public CryptoException(Throwable cause) {
		super(cause);
	}
}
