/*
 * Client side of a remote game connection: the constructor opens a ClientTransport to a host and
 * port, and the class then runs the login handshake. When the transport reports
 * AUXILIARY_CONNECTED, it sends a ManifestEvent holding version JSON; when a MANIFEST event
 * arrives, it replies with a LoginEvent carrying the validated PlayerInfo. handleEvent is the
 * outbound path to the transport, and sendEvent is the inbound path that the transport's handlers
 * call.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.client.connection.transport.ClientTransport;
import com.a2.prj1990.client.connection.transport.TransportFactory;
import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.t.game.LoginEvent;
import com.a2.prj1990.f.t.error.ManifestEvent;
import com.a2.prj1990.f.timer.JsonUtils;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

public class RemoteGameConnection2 extends AbstractGameConnection {
  private static final Logger LOG = LogManager.getLogger(RemoteGameConnection2.class);

  private final KryoRegistrable eventKryoRegistrator;

  // Sent from the client to the server as a login data
  private final PlayerInfo login;

  /**
   * Guards dispose() so that method disposes the transport at most once.
   */
  private boolean disposed;

  private ClientTransport transport;

  public RemoteGameConnection2(
      KryoRegistrable eventKryoRegistrator,
      String host,
      int port,
      PlayerInfo login) {
    super();
    this.eventKryoRegistrator = Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
    this.login = validateLogin(login);

    this.disposed = false;
    this.transport = null;

    // Connecting happens inside the constructor once the fields are set; the transport's I/O
    // thread may call sendEvent on this object before the constructor returns.
    connect(host, port);
  }

  private void connect(String host, int port) {
    Objects.requireNonNull(host, "host cannot be null");
    // For example, port 70000 fails with IllegalArgumentException before any transport is created,
    // while port 0 is accepted.
    Validate.inclusiveBetween(0, 65535, port, "The port must belong to the following range: [%d; %d], but was %d",
        0, 65535, port);

    LOG.info("Trying to make a connection");

    TransportFactory factory = new TransportFactory();
    transport = factory.createTransport(eventKryoRegistrator, this, host, port);
    transport.connect();
  }

  private static PlayerInfo validateLogin(PlayerInfo login) {
    Objects.requireNonNull(login, "login cannot be null");
    Validate.notBlank(login.getUsername(), "username cannot be empty");
    Validate.notBlank(login.getLocale(), "locale cannot be empty");
    return login;
  }

  @Override
  public void handleEvent(Event event) {
    Objects.requireNonNull(event, "event cannot be null");
    if (LOG.isDebugEnabled()) LOG.debug("Send: {}", event.getEventType());

    // The connection was already made in the constructor, so a connect request is ignored.
    if (event.getEventType() == EventType.AUXILIARY_CONNECT) {
      return;
    }

    if (event.getEventType() == EventType.AUXILIARY_DISCONNECT) {
      // A disconnect disposes the transport instead of sending anything over it.
      transport.dispose();
    } else {
      transport.send(event);
    }
  }

  @Override
  public void dispose() {
    if (disposed) return;
    disposed = true;
    transport.dispose();
  }

  @Override
  public void sendEvent(Event event) {
    // Every inbound event reaches the base class first; only the two handshake events then lead to
    // a reply through handleEvent.
    super.sendEvent(event);

    Event eventToSend;

    if (event.getEventType() == EventType.AUXILIARY_CONNECTED) {
      ManifestEvent manifest = new ManifestEvent();
      manifest.setJsonManifest(JsonUtils.toJson(
          VersionInfo.newBuilder()
              .setApplicationVersion("1.0.52")
              .setProtocolVersion("1.0.52")
              .build()));
      eventToSend = manifest;
    } else if (event.getEventType() == EventType.MANIFEST) {
      LoginEvent loginEvent = new LoginEvent();
      loginEvent.setLogin(login);
      eventToSend = loginEvent;
    } else {
      return;
    }
    handleEvent(eventToSend);
  }
}
