package com.a2.prj1990.e.rest;

/**
 * Handles success or failure of a request
 *
 * @param <T> the response type
 */
public interface LeaderboardHandler<T> {
	/**
	 * Notifies about the successful request completion
	 *
	 * @param model the response model
	 */
	void onSuccess(T model);
	
	/**
	 * Notifies about an exceptional failure on request processing
	 *
	 * @param error the error
	 */
	void onError(Throwable error);
	
	/**
	 * Notifies about the request cancellation
	 */
	void onComplete();
}
