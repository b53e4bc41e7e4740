/*
 * Checked exception for platform failures. The two-argument form folds the code into the message,
 * so code 404 with "x" gives the message "404: x".
 */
package com.lannoria.platform.exception;

/**
 * 平台异常
 */
public class ZenException extends Exception {

	public ZenException(String message) {
		super(message);
	}

	public ZenException(int code, String message) {
		super(code + ": " + message);
	}
}
