package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.PlayerInfo;

/**
 * A connection factory is used to create connections to servers
 */
public interface ConnectionFactory {
	/**
	 * Creates a new internet host connection
	 *
	 * @param login the login data
	 * @return The game connection
	 */
	GameConnection createInternetConnection(PlayerInfo login);
	
	/**
	 * Creates a new host connection
	 *
	 * @param host the host address
	 * @param port the port number
	 * @param login    the login data
	 * @return The game connection
	 */
	GameConnection createRemoteConnection(String host, int port, PlayerInfo login);
	
	/**
	 * Creates a new local connection
	 *
	 * @param login the login data
	 * @return The game connection
	 */
	GameConnection createLocalConnection(PlayerInfo login);
	
	/**
	 * @return {@code true} if internet access is available in the configuration, {@code false} otherwise
	 */
	boolean isInternetModeEnabled();
	
	
	/**
	 * Creates a new host connection
	 *
	 * @param port  the port to accept connections on
	 * @param login the login data
	 * @return The game connection
	 */
	GameConnection createHostConnection(int port, PlayerInfo login);
	
	/**
	 * @return {@code true} if the internet connection feature is supported by the running platform, {@code false} otherwise
	 */
	boolean isInternetSupported();
}
