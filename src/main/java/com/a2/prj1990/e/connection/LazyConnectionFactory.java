/*
 * Decorates another ConnectionFactory so that each connection it returns is wrapped in a
 * SwitchableConnection, which routes later calls to a NoOpGameConnection once it is disposed. The
 * two capability checks pass straight through to the wrapped factory.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.format.function.Supplier;

import java.util.Objects;

public class LazyConnectionFactory implements ConnectionFactory {
  private final ConnectionFactory factory;

  public LazyConnectionFactory(ConnectionFactory factory) {
    Objects.requireNonNull(factory, "factory cannot be null");
    this.factory = factory;
  }

  private GameConnection wrapLazy(Supplier<GameConnection> supplier) {
    // The supplier is called immediately, so the wrapped factory builds the connection, with any
    // side effects, before this method returns.
    return new SwitchableConnection(supplier.get());
  }

  private GameConnection createForLogin(PlayerInfo player) {
    return factory.createInternetConnection(player);
  }

  private GameConnection createForHost(
      String host,
      int port,
      PlayerInfo player) {
    return factory.createRemoteConnection(host, port, player);
  }

  private GameConnection createForPort(int port, PlayerInfo player) {
    return factory.createHostConnection(port, player);
  }

  private GameConnection createAnonymous(PlayerInfo player) {
    return factory.createLocalConnection(player);
  }

  /**
   * Each create method captures its arguments in a lambda for wrapLazy; the private helpers above
   * only forward to the matching method of the wrapped factory.
   */
  @Override
  public GameConnection createInternetConnection(PlayerInfo player) {
    return wrapLazy(() -> createForLogin(player));
  }

  @Override
  public GameConnection createRemoteConnection(String host, int port, PlayerInfo player) {
    return wrapLazy(() -> createForHost(host, port, player));
  }

  @Override
  public GameConnection createLocalConnection(PlayerInfo player) {
    return wrapLazy(() -> createAnonymous(player));
  }

  @Override
  public boolean isInternetModeEnabled() {
    return factory.isInternetModeEnabled();
  }

  @Override
  public GameConnection createHostConnection(int port, PlayerInfo player) {
    return wrapLazy(() -> createForPort(port, player));
  }

  @Override
  public boolean isInternetSupported() {
    return factory.isInternetSupported();
  }
}
