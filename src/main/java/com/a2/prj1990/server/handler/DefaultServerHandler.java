package com.a2.prj1990.server.handler;

import com.a2.prj1990.server.service.ServiceRepository;

/**
 * The services of a game hosted for other devices; it adds none.
 */
public class DefaultServerHandler implements ServiceRepository {
}
