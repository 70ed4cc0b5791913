/*
 * Client network link: connect() starts it, send() pushes events, dispose() closes it.
 */
package com.a2.prj1990.client.connection.transport;

import com.a2.prj1990.f.net.event.Event;

import com.badlogic.gdx.utils.Disposable;

public interface ClientTransport extends Disposable {
  void send(Event event);

  void connect();
}
