package com.a2.prj1990.e.rest.error;

/**
 * A general base class for all REST client exceptions
 */
public class RestClientException extends RuntimeException {
	/**
	 * Creates a new client exception
	 * @param message the message
	 * @param cause the root cause
	 */
	public RestClientException(String message, Throwable cause) {
		// Unchecked, so callers need not declare it; cause may be null.
		super(message, cause);
	}
}
