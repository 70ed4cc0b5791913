/*
 * Consumer that records a team as the given player's desired team. accept casts its Object
 * argument to Team, so a non-Team argument throws ClassCastException. andThen chains through
 * Consumers.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;

public final class DesiredTeamConsumer implements ChainableConsumer {
    public final Player player;

    public DesiredTeamConsumer(final Player player) {
        this.player = player;
    }

    @Override
    public final void accept(final Object team) {
        player.setDesiredTeam((Team) team);
    }

    @Override
    public ChainableConsumer andThen(final ChainableConsumer after) {
        return Consumers.andThen(this, after);
    }
}
