/*
 * Receives an object from a consumer chain and stores it on the held Authentication as its desired
 * team. andThen links further consumers after this one through Consumers.chain.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;

/**
 * Consumer that passes the received {@link Team} to {@link Authentication#setDesiredTeam}.
 */
public final class DesiredTeamConsumer2 implements ChainableConsumer {

    private final Authentication participantHandler;

    public DesiredTeamConsumer2(Authentication participantHandler) {
        this.participantHandler = participantHandler;
    }

    @Override
    public final void accept(Object object) {
        // The cast throws ClassCastException for any object that is not a Team.
        participantHandler.setDesiredTeam((Team) object);
    }

    @Override
    public ChainableConsumer andThen(ChainableConsumer next) {
        return Consumers.chain(this, next);
    }
}
