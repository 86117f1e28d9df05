/*
 * Unchecked exception for a device that cannot be used; its four constructors mirror
 * RuntimeException's message and cause forms.
 */
package com.quatetix.devicev4.api;

/**
 * 设备不可用异常类
 * 
 */
public class UnavailableException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UnavailableException() {

	}

	public UnavailableException(String message) {
		super(message);
	}

	public UnavailableException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnavailableException(Throwable cause) {
		super(cause);
	}
}
