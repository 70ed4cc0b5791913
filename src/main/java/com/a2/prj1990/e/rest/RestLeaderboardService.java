package com.a2.prj1990.e.rest;

import b.a.a.n;

import com.a2.prj1990.f.leaderboard.LeaderboardList;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.configuration2.Configuration;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.apache.commons.lang3.Validate;

import java.util.Locale;
import java.util.Objects;

/**
 * Accesses the leaderboard service through REST API
 */
public class RestLeaderboardService implements LeaderboardService {
	/** The logger */
	private final static Logger log = LogManager.getLogger(RestLeaderboardService.class);
	/** The JSON mapper */
	private final ObjectMapper mapper;
	/** The base URL of the leaderboard service */
	private final String baseUrl;
	
	/**
	 * Creates a new rest leaderboard service client
	 * @param configuration the configuration
	 */
	public RestLeaderboardService(Configuration configuration) {
		super();
		
		// Checked first, so a null configuration fails here rather than inside the first
		// configuration lookup.
		Objects.requireNonNull(configuration, "configuration cannot be null");
		
		// Host and port share the internetHost key with ConnectionFactoryImpl, but the port comes
		// from internetRestPort, not internetPort.
		String host = configuration.getString("com.a2.prj1990.client.internetHost", null);
		int port = configuration.getInt("com.a2.prj1990.client.internetRestPort", 80);
		
		Validate.notEmpty(host, "host must be defined");
		
		// Yields scheme, host and port with no trailing slash, so every path passed to buildUrl
		// must begin with '/'.
		baseUrl = String.format(Locale.ROOT, "http://%s:%d", host, port);
		mapper = new ObjectMapper();
	}
	
	/**
	 * Builds an URL for a service URL
	 *
	 * @param path the URL path
	 * @return The complete URL
	 */
	private String buildUrl(String path) {
		// Plain concatenation: the path is neither encoded nor checked.
		return baseUrl + path;
	}
	
	private <T> LeaderboardRequest sendGetRequest(String path, Class<T> responseType, LeaderboardHandler<T> responseHandler) {
		// Checked before the request is built, so nothing is sent for a null handler.
		Objects.requireNonNull(responseHandler, "responseHandler cannot be null");
		
		n.a_2 request = new n.a_2();
		request.h("GET");
		
		String url = buildUrl(path);
		request.i(url);
		
		JsonResponseCallback<T> callback = new JsonResponseCallback<>(mapper, responseType, responseHandler);
		log.info("Send a request to {}", url);
		
		b.a.a.h.f.sendHttpRequest(request, callback);
		
		// The handle is returned right after sending; the outcome arrives only through
		// responseHandler.
		return new HttpRequestHandle(request);
	}
	
	@Override
	public LeaderboardRequest getLeaderboards(LeaderboardHandler<LeaderboardList> responseHandler) {
		return sendGetRequest("/v5/game/leaderboards", LeaderboardList.class, responseHandler);
	}
}
