/*
 * Runs a GameServer inside the same process and connects the client to it through a
 * HostPlayerConnection that the server takes as its host player. The constructor validates the
 * login, registers event types on a private Kryo instance, and starts the server on port 0 with
 * the idle networking library and idle discovery. The host player joins as a local, privileged,
 * auto-joining participant. Outgoing events are copied and queued on that host player state, and
 * the client drains incoming events from the same state.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.e.resource.InternalResourceLoader;
import com.a2.prj1990.world.source.ClassicWorldSource;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryEvent;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.traffic.TrafficStats;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.ParticipantOptions;
import com.a2.prj1990.server.ServerConfig;
import com.a2.prj1990.discovery.DiscoveryMode;
import com.a2.prj1990.server.extension.DefaultServerExtension;
import com.a2.prj1990.server.lobby.LobbyFactory;
import com.a2.prj1990.g.session2.LobbyScreenFactory;
import com.esotericsoftware.kryo.Kryo;

import org.apache.commons.configuration2.Configuration;

import java.util.Objects;

public class ConfiguredGameConnection extends AbstractServerConnection {
  private final HostPlayerConnection state;
  /**
   * Registered with the same event types as the server and used only to copy events in
   * handleEvent.
   */
  private final Kryo kryo;
  /**
   * Stays null when server creation throws ErrorCodeException; each method that uses it checks for
   * that.
   */
  private GameServer connection;

  public ConfiguredGameConnection(
      Configuration configuration,
      KryoRegistrable eventKryoRegistrator,
      PlayerInfo login) {
    Objects.requireNonNull(configuration, "configuration cannot be null");
    Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
    Objects.requireNonNull(login, "login cannot be null");

    login.validate();

    this.kryo = new Kryo();
    eventKryoRegistrator.register(kryo);
    this.state = new HostPlayerConnection(eventKryoRegistrator, login);
    // Must run after state is built, because the server config takes both the host player and its
    // username from it.
    initialize(configuration, eventKryoRegistrator);
  }

  private void initialize(
      Configuration configuration,
      KryoRegistrable eventKryoRegistrator) {
    try {
      ClassicWorldSource classicWorldSource = new ClassicWorldSource();
      LobbyScreenFactory lobbyScreenFactory = new LobbyScreenFactory();
      LobbyFactory lobbyFactory2 = new LobbyFactory();
      ParticipantOptions participantOptions =
          ParticipantOptions.builder()
              .local(true)
              .privileged(true)
              .autoJoin(true)
              .build();

      connection = GameServer.create(
          ServerConfig.builder()
              .hostPlayer(state)
              .port(0)
              .eventKryoRegistrator(eventKryoRegistrator)
              .worldSource(classicWorldSource)
              .networkingLibrary("idle")
              .discoveryMode(DiscoveryMode.IDLE)
              .lobbyScreenFactory(lobbyScreenFactory)
              .configuration(configuration)
              .hostUsername(state.getAuthentication().getUsername())
              .resourceLoader(new InternalResourceLoader())
              .upnpServiceAdapter(lobbyFactory2)
              .extension(new DefaultServerExtension())
              .participantOptions(participantOptions)
              .build()
      );
    } catch (ErrorCodeException e) {
      // Only ErrorCodeException is caught here: the failure goes to the host player as an
      // AuxiliaryErrorEvent instead of being thrown, so the constructor still returns and
      // connection stays null.
      state.send(new AuxiliaryErrorEvent(e));
    }
  }

  @Override
  public TrafficStats getStatistics() {
    // Returns fresh, empty stats when no server was created.
    return connection == null ? new TrafficStats() : connection.getTrafficStats();
  }

  @Override
  public EventList drainEvents() {
    return state.drainEvents();
  }

  @Override
  public void handleEvent(Event event) {
    Objects.requireNonNull(event, "event cannot be null");

    // Kryo deep-copies the event, so later changes the caller makes to its own instance don't
    // reach the queued copy.
    event = kryo.copy(event);
    // Auxiliary events are consumed here and never queued: AUXILIARY_DISCONNECT stops the server
    // and reports a disconnect back, and every other auxiliary type is ignored.
    if (event instanceof AuxiliaryEvent) {
      if (event.getEventType() == EventType.AUXILIARY_DISCONNECT) {
        if (connection != null) {
          connection.dispose();
        }
        state.send(new AuxiliaryDisconnectedEvent());
      }
    } else {
      state.queueEvent(event);
    }
  }

  @Override
  public void dispose() {
    if (connection != null) {
      connection.dispose();
    }
  }

  @Override
  public void pause() {
    // Does nothing when no server exists.
    OptionalValue.ofNullable(connection).ifPresent(PauseAction.INSTANCE);
  }

  @Override
  public void resume() {
    OptionalValue.ofNullable(connection).ifPresent(ResumeAction.INSTANCE);
  }
}
