/*
 * Lobby event of type LOBBY that carries a ViewState, set through a setter that rejects null.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.format.ViewState;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import java.util.Objects;

public class LobbyEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.LOBBY;
    }

    private ViewState lobby;

    public ViewState getLobby() {
        return lobby;
    }

    public void setLobby(ViewState lobby) {
        // Throws NullPointerException with this message before assigning; getLobby still returns
        // null if setLobby was never called.
        Objects.requireNonNull(lobby, "lobby cannot be null");

        this.lobby = lobby;
    }
}
