package com.a2.prj1990.e.rest.error;

import b.a.a.n;

import java.util.Objects;

/**
 * Is thrown if an unexpected HTTP status code is met
 */
public class UnexpectedStatusException extends RestClientException {
	/** The unexpected response */
	private final n.b_2 response;
	
	/**
	 * Creates an unexpected status exception
	 * @param response the unexpected response
	 */
	public UnexpectedStatusException(n.b_2 response) {
		// requireNonNull sits inside the super call because nothing may precede super in a
		// constructor.
		super("Unexpected status: " + Objects.requireNonNull(response, "response cannot be null").a().a(), null);
		
		this.response = response;
	}
}
