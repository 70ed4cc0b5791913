/*
 * Forwards every GameConnection call to the wrapped connection until dispose(), and from then on
 * to a NoOpGameConnection, so calls made after disposal never reach the disposed connection.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.traffic.TrafficStats;

import java.util.Objects;

public class SwitchableConnection implements GameConnection {
  private final GameConnection lazy;
  // Receives all calls once this connection has been disposed
  private final GameConnection real;

  private boolean disposed;

  public SwitchableConnection(GameConnection lazy) {
    Objects.requireNonNull(lazy, "underlying cannot be null");
    this.lazy = lazy;
    // The fallback is created up front, so switching over in dispose() needs only the flag.
    this.real = new NoOpGameConnection();
    this.disposed = false;
  }

  @Override
  public TrafficStats getStatistics() {
    // Each method reads the flag on every call to pick its target, so there is no stored reference
    // that has to be swapped.
    return (disposed ? real : lazy).getStatistics();
  }

  @Override
  public EventList drainEvents() {
    return (disposed ? real : lazy).drainEvents();
  }

  @Override
  public void setLatency(long latency) {
    (disposed ? real : lazy).setLatency(latency);
  }

  @Override
  public void handleEvent(Event event) {
    (disposed ? real : lazy).handleEvent(event);
  }

  @Override
  public void dispose() {
    if (!disposed) {
      // The flag is set before the wrapped connection is disposed, so any call reaching this
      // object during that disposal already goes to the fallback; a second dispose() does nothing.
      disposed = true;
      lazy.dispose();
    }
  }

  @Override
  public long getLatency() {
    return (disposed ? real : lazy).getLatency();
  }

  @Override
  public void incrementInboundBytes(long increment) {
    (disposed ? real : lazy).incrementInboundBytes(increment);
  }

  @Override
  public void incrementOutboundBytes(long increment) {
    (disposed ? real : lazy).incrementOutboundBytes(increment);
  }

  @Override
  public void sendEvent(Event event) {
    (disposed ? real : lazy).sendEvent(event);
  }

  @Override
  public void logOutboundEvent(EventType eventType, long length) {
    (disposed ? real : lazy).logOutboundEvent(eventType, length);
  }

  @Override
  public void onException(Throwable e) {
    (disposed ? real : lazy).onException(e);
  }

  @Override
  public void pause() {
    (disposed ? real : lazy).pause();
  }

  @Override
  public void resume() {
    (disposed ? real : lazy).resume();
  }
}
