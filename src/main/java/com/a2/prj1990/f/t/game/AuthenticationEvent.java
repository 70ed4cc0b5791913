/*
 * Event of type AUTHENTICATION that wraps one Authentication value; the setter keeps the reference
 * as given, so later changes to that object show through the event.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class AuthenticationEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.AUTHENTICATION;
    }

    private Authentication authentication;

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }
}
