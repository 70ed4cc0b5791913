package com.a2.prj1990.server.service;

/**
 * The services that a game server is set up with (ServerConfig's extension slot): a hosted game's
 * {@link com.a2.prj1990.server.handler.DefaultServerHandler} or a local game's
 * {@link com.a2.prj1990.server.extension.DefaultServerExtension}. The server asks nothing of it.
 */
public interface ServiceRepository {
}
