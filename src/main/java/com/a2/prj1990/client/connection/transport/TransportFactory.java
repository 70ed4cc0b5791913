/*
 * Picks the client transport implementation from a JVM system property and builds it for the given
 * connection and address.
 */
package com.a2.prj1990.client.connection.transport;

import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.client.connection.transport.netty.NettyClientTransport;
import com.a2.prj1990.f.net.event.KryoRegistrable;

import org.apache.commons.lang3.StringUtils;

public class TransportFactory {
  public ClientTransport createTransport(
      KryoRegistrable eventKryoRegistrator,
      GameConnection gameConnection,
      String host,
      int port) {
    // An unset property defaults to netty and an empty value is treated the same way; any other
    // value reaches the throw below.
    String networkingLibrary =
        System.getProperty("com.a2.prj1990.common.networkingLibrary", "netty");
    if (StringUtils.isEmpty(networkingLibrary) || StringUtils.equals(networkingLibrary, "netty")) {
      return new NettyClientTransport(eventKryoRegistrator, gameConnection, host, port);
    }

    throw new IllegalArgumentException("Unsupported networking library: " + networkingLibrary);
  }
}
