package com.a2.prj1990.game;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.world.World;

import org.apache.commons.configuration2.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps track of the limit of the number of Ai players
 * per team that can be added to a game.
 */
public class AiQuota {

    /**
     * Remaining AI slots per team, lowered by consumeQuota.
     */
    private final Map<Team, Integer> quotas;

    private AiQuota(Map<Team, Integer> quotas) {
        this.quotas = quotas;
    }

    /**
     * Create the object using a game configuration and a world object.
     *
     * @param settings the configuration
     * @param world the world
     * @return the Ai quota object
     */
    public static AiQuota create(Configuration settings, World world) {
        Objects.requireNonNull(settings, "configuration cannot be null");
        Objects.requireNonNull(world, "world cannot be null");

        // Sum of every team's maximum player count.
        int numTeams = 0;
        for (Map.Entry<Team, Integer> e : world.getMaxPlayers().entrySet()) {
            numTeams += e.getValue();
        }

        int aiQuota = settings.getInt("com.a2.prj1990.common.maxNumberOfAiV2Players", 0);
        Map<Team, Integer> quotas = new HashMap<>();
        for (Map.Entry<Team, Integer> e : world.getMaxPlayers().entrySet()) {
            // The setting is split by each team's share of the total and truncated. With a setting
            // of 6 and maxima 4, 4 and 2, the teams get 2, 2 and 1, so the total can fall short of
            // the setting.
            quotas.put(e.getKey(), (int) (aiQuota * (e.getValue() / (double) numTeams)));
        }

        return new AiQuota(quotas);
    }

    /**
     * Consumes Ai quota for the given team.
     *
     * @param team the team
     * @return true if Ai quota was consumed
     */
    public boolean consumeQuota(Team team) {
        Objects.requireNonNull(team, "team cannot be null");
        // A team without an entry has no quota and is refused.
        int quota = quotas.get(team) != null ? quotas.get(team) : 0;
        if (quota > 0) {
            quota--;
            quotas.put(team, quota);
            return true;
        } else {
            return false;
        }
    }
}
