/*
 * Game event of type LOGIN carrying one PlayerInfo; it is null until setLogin runs, and null is
 * accepted.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class LoginEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.LOGIN;
    }

    private PlayerInfo login;

    public PlayerInfo getLogin() {
        return login;
    }

    public void setLogin(PlayerInfo login) {
        this.login = login;
    }
}
