package com.a2.prj1990.core.event.lobby;

/**
 * The server's name for LobbyScreenEvent: the same LOBBY_SCREEN event, which the client reads as a
 * LobbyScreenEvent.
 */
public class LobbyOptionsEvent extends LobbyScreenEvent {
}
