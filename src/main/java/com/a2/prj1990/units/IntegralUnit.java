/*
 * Binds a unit to the player that owns it and exposes the player's id, team, type and username
 * through delegating getters. Instances come from createIntegralUnit, which rejects null arguments
 * and any unit whose player id differs from the player's.
 */
package com.a2.prj1990.units;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.board.Team;

import org.apache.commons.lang3.Validate;

import java.util.Objects;

public class IntegralUnit<T extends Unit> {
    private Player player;
    private T unit;

    @SuppressWarnings("unused")
    private IntegralUnit() {
    }

    private IntegralUnit(final Player player, final T unit) {
        Objects.requireNonNull(player, "player cannot be null");
        Objects.requireNonNull(unit, "unit cannot be null");
        Validate.isTrue(player.getId() == unit.getPlayerId(), "The unit must belong to the specified player");

        this.player = player;
        this.unit = unit;
    }

    public static <T extends Unit> IntegralUnit<T> createIntegralUnit(final Player player, final T unit) {
        return new IntegralUnit<>(player, unit);
    }

    /**
     * Returns the player's id, not an id taken from the unit.
     */
    public int getId() {
        return getPlayerId();
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getPlayerId() {
        return this.player.getId();
    }

    public Team getTeam() {
        return this.player.getTeam();
    }

    public PlayerType getType() {
        return this.player.getType();
    }

    public T getUnit() {
        return this.unit;
    }

    public String getUsername() {
        return this.player.getUsername();
    }
}
