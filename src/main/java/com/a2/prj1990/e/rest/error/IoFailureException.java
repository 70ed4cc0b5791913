package com.a2.prj1990.e.rest.error;

/**
 * Is thrown if an input/output exception is thrown by network drivers
 */
public class IoFailureException extends RestClientException {
	/**
	 * Creates a new IO failure exception
	 * @param cause the root cause
	 */
	public IoFailureException(Throwable cause) {
		// Fixed message; the underlying error is kept only as the cause.
		super("An IO error occurred", cause);
	}
}
