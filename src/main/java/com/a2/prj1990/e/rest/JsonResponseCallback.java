package com.a2.prj1990.e.rest;

import b.a.a.n;

import com.a2.prj1990.e.rest.error.IoFailureException;
import com.a2.prj1990.e.rest.error.UnexpectedStatusException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;

/**
 * A callback that can handle JSON responses
 *
 * @param <T> the deserializable response type
 */
public class JsonResponseCallback<T> implements n.c_2 {
	/** The JSON object mapper */
	private final ObjectMapper mapper;
	/** The response type */
	private final Class<T> responseType;
	/** The response handler */
	private final LeaderboardHandler<T> handler;
	
	/**
	 * Creates a new JSON response callback
	 * @param mapper the JSON object mapper
	 * @param responseType the response type
	 * @param handler the request response handler
	 */
	public JsonResponseCallback(ObjectMapper mapper, Class<T> responseType, LeaderboardHandler<T> handler) {
		super();
		
		Objects.requireNonNull(mapper, "mapper cannot be null");
		this.mapper = mapper;
		
		Objects.requireNonNull(responseType, "responseType cannot be null");
		this.responseType = responseType;
		
		Objects.requireNonNull(handler, "responseHandler cannot be null");
		this.handler = handler;
	}
	
	/**
	 * Notifies about an IO error
	 *
	 * @param error the error
	 */
	private void notifyIoError(Throwable error) {
		// Transport errors and parse failures both reach the handler as IoFailureException; only
		// the cause differs.
		handler.onError(new IoFailureException(error));
	}
	
	/**
	 * Notifies about the successful request completion
	 *
	 * @param model the response model
	 */
	private void notifySuccess(T model) {
		handler.onSuccess(model);
	}
	
	/**
	 * Notifies about an exceptional failure on request processing
	 *
	 * @param error the error
	 */
	private void notifyException(Exception error) {
		handler.onError(new IoFailureException(error));
	}
	
	/**
	 * Notifies about a bad HTTP response status
	 *
	 * @param response the response
	 */
	private void notifyBadStatus(n.b_2 response) {
		handler.onError(new UnexpectedStatusException(response));
	}
	
	@Override
	public void a(n.b_2 httpResponse) {
		// The same status chain is read again by UnexpectedStatusException for its message.
		int status = httpResponse.a().a();
		
		// Any status from 200 to 299 counts as success and is parsed; every other status goes to
		// onError as UnexpectedStatusException.
		if (status >= 200 && status <= 299) {
			try {
				// Parsing runs inside this callback; only the handler calls are passed to
				// postRunnable.
				T model = mapper.readValue(httpResponse.b(), responseType);
				b.a.a.h.a.postRunnable(() -> notifySuccess(model));
			} catch (Exception e) {
				// Any exception from readValue, including a body that does not match responseType,
				// is reported through onError.
				b.a.a.h.a.postRunnable(() -> notifyException(e));
			}
		} else {
			b.a.a.h.a.postRunnable(() -> notifyBadStatus(httpResponse));
		}
	}
	
	@Override
	public void b(Throwable error) {
		b.a.a.h.a.postRunnable(() -> notifyIoError(error));
	}
	
	@Override
	public void c() {
		// onComplete is posted on its own and is not tied to whether onSuccess or onError was
		// posted.
		b.a.a.h.a.postRunnable(handler::onComplete);
	}
}
