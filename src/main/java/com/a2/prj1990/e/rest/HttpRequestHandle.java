package com.a2.prj1990.e.rest;

import b.a.a.n;

import java.util.Objects;

/**
 * Handles a leaderboard request for HTTP service clients
 */
public class HttpRequestHandle implements LeaderboardRequest {
	/** The inner HTTP request */
	private final n.a_2 request;
	
	/**
	 * Creates a new HTTP lister request handle
	 * @param request the HTTP request
	 */
	HttpRequestHandle(n.a_2 request) {
		super();
		
		// Rejects null at construction, so a handle always wraps a request.
		Objects.requireNonNull(request, "request cannot be null");
		
		this.request = request;
	}
	
}
