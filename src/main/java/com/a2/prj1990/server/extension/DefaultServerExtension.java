package com.a2.prj1990.server.extension;

import com.a2.prj1990.server.service.ServiceRepository;

/**
 * The services of a game played on this device alone; it adds none.
 */
public class DefaultServerExtension implements ServiceRepository {
}
