package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.discovery.DiscoveredServer;

/**
 * Listener notified when the user selects a server.
 */
public interface ResultListener {

  /**
   * Callback to notify the user selected a server entry.
   *
   * @param panel the panel talking to the callback
   * @param server the server the user has selected
   */
  void onResult(LocalServersPanel panel, DiscoveredServer server);
}
